package com.mirilio.booster.junkcleaner.newrambooster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.newgs_cputemprature.CDMain;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterRBPro;
import com.mirilio.booster.junkcleaner.util.ContextUtil;

/**
 * Power boost. It kills background processes, counts to 100 in about 3 seconds, then opens CDMain
 * when started by the full scan (extra fromfstoRB "FS"), otherwise the AfterRBPro report.
 */
public class RBProActi extends AppCompatActivity {
    private static final int maxNum = 80;
    private ProgressBar progressBar;
    private TextView infoLabel;
    private Handler handler;
    private int progressStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rbproacti);
        progressBar = findViewById(R.id.probar_rbpro);
        infoLabel = findViewById(R.id.tx_count_rbpro);
        ContextUtil.killBackgroundProcesses(this, maxNum);
        handler = new ProgressHandler();
        handler.sendEmptyMessage(0);
    }

    /**
     * Ticks every 30 ms, 100 ticks in all, showing "n %"; on reaching 100 it opens the next screen.
     */
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (progressStatus < 100) {
                handler.sendEmptyMessageDelayed(0, 30);
                progressStatus++;
                progressBar.setProgress(progressStatus);
                infoLabel.setText(progressStatus + " %");
            }
            if (progressStatus == 100) {
                handler.removeCallbacksAndMessages(null);
                startNext();
            }
        }
    }

    private void startNext() {
        Intent intent;
        if ("FS".equals(getIntent().getStringExtra("fromfstoRB"))) {
            intent = new Intent(this, CDMain.class).putExtra("RBtoDS", "Sccess");
        } else {
            intent = new Intent(this, AfterRBPro.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving early (Back) stops the counter, so no screen opens afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
