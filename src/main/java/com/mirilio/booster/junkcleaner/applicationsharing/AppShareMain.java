/*
 * Lists every installed app, sorted by label, and shares a store link for the one tapped. The list
 * is read once in onCreate into apps; the adapter and the click handler both use that same list,
 * so a tapped position maps straight to its entry.
 */
package com.mirilio.booster.junkcleaner.applicationsharing;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the installed apps (flag 1 marks a system app); tapping one shares its store link.
 */
public class AppShareMain extends AppCompatActivity {
    ListView listApps;
    /**
     * Filled and sorted once, before the adapter is set, so the rows and the taps see the same
     * order.
     */
    final ArrayList<User> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_share);
        listApps = findViewById(R.id.list_apps_share);

        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Only the system bit of the flags matters: flags with FLAG_SYSTEM set give 1, any
            // others give 0.
            int flag = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
            apps.add(new User(info.loadLabel(pm).toString(), info.packageName, flag, null));
        }
        // compareToIgnoreCase orders "camera" and "Calendar" by their letters alone, so upper and
        // lower case do not split the list.
        Collections.sort(apps, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return a.getAppname().compareToIgnoreCase(b.getAppname());
            }
        });

        listApps.setAdapter(new ArrayAdapter<User>(this, android.R.layout.simple_list_item_2, android.R.id.text1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter fills text1 from the item's toString; both texts are then set
                // here, so that default never shows.
                View row = super.getView(position, convertView, parent);
                User user = getItem(position);
                TextView name = row.findViewById(android.R.id.text1);
                TextView id = row.findViewById(android.R.id.text2);
                name.setText(user.getAppname());
                // The second line is the package name, tagged when the app is a system app.
                id.setText(user.getFlag() == 1 ? user.getAppid() + " (system app)" : user.getAppid());
                name.setTextColor(getResources().getColor(R.color.white));
                id.setTextColor(getResources().getColor(R.color.text_dim));
                return row;
            }
        });
        listApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The link is built from the package name alone.
                send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + apps.get(position).getAppid());
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
