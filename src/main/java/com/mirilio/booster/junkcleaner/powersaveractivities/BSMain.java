package com.mirilio.booster.junkcleaner.powersaveractivities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.reportsactivities.AlreadyBS;

import java.util.Date;

/**
 * Battery saver start screen: level, charging state and temperature of the sticky
 * ACTION_BATTERY_CHANGED, and a Save button that optimizes once per hour.
 */
public class BSMain extends AppCompatActivity {
    TextView TxLevel, TxCharging, TxTempe;
    LinearLayout BtnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_main);
        TxLevel = findViewById(R.id.tx_level_bsmain);
        TxCharging = findViewById(R.id.tx_charging_bsmain);
        TxTempe = findViewById(R.id.tx_tempe_bsmain);
        BtnSave = findViewById(R.id.btn_save_bsmain);
        BtnSave.setOnClickListener(new SaveClickListener());
        showBattery();
    }

    /**
     * The battery intent is sticky, so registering no receiver still returns the last state;
     * without one the layout's own texts stay.
     */
    private void showBattery() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        TxLevel.setText(levelPercent(battery) + " %");
        boolean plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        TxCharging.setText(plugged ? "Charging" : "Not charging");
        // The temperature comes in tenths of a degree.
        TxTempe.setText(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10 + " \u00B0C");
    }

    /** Battery level in percent from an ACTION_BATTERY_CHANGED intent, whatever its scale. */
    public static int levelPercent(Intent battery) {
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // BsOptActi stores the hour it saved in; within that hour there is nothing to do.
            String hour = DateFormat.format("HH", new Date()).toString();
            String saved = getSharedPreferences("com.mirilio.booster.junkcleaner", Context.MODE_PRIVATE)
                    .getString("BSdatelabel", "");
            Intent in = new Intent(BSMain.this, hour.equals(saved) ? AlreadyBS.class : BsOptActi.class);
            startActivity(in);
            finish();
        }
    }
}
