/*
 * Shows the battery level after saving, read once from the sticky battery intent through
 * BSMain.levelPercent, and sends the user home.
 */
package com.mirilio.booster.junkcleaner.powersaveractivities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.Majestic_MainActivity_Studio;
import com.mirilio.booster.junkcleaner.R;

/**
 * Battery saver result (AfterBS's back): the battery level after saving and a Home button.
 */
public class BSResult extends AppCompatActivity {
    TextView TxLevel;
    LinearLayout BtnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_result);
        TxLevel = findViewById(R.id.tx_level_bsresult);
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver with a null receiver returns the last broadcast or null; on null the
        // layout's own level text stays.
        if (battery != null) {
            TxLevel.setText(BSMain.levelPercent(battery) + " %");
        }
        BtnHome = findViewById(R.id.btn_home_bsresult);
        BtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BSResult.this, Majestic_MainActivity_Studio.class);
                // CLEAR_TOP returns to a main screen already in the task and removes the screens
                // above it, and finish closes this result too.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });
    }
}
