/*
 * Runs the junk cleanup off the main thread, then hands off to a report. The background task finds
 * and deletes junk in the internal and external cache folders and gets the freed size back; the
 * main-thread step stores that size as text in JunkCleanActivity.jnkString for the report screens
 * and chooses the next screen.
 */
package com.mirilio.booster.junkcleaner.cpucooleractivities;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.FSReport;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterCC;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

/**
 * Cleaner for devices below API 19, which take the place of JunkCleanActivity there: it cleans the
 * junk of the app's cache folders, then opens FSReport (with "DStoCC") or AfterCC.
 */
public class CCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccactivity);
        // Read here and captured as final, since the nested runnables use it after onCreate has
        // returned.
        final String dsToCC = getIntent().getStringExtra("DStoCC");
        JunkCleanActivity.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final long size = JunkCleanActivity.deleteJunk(
                        JunkCleanActivity.findJunk(getCacheDir(), getExternalCacheDir()));
                // Formatting, the shared text and starting the next screen run back on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JunkCleanActivity.jnkString = Formatter.formatFileSize(CCActivity.this, size);
                        Intent intent = dsToCC != null
                                ? new Intent(CCActivity.this, FSReport.class).putExtra("DStoCC", dsToCC)
                                : new Intent(CCActivity.this, AfterCC.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }
}
