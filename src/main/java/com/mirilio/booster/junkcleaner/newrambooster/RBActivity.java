/*
 * Shows RAM usage and runs two boost actions that ask the platform to kill background processes
 * before opening a report screen. onCreate requests a launcher shortcut once and wires the views
 * and listeners, and onStart fills the labels and the circular bar from
 * ActivityManager.MemoryInfo. The full boost starts from a tap on the circular bar. It kills up to
 * 80 entries and drives a 100-step counter at 50 ms, whose end schedules AfterRBi one second later
 * on a Timer. The quick boost button kills up to 15 entries and schedules AfterCC after three
 * seconds. handler, progressStatus and reportTimer are shared between these paths and onStop,
 * which clears them and finishes the screen.
 */
package com.mirilio.booster.junkcleaner.newrambooster;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.ramboosterwidget.RBWidgetActivity;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterCC;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterRBi;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RBActivity extends AppCompatActivity {
    LinearLayout boosterForTranslate;
    Animation RockAnim, fadeAnim;
    private ActivityManager manager;
    /**
     * Number of entries listed by the full boost, started from the circular bar.
     */
    private static final int maxNum = 80;
    /**
     * Smaller limit used by the quick boost button.
     */
    private static final int quickMaxNum = 15;
    private ProgressBar progressBar;
    private ProgressBar ramprogressbar;
    private TextView infoLabel, txtObtainingRAM, freeramtext;
    LinearLayout btnrbpoweract, btnquickrb;
    /**
     * Replaced by ProgressHandler in onCreate, before any click can send the first message.
     */
    private Handler handler = new Handler();
    /**
     * Counts the full-boost counter's ticks from 0 to 100; it is also the vertical bar's progress
     * value.
     */
    private int progressStatus = 0;
    private ShimmerTextView TxUseRamPerc;
    String noteTS;
    Shimmer shimmer;
    /**
     * Timer of the most recent report request; onStop cancels it so that a pending report does not
     * open.
     */
    private Timer reportTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rambooster);
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to false, so the shortcut is requested only on a run that finds no
        // stored flag; commit then saves true synchronously.
        if (!s.getBoolean("firstshort", false)){
            addShortcut();
            SharedPreferences.Editor e = s.edit();
            e.putBoolean("firstshort",true);
            e.commit();
        }
        initProgressHandler();
        boosterForTranslate = findViewById(R.id.lyo_rockets_trans_rb);
        RockAnim = AnimationUtils.loadAnimation(this, R.anim.rock_anim);
        boosterForTranslate.bringToFront();
        // Stays hidden until the full boost starts.
        boosterForTranslate.setVisibility(View.GONE);
        ramprogressbar = findViewById(R.id.cir_prbar_rb);
        // Tapping the circular RAM bar starts the full boost.
        ramprogressbar.setOnClickListener(new BoostClickListener());
        fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        addListenerOnBtnRBAct();
        addListenerOnBtnRBquick();
        progressBar = findViewById(R.id.vertical_progressbar);
        freeramtext = findViewById(R.id.tx_free_rb);
        infoLabel = findViewById(R.id.infoLabela);
        TxUseRamPerc = findViewById(R.id.tx_used_ramper_rb);
        shimmer = new Shimmer();
        shimmer.start(TxUseRamPerc);
        txtObtainingRAM = findViewById(R.id.txt_obtaining_ram_rb);
        // manager is shared by both boost listeners.
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager activityManager = ((ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        noteTS = Formatter.formatFileSize(getBaseContext(), mi.availMem);
        TextView freeramtextothers = findViewById(R.id.text_free_ram_rb);
        // Long division runs before widening to double, so free has no fraction; 2,097,152 /
        // 1048576 = 2. onStart runs after onCreate and overwrites this view with an MB figure.
        double free = mi.availMem / 1048576;
        DecimalFormat ft = new DecimalFormat("0.00 GB Free RAM");
        if (freeramtextothers != null) {
            // Dividing whole megabytes by 1024 gives gigabytes: 2000 MB becomes 1.953..., shown as
            // "1.95 GB Free RAM".
            freeramtextothers.setText(ft.format(free / 1024));
        }
    }

    private void addShortcut() {
        Intent shortcutIntent = new Intent(this, RBWidgetActivity.class);
        // The shortcut opens RBWidgetActivity outside the recents list and asks for a window
        // beside the current one.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this,
                        R.mipmap.ic_rbs_shortss));

        // The launcher install-shortcut action, broadcast with the target intent, label and icon.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(addIntent);
    }

    private void initProgressHandler() {
        handler = new ProgressHandler();
    }

    /**
     * Each tick posts the next one 50 ms later, so 100 ticks take about 5 seconds. The bar and the
     * label advance together, for example "37/100" on the 37th tick.
     */
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (progressStatus < 100) {
                handler.sendEmptyMessageDelayed(0, 50);
                progressStatus++;
                progressBar.setProgress(progressStatus);
                infoLabel.setText(progressStatus + "/" + progressBar.getMax());
            }
            if (progressStatus == 100) {
                // Removing the message posted on the 100th tick ends the loop, so openBoostReport
                // runs once.
                handler.removeCallbacksAndMessages(null);
                // Stops the fade animation started by the boost click.
                ramprogressbar.clearAnimation();
                openBoostReport();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The activity finishes whenever it is stopped, so the counter and a pending report never
        // resume.
        handler.removeCallbacksAndMessages(null);
        if (reportTimer != null) {
            reportTimer.cancel();
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end; stopping it lets go of the view.
        shimmer.cancel();
        super.onDestroy();
    }

    private void openBoostReport() {
        // The task runs on the Timer's own thread, and startActivity and finish are called from
        // there. cancel ends that thread after the single run, or drops the run in onStop.
        reportTimer = new Timer();
        reportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RBActivity.this, AfterRBi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                reportTimer.cancel();
            }
        }, 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Raminfo fills the header figure and the circular bar, and Raminfoother fills the detail
        // labels; each reads a fresh MemoryInfo on every start.
        Raminfo();
        Raminfoother();
    }

    private void Raminfoother() {
        ActivityManager activityManager = ((ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        noteTS = Formatter.formatFileSize(getBaseContext(), mi.availMem);
        TextView totalramtext = findViewById(R.id.txt_total_ram_rb);
        TextView freeramtextothers = findViewById(R.id.text_free_ram_rb);
        TextView usedramtext = findViewById(R.id.txt_used_ram_rb);
        TextView threshramtext = findViewById(R.id.txt_threshold_ram_rb);
        // Integer division, e.g. 2,097,152,000 / 1048576 = 2000, shown as "2000.00 MB Free RAM".
        double free = mi.availMem / 1048576;
        DecimalFormat ft = new DecimalFormat("0.00 MB Free RAM");
        if (freeramtextothers != null) {
            freeramtextothers.setText(ft.format(free));
        }
        // totalMem is read only here, so the used, total and threshold labels stay unset below API
        // 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Each term is truncated separately before the subtraction, so the result is a whole
            // number before / 1024.
            double used = (mi.totalMem / 1048576) - (mi.availMem / 1048576);
            DecimalFormat fo = new DecimalFormat("0.00 GB Used RAM");
            if (usedramtext != null) {
                usedramtext.setText(fo.format(used / 1024));
            }
            // Converts whole megabytes to gigabytes, so 3800 MB / 1024 shows "3.71 GB Total RAM".
            double total = mi.totalMem / 1048576;
            DecimalFormat fr = new DecimalFormat("0.00 GB Total RAM");
            if (totalramtext != null) {
                totalramtext.setText(fr.format(total / 1024));
            }
            // threshold is the available-memory level at which the platform treats memory as low,
            // shown in GB the same way.
            double threshold = mi.threshold / 1048576;
            DecimalFormat thresh = new DecimalFormat("0.00 GB");
            if (threshramtext != null) {
                threshramtext.setText(thresh.format(threshold / 1024));
            }

        }
    }

    private void Raminfo() {
        ActivityManager activityManager = ((ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        noteTS = Formatter.formatFileSize(getBaseContext(), mi.availMem);
        double free = mi.availMem / 1048576;
        DecimalFormat f = new DecimalFormat("0.00 GB Free RAM");
        if (freeramtext != null) {
            freeramtext.setText(f.format(free / 1024));
            // Copies the shown free-RAM text into JunkCleanActivity's static jnkString.
            JunkCleanActivity.jnkString = freeramtext.getText().toString();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //Percentage can be calculated for API 16+
            int totalMb = (int) (mi.totalMem / 1048576);
            // Example: totalMem 4,294,967,296 and availMem 1,073,741,824 bytes give totalMb 4096,
            // usedMb 3072, and 3,221,225,472 * 100 / 4,294,967,296 = 75 %. The 100L keeps the
            // product in long.
            int usedMb = (int) ((mi.totalMem / 1048576) - (mi.availMem / 1048576));
            int usedPercent = (int) ((mi.totalMem - mi.availMem) * 100L / mi.totalMem);
            if (TxUseRamPerc != null) {
                TxUseRamPerc.setText(usedPercent + " %");
            }
            if (ramprogressbar != null) {
                // The bar's max and progress are both in MB, so its fill matches the percentage:
                // 3072 of 4096 is three quarters.
                ramprogressbar.setMax(totalMb);
                ramprogressbar.setProgress(usedMb);
            }
        }
    }

    private void addListenerOnBtnRBAct() {
        btnrbpoweract = findViewById(R.id.btn_rb_power_act);
        btnrbpoweract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here, but once RBProActi covers it, onStop runs
                // and finishes it.
                startActivity(new Intent(RBActivity.this, RBProActi.class));
            }
        });
    }

    private void addListenerOnBtnRBquick() {
        btnquickrb = findViewById(R.id.btn_rb_quick);
        btnquickrb.setOnClickListener(new RBActivity.QuickBoostClickListener());
    }

    /**
     * Full boost: starts the counter, plays the rocket and fade animations, and kills background
     * processes for up to 80 tasks and services. It then swaps the labels for status strings and
     * hides both buttons.
     */
    class BoostClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The first message starts ProgressHandler, which opens the report once it reaches
            // 100.
            handler.sendEmptyMessage(0);
            boosterForTranslate.setVisibility(View.VISIBLE);
            boosterForTranslate.startAnimation(RockAnim);
            ramprogressbar.startAnimation(fadeAnim);
            // The kill loops run synchronously on the main thread between these two setEnabled
            // calls.
            view.setEnabled(false);
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(maxNum);
            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(maxNum);
            for (ActivityManager.RunningTaskInfo running : taskList) {
                manager.killBackgroundProcesses(running.baseActivity.getPackageName());
            }
            for (ActivityManager.RunningServiceInfo running : serviceList) {
                manager.killBackgroundProcesses(running.service.getPackageName());
            }
            view.setEnabled(true);
            freeramtext.setText(getString(R.string.releasing_ram));
            TxUseRamPerc.setText(getString(R.string.hold));
            txtObtainingRAM.setText(getString(R.string.tx_obtaining));
            btnrbpoweract.setVisibility(View.INVISIBLE);
            btnquickrb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Quick boost: there is no counter and the rocket layout stays hidden. Up to 15 tasks and
     * services are processed, and the report opens through the 3 second timer.
     */
    class QuickBoostClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            boosterForTranslate.setVisibility(View.GONE);
            boosterForTranslate.startAnimation(RockAnim);
            ramprogressbar.startAnimation(fadeAnim);
            view.setEnabled(false);
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(quickMaxNum);
            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(quickMaxNum);
            for (ActivityManager.RunningTaskInfo running : taskList) {
                manager.killBackgroundProcesses(running.baseActivity.getPackageName());
            }
            for (ActivityManager.RunningServiceInfo running : serviceList) {
                manager.killBackgroundProcesses(running.service.getPackageName());
            }
            view.setEnabled(true);
            freeramtext.setText(getString(R.string.releasing_ram));
            TxUseRamPerc.setText(getString(R.string.hold));
            txtObtainingRAM.setText(getString(R.string.tx_obtaining));
            btnrbpoweract.setVisibility(View.INVISIBLE);
            btnquickrb.setVisibility(View.INVISIBLE);
            // This path's report is AfterCC, not the AfterRBi opened by the full boost.
            openQuickBoostReport();
        }
    }

    private void openQuickBoostReport() {
        // Same one-shot timer pattern as openBoostReport, with a 3000 ms delay.
        reportTimer = new Timer();
        reportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RBActivity.this, AfterCC.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                reportTimer.cancel();
            }
        }, 3000);
    }
}
