/*
 * Shows the About screen and fills its version line with the installed package's version name.
 */
package com.mirilio.booster.junkcleaner;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and its version name from the manifest.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tvVersion = findViewById(R.id.tv_about_version);
        try {
            // Asks the package manager about this app's own package with no extra flags, which is
            // enough to read versionName; if the lookup fails, the layout's own text stays.
            tvVersion.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
