/*
 * Hub screen whose ten tappable layouts each open another screen. None of them finishes this
 * activity, so back always returns to the hub. onCreate styles the action bar with a white
 * background, a grey title made from the app name and an up arrow that acts like back, then binds
 * every layout to the one onClick. onClick drops taps within one second of the previous accepted
 * tap. Two different layouts lead to the same testing screen, and openCleanActi picks the clean
 * screen by API level.
 */
package com.mirilio.booster.junkcleaner.smartactivities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.applicationsharing.AppShareMain;
import com.mirilio.booster.junkcleaner.cpucooleractivities.CCActivity;
import com.mirilio.booster.junkcleaner.cpucooleractivities.CCjActivity;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSMain;
import com.mirilio.booster.junkcleaner.testingofdevice.DTMain;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;
import com.mirilio.booster.junkcleaner.wallpaperadviser.WallpaperAdviserActivity;

public class SmartActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Each field holds one tappable layout; all ten share the onClick below.
     */
    LinearLayout Btnds,btnlock,btnwallpaper,btnbatteryperc,btnlimit,btncc,btnbackup,btntesting,btnrb,btnps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        // The app name is wrapped in a font tag so the title renders in grey (#8c8c8c) on the
        // white bar.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=#8c8c8c>"+getString(R.string.app_name)+"</font>"));
        setContentView(R.layout.smart_activity);

        Btnds = findViewById(R.id.btn_ly_ds_smarty);
        btnlock = findViewById(R.id.btn_ly_lock_smarty);
        btnwallpaper = findViewById(R.id.btn_ly_wallp_smarty);
        btnbatteryperc = findViewById(R.id.btn_ly_batteryperc_smarty);
        btnlimit = findViewById(R.id.btn_ly_limit_smarty);
        btncc = findViewById(R.id.btn_ly_cc_smarty);
        btnbackup = findViewById(R.id.btn_ly_backup_smarty);
        btntesting = findViewById(R.id.btn_ly_testing_smarty);
        btnrb = findViewById(R.id.btn_ly_rb_smarty);
        btnps = findViewById(R.id.btn_ly_ps_smarty);

        Btnds.setOnClickListener(this);
        btnlock.setOnClickListener(this);
        btnwallpaper.setOnClickListener(this);
        btnbatteryperc.setOnClickListener(this);
        btnlimit.setOnClickListener(this);
        btncc.setOnClickListener(this);
        btnbackup.setOnClickListener(this);
        btntesting.setOnClickListener(this);
        btnrb.setOnClickListener(this);
        btnps.setOnClickListener(this);

    }
    /**
     * elapsedRealtime of the last accepted click, 0 until the first one.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Debounce: an accepted click at 5000 ms blocks taps until 6000 ms, since 1000 is not less
        // than 1000.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch(v.getId()){
            // The ds and testing ids both start DTMain.
            case R.id.btn_ly_ds_smarty:
                Intent start = new Intent(this,DTMain.class);
                startActivity(start);
                break;
            case R.id.btn_ly_lock_smarty:
                // The lock id starts the wallpaper adviser screen.
                Intent lock= new Intent(this, WallpaperAdviserActivity.class);
                startActivity(lock);
                break;
            case R.id.btn_ly_wallp_smarty:
                // The wallpaper id leads to the clean screen chosen by API level.
                openCleanActi();

                break;
            case R.id.btn_ly_batteryperc_smarty:
                Intent sub= new Intent(this, BatteryUsageSmartActiviry.class);
                startActivity(sub);
                break;
            case R.id.btn_ly_limit_smarty:
                Intent limit= new Intent(this, NetworkLimitSmartActivity.class);
                startActivity(limit);
                break;
            case R.id.btn_ly_cc_smarty:
                Intent start2= new Intent(this, CCjActivity.class);
                startActivity(start2);
                break;
            case R.id.btn_ly_backup_smarty:
                Intent start3 = new Intent(this,AppShareMain.class);
                startActivity(start3);
                break;
            case R.id.btn_ly_testing_smarty:
                Intent start4 = new Intent(this,DTMain.class);
                startActivity(start4);
                break;
            case R.id.btn_ly_rb_smarty:
                Intent start5 = new Intent(this, RBActivity.class);
                startActivity(start5);
                break;
            case R.id.btn_ly_ps_smarty:
                Intent start6 = new Intent(this, BSMain.class);
                startActivity(start6);
                break;

        }

    }
    /**
     * Unlike the RBWidAfter method of the same name, neither branch sets flags or finishes, so the
     * clean screen stacks on top of the hub.
     */
    private void openCleanActi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            // The application context only names the package for the component. The start still
            // goes through this activity, so no NEW_TASK flag is needed.
            Intent cc = new Intent(getApplicationContext(), CCActivity.class);
            startActivity(cc);
        }
        else {
            Intent cc = new Intent(getApplicationContext(), JunkCleanActivity.class);
            startActivity(cc);
        }

    }
    @Override
    public boolean onSupportNavigateUp(){
        // Up behaves like back: it pops the hub, and returning true marks the event as handled.
        super.onBackPressed();
        return true;
    }
}
