/*
 * Builds the cleaning report: it picks a message by the extra "from" and offers a Home button back
 * to the main screen. The junk figure is not computed here but read from JunkCleanActivity's
 * static jnkString, so whatever sets it must do so before this screen opens; the RAM figure is
 * read live from the activity manager.
 */
package com.mirilio.booster.junkcleaner;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

import java.text.DecimalFormat;

/**
 * Cleaning report. The "from" extra picks its line: junk cleaned (CCActivity), free RAM now
 * (RBiActivity) or, with none, the layout's "already optimized" line. Home opens the main screen.
 */
public class MStudio_CleaningReport extends AppCompatActivity {
    TextView txReport;
    LinearLayout btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mstudio_cleaningreport);
        txReport = findViewById(R.id.tx_report_cleaning);
        btnHome = findViewById(R.id.btn_home_cleaning);
        btnHome.setOnClickListener(new HomeClickListener());
        String from = getIntent().getStringExtra("from");
        // Comparing from the literal side keeps a missing extra (null) from throwing; it then
        // matches neither branch.
        if ("CCActivity".equals(from)) {
            txReport.setText(JunkCleanActivity.jnkString + " " + getString(R.string.junk_cleaned));
        } else if ("RBiActivity".equals(from)) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(mi);
            // Same figure as AfterRBi: whole units of 1048576 bytes, then / 1024.
            double availableMegs = mi.availMem / 1048576L;
            DecimalFormat formatter = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
            // Dividing the whole megabytes by 1024 gives gigabytes, e.g. 3584 megabytes show as
            // 3.50.
            txReport.setText(formatter.format(availableMegs / 1024));
        }
    }

    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent in = new Intent(MStudio_CleaningReport.this, Majestic_MainActivity_Studio.class);
            // CLEAR_TOP brings back a main screen already in the task and drops the screens above
            // it, and finish removes this report as well.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        }
    }
}
