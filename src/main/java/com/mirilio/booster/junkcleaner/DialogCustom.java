/*
 * Builds and shows, in one call, a two-button confirmation dialog on top of the given activity.
 */
package com.mirilio.booster.junkcleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Exit confirmation shown by the screens that run a task: Yes closes the screen, No keeps it.
 */
public class DialogCustom {

    /**
     * The activity must still be running, since the dialog is shown in its window; the call
     * returns at once and the choice arrives later through the button listeners.
     */
    public static void build(String title, String message, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
