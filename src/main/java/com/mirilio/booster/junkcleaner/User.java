/*
 * Plain holder for an app name, an app id, an int flag and a list of further User rows, all set
 * through the constructor and plain accessors.
 */
package com.mirilio.booster.junkcleaner;

import java.util.ArrayList;

public class User {

    /**
     * Holds child entries of the same type, so instances can nest; the list is stored as passed,
     * and may be null if a null list is passed.
     */
    private ArrayList<User> rows;

    String msappname;
    String msappid;
    int msflag;


    public User(String msappname, String msappid, int msflag, ArrayList<User> rows) {
        this.msappname = msappname;
        this.msappid = msappid;
        this.msflag = msflag;
        this.rows = rows;
    }

    public ArrayList<User> getRows() {
        return rows;
    }

    public void setRows(ArrayList<User> rows) {
        this.rows = rows;
    }

    public String getAppname() {
        return msappname;
    }

    public void setAppname(String msappname) {
        this.msappname = msappname;
    }

    public int getFlag() {
        return msflag;
    }

    public void setFlag(int msflag) {
        this.msflag = msflag;
    }

    public String getAppid() {
        return msappid;
    }

    public void setAppid(String msappid) {
        this.msappid = msappid;
    }

}
