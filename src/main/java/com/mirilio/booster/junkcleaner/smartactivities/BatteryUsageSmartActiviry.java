/*
 * Small menu screen with two buttons. One opens the app's own battery screen, and the other asks
 * the system for its power usage summary. Both share one onClick, which drops taps made within one
 * second of the last accepted one.
 */
package com.mirilio.booster.junkcleaner.smartactivities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.batteryactivities.BatteryActivity;

public class BatteryUsageSmartActiviry extends AppCompatActivity implements View.OnClickListener {
	ImageView btnbattery;
	Button btnbatteryusage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.batteryinformation);
		
		btnbatteryusage = findViewById(R.id.btn_battery_usage_smart);
		btnbattery = findViewById(R.id.btn_battery_from_smart);
		
		btnbatteryusage.setOnClickListener(this);
		btnbattery.setOnClickListener(this);
	}
	/**
	 * elapsedRealtime of the last accepted click, or 0 before any; onClick reads and updates it.
	 */
	private long mLastClickTime = 0;

	@Override
	public void onClick(View v) {
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		switch(v.getId()){
		case R.id.btn_battery_from_smart:
			
			// No flags are set, so the battery screen goes on top of this one and back returns
			// here.
			Intent btry = new Intent(BatteryUsageSmartActiviry.this, BatteryActivity.class);
			startActivity(btry);
			break;
		case R.id.btn_battery_usage_smart:
			
			// This only works if some activity handles ACTION_POWER_USAGE_SUMMARY. If none
			// matches, startActivity throws ActivityNotFoundException and a toast says so.
			Intent usageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			try {
				startActivity(usageIntent);
			} catch (ActivityNotFoundException e) {
				// The message text is hard-coded rather than taken from resources.
				Toast.makeText(this, "not found on this device", Toast.LENGTH_SHORT).show();
			}

		}

	}
	
}
