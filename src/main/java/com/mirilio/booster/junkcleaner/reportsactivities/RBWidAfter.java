/*
 * Shows the device's currently available RAM in gigabytes and offers buttons that lead on to other
 * tool screens. onCreate wires five clickable views to the one onClick, then fills the RAM text
 * through showFreeRam. onClick ignores taps that come within a second of the last accepted one.
 * Each navigating case starts its target with NEW_TASK and CLEAR_TOP and then finishes this
 * activity, so this screen is not left on the back stack.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.cpucooleractivities.CCActivity;
import com.mirilio.booster.junkcleaner.newgs_cputemprature.CDMain;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.powersaveractivities.BsOptActi;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;
import com.mirilio.booster.junkcleaner.util.ContextUtil;

import java.text.DecimalFormat;

public class RBWidAfter extends AppCompatActivity implements View.OnClickListener {
	
	LinearLayout btnfinish;
	TextView txFree;
	String noteTS;
	ImageView btnpower,btncc,btnbs,btncd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rb_widg_after);
		
		btnfinish = findViewById(R.id.btn_finish_rbwidg);
		btnpower = findViewById(R.id.btn_power_rbwidg);
		btncc = findViewById(R.id.btn_cc_rbwidg);
		btnbs = findViewById(R.id.btn_bs_rbwidg);
		btncd = findViewById(R.id.btn_cd_rbwidg);

		btnfinish.setOnClickListener(this);
		btnpower.setOnClickListener(this);
		btncc.setOnClickListener(this);
		btnbs.setOnClickListener(this);
		btncd.setOnClickListener(this);
		
		txFree = findViewById(R.id.tx_ram_rbwidg);


        //free ram
		showFreeRam();

		// The static application context is set only on API 19 and above, and only after showFreeRam()
		// has run.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	   		ContextUtil.sApplicationContext = getApplicationContext();
	   	}
	}
	/**
	 * Time of the last accepted click on the elapsedRealtime clock. It is 0 before any click, so
	 * the first tap passes unless it comes within a second of boot.
	 */
	private long mLastClickTime = 0;

	@Override
	public void onClick(View v)
	{
		// Debounce: with an accepted click at 5000 ms, a tap at 5800 is dropped (800 < 1000) and a
		// tap at 6000 is accepted.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		switch(v.getId()){

			case R.id.btn_finish_rbwidg:
				finish();
				break;
			case R.id.btn_power_rbwidg:
				Intent power = new Intent(RBWidAfter.this, RBActivity.class);
				// CLEAR_TOP removes any activities above an existing RBActivity in its task
				// instead of stacking a new copy, and the finish() that follows keeps back from
				// returning here.
				power.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(power);
				finish();
				break;
			case R.id.btn_cc_rbwidg:
					openCleanActi();
				break;
			case R.id.btn_bs_rbwidg:
				Intent bs = new Intent(RBWidAfter.this, BsOptActi.class);
				bs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(bs);
				finish();
				break;
			case R.id.btn_cd_rbwidg:
				Intent cd = new Intent(RBWidAfter.this, CDMain.class);
				cd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cd);
				finish();
				break;
		}


	}
	
	
	private void openCleanActi() {
		// Below API 19 the cooler screen opens; otherwise the junk clean screen does. Both
		// branches use the same flags and then finish.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			Intent cc = new Intent(RBWidAfter.this,CCActivity.class);
			cc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cc);
			finish();
		}
		else {
			Intent cc = new Intent(RBWidAfter.this, JunkCleanActivity.class);
			cc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cc);
			finish();
		}
	}
	
	private void showFreeRam() {
		ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills mi in place; availMem is in bytes.
		activityManager.getMemoryInfo(mi);
		// Integer division drops the fraction: availMem 3,000,000,000 gives 2861 whole MiB.
		long availableMegs = mi.availMem / 1048576L;
		//available RAM
		noteTS = Formatter.formatFileSize(getBaseContext(), mi.availMem);
		//free RAM
		DecimalFormat formatter = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
		// findViewById returns null when the layout has no such id; the text is then left unset.
		if(txFree!=null) {
			txFree.setText(formatter.format(availableMegs / 1024.0));
		}
			
		
	}
	

}
