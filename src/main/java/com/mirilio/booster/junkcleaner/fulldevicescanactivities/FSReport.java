/*
 * Shows the report screen after a full device scan. onCreate fills in the junk total from
 * JunkCleanActivity.jnkString, stores the current hour for FSActivity to read, and shows free RAM.
 * Each onStart rechecks the network and Bluetooth to decide which shortcut rows are visible, and
 * registers a battery receiver that updates the temperature bar. onStop unregisters that receiver.
 * Buttons open system settings pages through a one-second click debounce, and Back returns to the
 * main screen.
 */
package com.mirilio.booster.junkcleaner.fulldevicescanactivities;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.Majestic_MainActivity_Studio;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

import java.text.DecimalFormat;
import java.util.Date;

public class FSReport extends AppCompatActivity implements View.OnClickListener {
	public static final String TAG = "Battery Saver";
	TextView txjnk, TXfreeram, txtempi;
	Button BtnSettingdisplayaa, BtnSettingdisplaybb, Btnbluetoothset, BtnWifiSet, BtnMobileData, BtnbtryUsage;
	/**
	 * These fields are static, so their values are shared by all instances. They are only
	 * rewritten when onStart finds a connected network, so they keep their old values while
	 * offline.
	 */
	private  static boolean wifiConnected = false;
	private  static boolean mobileConnected = false;
	private ProgressBar Tempprogbar;
	LinearLayout lyWifi, lyMobileData, lyBlutooth;
	RelativeLayout LYJunk;
	ImageView Circle;
	Animation CircleAnimation;
	LinearLayout btnBacki;
	Context context = this;
	String noteTS;
	int temperature;
	private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
	/**
	 * Holds the elapsedRealtime of the last accepted click. The starting value of 0 lets the first
	 * click through.
	 */
	private long mLastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fgs_activity_fsreport);
		TXfreeram = findViewById(R.id.tx_ram_fsr);
		txjnk = findViewById(R.id.tx_jnk_fsr);
		// The text is read once, here, from a static field on JunkCleanActivity. It is not
		// refreshed if that value changes while this screen is open.
		txjnk.setText(JunkCleanActivity.jnkString + " " + getString(R.string.junk_cleaned));
		txtempi = findViewById(R.id.tx_tempi_fsr);
		Tempprogbar = findViewById(R.id.prbartemp_fsr);
		BtnSettingdisplayaa = findViewById(R.id.btn_disp_set_fsr);
		BtnSettingdisplaybb = findViewById(R.id.btn_dispset_bb_psr);
		Btnbluetoothset = findViewById(R.id.btn_blueth_fsr);
		BtnWifiSet = findViewById(R.id.btn_wifiset_fsr);
		BtnMobileData = findViewById(R.id.btn_mobiledata_fsr);
		BtnbtryUsage = findViewById(R.id.btn_btryusage_fsr);
		btnBacki = findViewById(R.id.btn_back_fs);
		BtnSettingdisplayaa.setOnClickListener(this);
		BtnSettingdisplaybb.setOnClickListener(this);
		Btnbluetoothset.setOnClickListener(this);
		BtnWifiSet.setOnClickListener(this);
		BtnMobileData.setOnClickListener(this);
		BtnbtryUsage.setOnClickListener(this);
		btnBacki.setOnClickListener(this);
		lyBlutooth = findViewById(R.id.ly_blueth_fsr);
		lyMobileData = findViewById(R.id.ly_mobiledata_fsr);
		lyWifi = findViewById(R.id.ly_wifi_fsr);
		Circle = findViewById(R.id.img_circle_psr);
		Circle.setImageResource(R.drawable.circle_of_sheild_png);
		CircleAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
		Circle.startAnimation(CircleAnimation);

		CcleanedEntry();

		LYJunk = findViewById(R.id.rlyout_junk);
		// Before KitKat, the junk row is hidden entirely.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			LYJunk.setVisibility(View.GONE);
		}
		showFreeRam();

	}

	/**
	 * Integer division truncates availMem to whole megabytes before the result becomes a double.
	 * For example, 3,221,225,472 bytes gives 3072 MB, and 3072 / 1024.0 shows as "3.00" followed
	 * by the localized suffix. noteTS keeps the platform's own formatted size of the same value.
	 */
	private void showFreeRam() {
		ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);

		noteTS = Formatter.formatFileSize(getBaseContext(), mi.availMem);
		double free = mi.availMem / 1048576L;
		DecimalFormat df = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
		if (TXfreeram != null) {
			TXfreeram.setText(df.format(free / 1024.0));
		}
	}

	/**
	 * Saves the current hour, "00" to "23", under the same key FSActivity reads. commit() writes
	 * synchronously, so the value is stored before onCreate continues.
	 */
	private void CcleanedEntry() {
		String CurTime = DateFormat.format("HH", new Date()).toString();
		SharedPreferences.Editor editor = context.getSharedPreferences("com.mirilio.booster.junkcleaner", Context.MODE_PRIVATE).edit();
		editor.putString("cfdateFSR", CurTime);
		editor.commit();
	}

	private void checkBluetooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Devices without Bluetooth have no default adapter
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			lyBlutooth.setVisibility(View.VISIBLE);
		} else {
			lyBlutooth.setVisibility(View.GONE);
		}


	}

	private void checkNetworkConnection() {
		// Both rows are hidden first, so a row shown during an earlier onStart does not stay
		// visible after the connection changes. With no active network, both stay hidden.
		lyWifi.setVisibility(View.GONE);
		lyMobileData.setVisibility(View.GONE);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			// The active network has a single type, so at most one of these flags is true and at
			// most one row becomes visible.
			wifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
			mobileConnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
			if (wifiConnected) {
				lyWifi.setVisibility(View.VISIBLE);
				if (mobileConnected) {
					lyMobileData.setVisibility(View.VISIBLE);
				}
			} else if (mobileConnected) {
				lyMobileData.setVisibility(View.VISIBLE);
			} else {
				lyWifi.setVisibility(View.GONE);
				lyMobileData.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks less than 1000 ms after the last accepted one are dropped without updating the
		// timestamp. For example, clicks at 5000, 5600 and 6100 ms: the click at 5600 is ignored,
		// and the one at 6100 goes through because 6100 − 5000 ≥ 1000.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		switch (v.getId()) {
			case R.id.btn_back_fs:
				goBack();
				break;
			case R.id.btn_disp_set_fsr:
				Opensettingsdisplay();
				break;
			case R.id.btn_dispset_bb_psr:
				Opensettingsdisplay();
				break;
			case R.id.btn_blueth_fsr:
				Opensettingsbluetooth();
				break;
			case R.id.btn_wifiset_fsr:
				Opensettingswifi();
				break;
			case R.id.btn_mobiledata_fsr:
				OpensettingsMobileData();
				break;
			case R.id.btn_btryusage_fsr:
				// Not every device handles the battery usage action, so a missing handler shows a
				// toast instead of crashing.
				try {
					startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "not found on this device", Toast.LENGTH_SHORT).show();
				}
				break;
		}


	}

	private void registerBatteryReceiver() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive runs right after registering
		// with the latest battery state. This call is paired with the unregister in onStop.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	// Shows the battery temperature
	@SuppressWarnings("deprecation")
	class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The extra is in tenths of a degree Celsius, and integer division drops the fraction:
			// 372 becomes 37. If the extra is missing, the reading shows as 0.
			temperature = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
			if (Tempprogbar != null) {
				// With a maximum of 50, a reading of 37 fills 74% of the bar. ProgressBar clamps
				// any higher temperature to a full bar.
				Tempprogbar.setMax(50);
				Tempprogbar.setProgress(temperature);
			}
			txtempi.setText(getString(R.string.textTemperature) + " " + temperature + " \u00B0C");
		}
	}


	private void Opensettingsdisplay() {
// Set Brightness
		startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));

	}

	private void Opensettingsbluetooth() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
		startActivity(intent);
	}

	private void Opensettingswifi() {

		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	private void OpensettingsMobileData() {
		Intent newIntent = new Intent(Intent.ACTION_MAIN);
		// Targets a fixed activity inside the system Settings package. If a device lacks that
		// activity, startActivity throws ActivityNotFoundException and a toast says so.
		newIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
		// CLEAR_TOP removes any activities above an existing instance of the target in the task.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "not found on this device", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onStart() {
		// The checks run on every start, so returning from a settings page refreshes the Wi-Fi,
		// mobile data and Bluetooth rows.
		super.onStart();

		checkNetworkConnection();
		checkBluetooth();
		registerBatteryReceiver();

	}

	@Override
	public void onStop() {
		// The unregister must match the register in onStart. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(mBatInfoReceiver);
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main screen and finishes this one, and then the default key handling
		// still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();

		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		// CLEAR_TOP brings an existing main screen forward and clears the activities above it, so
		// the report does not stack a new copy of the main screen.
		Intent intent = new Intent(FSReport.this, Majestic_MainActivity_Studio.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}


}
