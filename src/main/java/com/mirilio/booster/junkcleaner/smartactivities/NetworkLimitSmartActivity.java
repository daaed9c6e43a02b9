/*
 * Gives shortcuts into system settings: the Wi-Fi page through the standard settings action, and
 * the data usage page by naming a component inside the Settings app. A shimmer effect plays on one
 * text view from onCreate until onDestroy. The up arrow behaves like back.
 */
package com.mirilio.booster.junkcleaner.smartactivities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.R;

public class NetworkLimitSmartActivity extends AppCompatActivity implements View.OnClickListener {
	Button setLimit,setWifi;
	ShimmerTextView textView;
	private Shimmer shimmer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the theme provides an action bar; with none, getSupportActionBar returns null.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.networklimit);
		textView = findViewById(R.id.tsdddd114);
		shimmer = new Shimmer();
		// The shimmer animation starts as soon as the view is found and stops in onDestroy.
		shimmer.start(textView);
		setLimit = findViewById(R.id.btn_net_limit_smart);
		setWifi = findViewById(R.id.btn_wifi_set_smart);
		
		setLimit.setOnClickListener(this);
		setWifi.setOnClickListener(this);
		
	}
	private long mLastClickTime = 0;

	@Override
	public void onClick(View v) {
		// Taps within 1000 ms of the last accepted click are ignored; the first tap passes because
		// the field starts at 0.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		switch(v.getId()){
		case R.id.btn_net_limit_smart:
			
			OpensettingsMobileData();
			break;
		case R.id.btn_wifi_set_smart:
			
			Opensettingswifi();
			
		}

	}
	private void Opensettingswifi() {
		Intent intent  = new Intent(Settings.ACTION_WIFI_SETTINGS);
		startActivity(intent);
	}

	private void OpensettingsMobileData() {
		try {

		Intent intent = new Intent(Intent.ACTION_MAIN);
     // The explicit component exists only if the device's Settings app has that activity. If it
     // does not, startActivity throws, and the catch below shows a toast instead.
     intent.setComponent( new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
     startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
			Toast.makeText(this, "not found on this device", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The shimmer repeats without end; stopping it lets go of the view.
		shimmer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onSupportNavigateUp(){
		// Pops this activity as back would; returning true tells the support library the up action
		// was handled.
		super.onBackPressed();
		return true;
	}

}
