/*
 * Sends the user straight on to the full scan. On creation it reads the two-digit hour that
 * FSReport saved under "cfdateFSR" in the app's private preferences and compares it with the
 * current hour. Every branch then calls startscan, which opens RBProActi and closes this screen.
 */
package com.mirilio.booster.junkcleaner.fulldevicescanactivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.newrambooster.RBProActi;
import com.mirilio.booster.junkcleaner.reportsactivities.Already_CC;

import java.util.Date;

public class FSActivity extends AppCompatActivity {
	Context context = this;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fgs_activity_fs);
		SharedPreferences prefs = context.getSharedPreferences("com.mirilio.booster.junkcleaner", Context.MODE_PRIVATE);
		// An empty default means FSReport has not yet stored an hour. Otherwise the value is an
		// hour of day from "00" to "23".
		String restoredText = prefs.getString("cfdateFSR", "");
		if ("".equals(restoredText)) {
			startscan();
		} else {
			String CurTime = DateFormat.format("HH", new Date()).toString();
			if (restoredText.equals(CurTime)) {
				startscan();
			} else {
				startscan();
			}

		}

	}

	private void launchccleaned() {
		Intent intent = new Intent(FSActivity.this, Already_CC.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void startscan() {
		// The "fromfstoRB" extra tells RBProActi that the request came from the full scan.
		// finish() removes this screen, so Back does not land on it again.
		Intent intent = new Intent(FSActivity.this, RBProActi.class).putExtra("fromfstoRB", "FS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}


}
