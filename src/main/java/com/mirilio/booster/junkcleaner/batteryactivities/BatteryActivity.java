/*
 * Reads the last battery broadcast once when the screen opens and fills seven text lines from its
 * extras. onCreate binds the views and fetches the intent; showBattery formats each value, using
 * BSMain.levelPercent for the level and three switch helpers to turn the status, health and plug
 * codes into words. The values are not refreshed while the screen stays open.
 */
package com.mirilio.booster.junkcleaner.batteryactivities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSMain;

/**
 * Battery details from the sticky ACTION_BATTERY_CHANGED: level, status, health, plugged,
 * voltage, temperature and technology.
 */
public class BatteryActivity extends AppCompatActivity {
    /**
     * Bound in onCreate before showBattery runs, which writes all seven.
     */
    TextView TxLevel, TxStatus, TxHealth, TxPlugged, TxVoltage, TxTempe, TxTechno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_details);
        TxLevel = findViewById(R.id.tx_level_battery);
        TxStatus = findViewById(R.id.tx_status_battery);
        TxHealth = findViewById(R.id.tx_health_battery);
        TxPlugged = findViewById(R.id.tx_plugged_battery);
        TxVoltage = findViewById(R.id.tx_voltage_battery);
        TxTempe = findViewById(R.id.tx_tempe_battery);
        TxTechno = findViewById(R.id.tx_techno_battery);
        // Sticky, so no receiver is needed to read the last state; without one the layout's
        // own texts stay.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            showBattery(battery);
        }
    }

    private void showBattery(Intent battery) {
        TxLevel.setText("Level: " + BSMain.levelPercent(battery) + " %");
        // A missing extra reads as 0, which none of the cases match, so it shows Unknown.
        TxStatus.setText("Status: " + status(battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0)));
        TxHealth.setText("Health: " + health(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
        TxPlugged.setText("Plugged: " + plugged(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)));
        // The voltage comes in millivolts, e.g. 4200 shows as 4200 mV.
        TxVoltage.setText("Voltage: " + battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        // Tenths of a degree.
        TxTempe.setText(getString(R.string.textTemperature) + ": "
                + battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10 + " \u00B0C");
        String techno = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // A missing technology extra comes back null and shows as Unknown.
        TxTechno.setText("Technology: " + (techno != null ? techno : "Unknown"));
    }

    /**
     * Turns a BatteryManager status code into a word; any code not listed, such as the unknown
     * status, gives Unknown.
     */
    private String status(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return "Discharging";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "Not charging";
            case BatteryManager.BATTERY_STATUS_FULL: return "Full";
            default: return "Unknown";
        }
    }

    /**
     * Maps a health code to a word, falling back to Unknown for codes not listed.
     */
    private String health(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD: return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "Overheat";
            case BatteryManager.BATTERY_HEALTH_DEAD: return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return "Failure";
            case BatteryManager.BATTERY_HEALTH_COLD: return "Cold";
            default: return "Unknown";
        }
    }

    /**
     * Maps the plug source to AC, USB or Wireless; 0, which means running on battery, and any
     * other value give No.
     */
    private String plugged(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC: return "AC";
            case BatteryManager.BATTERY_PLUGGED_USB: return "USB";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS: return "Wireless";
            default: return "No";
        }
    }
}
