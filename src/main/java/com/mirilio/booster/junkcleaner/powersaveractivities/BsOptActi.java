package com.mirilio.booster.junkcleaner.powersaveractivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterBS;
import com.mirilio.booster.junkcleaner.util.ContextUtil;

import java.util.Date;

/**
 * Battery saving in progress: a counter of about 3 seconds, then it kills background processes,
 * stores the hour as "BSdatelabel" and opens AfterBS.
 */
public class BsOptActi extends AppCompatActivity {
    private static final int maxNum = 70;
    TextView TxCounter;
    private Handler handler;
    private int progressStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_optimizing);
        TxCounter = findViewById(R.id.tx_counter_bsopt);
        handler = new CounterHandler();
        handler.sendEmptyMessage(0);
    }

    /**
     * Ticks every 30 ms from 0 to 100 %, about 3 seconds; the last tick saves and moves on once.
     */
    class CounterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            TxCounter.setText(progressStatus + " %");
            if (progressStatus < 100) {
                progressStatus++;
                handler.sendEmptyMessageDelayed(0, 30);
            } else {
                ContextUtil.killBackgroundProcesses(BsOptActi.this, maxNum);
                BSavedEntry();
                Intent intent = new Intent(BsOptActi.this, AfterBS.class).putExtra("BStoAfterCC", "Sccess");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    private void BSavedEntry() {
        // Only the two-digit hour of day, as CDMain stores CDdatelabel.
        String date = DateFormat.format("HH", new Date()).toString();
        SharedPreferences prefs = getSharedPreferences("com.mirilio.booster.junkcleaner", Context.MODE_PRIVATE);
        prefs.edit().putString("BSdatelabel", date).commit();
    }

    @Override
    protected void onDestroy() {
        // A screen left before the counter ends saves nothing and opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
