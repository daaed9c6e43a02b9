/*
 * Shows a cooling screen that asks the platform to kill background processes about 5 seconds after
 * opening, then moves on to another screen. onCreate starts two Handler counters on the main
 * thread. ProgressHandler ticks 50 times at 100 ms and then kills and navigates, while
 * BatteryProgressHandler ticks 50 times at 80 ms and then shows a done message. The "RBtoDS"
 * launch extra, held in actiDStoJC, picks the destination. When it is present, startCC opens
 * CCActivity, or opens JunkCleanActivity after a read-storage permission check through
 * EasyPermissions; when it is absent, a Lottie animation plays and the current hour is saved
 * before AfterCD opens. onStart registers a battery receiver that shows the temperature, and
 * onStop unregisters it, clears both counters and finishes the screen.
 */
package com.mirilio.booster.junkcleaner.newgs_cputemprature;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.jetradarmobile.snowfall.SnowfallView;
import com.mirilio.booster.junkcleaner.DialogCustom;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.cpucooleractivities.CCActivity;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterCD;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;
import com.mirilio.booster.junkcleaner.util.ContextUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class CDMain extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    LottieAnimationView lottieAnimationView;
    /**
     * Battery temperature in whole degrees Celsius, overwritten by each battery broadcast.
     */
    int temperature;
    Context context = this;
   /**
    * Value of the "RBtoDS" launch extra. When it is non-null, the counter's end leads to startCC
    * and the Lottie animation is skipped.
    */
   public String actiDStoJC;
    private ActivityManager manager;
    /**
     * Upper bound passed to both getRunningTasks and getRunningServices, so at most 70 entries of
     * each are walked.
     */
    private static final int maxNum = 70;
    private SnowfallView snowfallView;
    private ProgressBar progressBar;
    /**
     * onCreate replaces both handlers with their counting subclasses before any message is sent,
     * so the plain instances created here receive nothing.
     */
    private Handler handler = new Handler();
    private Handler batteryHandler = new Handler();
    TextView TxUsage, Txpro, TxTempe;
    Animation rotateAnim;
    String noteTS;
    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
    private String[] permissionArray = new String[]{READ_EXTERNAL_STORAGE};
    private static final int RC_STORAGE_PERM = 123;
    /**
     * Tick counters for the two handlers. Each stops at 50 and is never reset, so each screen
     * instance runs each counter once.
     */
    private int progressStatus = 0;
    private int batteryProgressStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_cpucooler);
        ContextUtil.hideStatusBar(this);
        snowfallView = findViewById(R.id.snow_cd);
        snowfallView.bringToFront();
        progressBar = findViewById(R.id.spin_kit_cd);
        lottieAnimationView = findViewById(R.id.lottie_animation);
        MultiplePulse multiplePulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulse);
        TxUsage = findViewById(R.id.tx_usage_cd);
        Txpro = findViewById(R.id.tv_pro_cd);
        // Each init must come before its sendEmptyMessage. A message sent to the plain Handler
        // would be dropped by its empty handleMessage, and the counter would never start.
        initBatteryHandler();
        batteryHandler.sendEmptyMessage(0);
        initProgressHandler();
        handler.sendEmptyMessage(0);
       // Runs after TxUsage is looked up, so the used-memory percentage is written on this first
       // pass.
       Raminfo();

       actiDStoJC = getIntent().getStringExtra("RBtoDS");
       if (actiDStoJC != null){
           // Stores the application context in ContextUtil's static field; in this branch no
           // animation is started.
           ContextUtil.sApplicationContext = getApplicationContext();
       }else{
           lottieAnimationView.setAnimation("cpu_cooler.json");
           lottieAnimationView.playAnimation();
       }
    }

    private void Raminfo() {
        ActivityManager activityManager = ((ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Available memory as a readable size string, kept in noteTS; only the percentage below
        // reaches the screen.
        noteTS = Formatter.formatFileSize(getBaseContext(), mi.availMem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //Percentage can be calculated for API 16+
            int usedPercent = (int) ((mi.totalMem - mi.availMem) * 100L / mi.totalMem);
            // Multiplying by 100L before dividing keeps the arithmetic in long and avoids a
            // truncated 0. For example, a total of 4,000,000,000 and 1,000,000,000 available bytes
            // give 3,000,000,000 * 100 / 4,000,000,000 = 75, shown as " 75 %".
            if (TxUsage != null) {
                TxUsage.setText(" " + usedPercent + " %");
            }

        }
    }

    private void initProgressHandler() {
        handler = new ProgressHandler();
    }

    /**
     * Ticks every 100 ms; 50 ticks is about 5 seconds. On the tick that reaches 50, the message
     * just posted is removed again, so killBackgroundProcesses and navigation run once.
     */
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (progressStatus < 50) {
                handler.sendEmptyMessageDelayed(0, 100);
                progressStatus++;
            }
            if (progressStatus == 50) {
                handler.removeCallbacksAndMessages(null);
                killBackgroundProcesses();
                // The launch extra picks the destination: if present, startCC runs; if absent, the
                // hour is recorded and AfterCD opens.
                if (actiDStoJC != null){
                    startCC();
                }
                else {
                    startAfter();
                }
            }
        }
    }

    private void startCC() {
        // Below API 19, CCActivity opens directly. From API 19 on, the read-storage permission
        // decides between opening JunkCleanActivity now or asking for it, and the answer arrives
        // through EasyPermissions in onPermissionsGranted or onPermissionsDenied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(CDMain.this, CCActivity.class).putExtra("DStoCC", "Sccess");
            // NEW_TASK with CLEAR_TOP, followed by finish, leaves no way back to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (EasyPermissions.hasPermissions(this, permissionArray)) {
            Intent intent = new Intent(CDMain.this, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                    RC_STORAGE_PERM, permissionArray);
        }
    }

    /**
     * Runs beside ProgressHandler. Its 50 ticks at 80 ms take about 4 seconds, so the done text
     * appears about a second before the other counter navigates away. Removing messages on the
     * tick that reaches 50 drops the one just posted, so the text is set once.
     */
    class BatteryProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (batteryProgressStatus < 50) {
                batteryHandler.sendEmptyMessageDelayed(0, 80);
                batteryProgressStatus++;
            }
            if (batteryProgressStatus == 50){
                batteryHandler.removeCallbacksAndMessages(null);
                Txpro.setText(getString(R.string.successfully_done));
            }

        }
    }

    private void initBatteryHandler() {
        batteryHandler = new BatteryProgressHandler();
    }

    /**
     * Lists up to maxNum running tasks and services and asks the platform to kill the background
     * processes of each entry's package. A package listed more than once is passed again, and the
     * platform requires the KILL_BACKGROUND_PROCESSES permission for these calls.
     */
    private void killBackgroundProcesses(){
        manager=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(maxNum);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(maxNum);
        for (ActivityManager.RunningTaskInfo running : taskList){
            manager.killBackgroundProcesses(running.baseActivity.getPackageName());
        }
        for(ActivityManager.RunningServiceInfo running : serviceList){
            manager.killBackgroundProcesses(running.service.getPackageName());
        }

    }

    private void startAfter() {
        // The hour is saved before the report screen starts.
        CCleanedEntry();
        Intent intent = new Intent(this, AfterCD.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void CCleanedEntry() {
        // Only the hour of day is kept, as two digits on a 24-hour clock: at 2:05 PM this is "14".
        String date = DateFormat.format("HH", new java.util.Date()).toString();
        SharedPreferences prefs = context.getSharedPreferences("com.mirilio.booster.junkcleaner", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CDdatelabel", date);
        // commit writes synchronously, so the value is stored before startActivity runs.
        editor.commit();
    }

    private void registerBatteryReceiver() {
        // The view is looked up before registering, so onReceive has a target for its text.
        TxTempe = findViewById(R.id.tx_tempe_cd);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the last battery intent is delivered
        // right after registering and the temperature shows without waiting for a change.
        registerReceiver(mBatInfoReceiver, new IntentFilter((Intent.ACTION_BATTERY_CHANGED)));
    }

    //receiver for temp
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing temperature extra reads as 0 and displays 0.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and the integer division
            // truncates: 312 becomes 31, shown as " 31 °C".
            TxTempe.setText(" " + temperature + " \u00B0C");
        }

    }

    @Override
    protected void onStart() {
        // Registered on every start and unregistered in onStop, so there is one registration per
        // visible period.
        registerBatteryReceiver();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBatInfoReceiver);
        handler.removeCallbacksAndMessages(null);
        batteryHandler.removeCallbacksAndMessages(null);
        // Any stop finishes the screen, so if the user leaves before the 5 second counter ends,
        // the process killing and navigation never happen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; instead it hands a title, a message and this
        // activity to DialogCustom.build.
        DialogCustom.build("Warning", "Are you Sure to exit?", this);
    }

    class ExitDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Only the negative button stops the counters and closes the screen; any
                // other button does nothing here.
                case DialogInterface.BUTTON_NEGATIVE:
                    // Stop the handlers and finish
                    handler.removeCallbacksAndMessages(null);
                    batteryHandler.removeCallbacksAndMessages(null);
                    finish();
                    break;
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same navigation as the granted branch of startCC, reached after the user allows the
        // read-storage request.
        Intent intent = new Intent(CDMain.this, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // A refusal closes the screen without opening any other one.
        finish();
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
