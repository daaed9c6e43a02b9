/*
 * Shows a completion screen: a ChasingDots progress spinner plays for two seconds, then a tick and
 * a row of buttons replace it. All five buttons share one click handler on this activity, which
 * drops taps within a second of the last accepted one. The two home buttons close this screen
 * through the default back handling, while the other three open MStudio_CleaningReport, RBActivity
 * or DTMain and finish this one.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.ChasingDots;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.MStudio_CleaningReport;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.testingofdevice.DTMain;

public class AlreadyBS extends AppCompatActivity implements View.OnClickListener {
  /**
   * Time of the last accepted tap in elapsedRealtime milliseconds; starting at 0 lets the first
   * tap through once the device has been up for more than a second.
   */
  private long mLastClickTime = 0;
    ImageView Circle;
    LinearLayout  LyTick;
    LinearLayout btnhome,btnmore,btnPboost ,LyBtns,btnhomebig,btnDT;
    private ProgressBar probarWaveBS;
    private ShimmerTextView shimmerTextView;

    Shimmer shimmer;
    Animation CircleAnimation;
    Context mcontext=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.resultalreadysaved);

        probarWaveBS = findViewById(R.id.ProbWave_alreadybs);
        probarWaveBS.setIndeterminateDrawable(new ChasingDots());
        LyTick = findViewById(R.id.ly_tick_alreadyBs);
        // The tick and the buttons start hidden, so nothing can be tapped while the spinner runs.
        LyTick.setVisibility(View.GONE);

        Circle=findViewById(R.id.img_circle_alreadybs);
        shimmerTextView = findViewById(R.id.textView3);
        shimmer = new Shimmer();
        shimmer.start(shimmerTextView);
        LyBtns = findViewById(R.id.ly_btn_alreadybs);
        LyBtns.setVisibility(View.GONE);
        btnhome=findViewById(R.id.btn_home_alreadybs);
        btnmore=findViewById(R.id.btn_more_alreadybs);
        btnPboost=findViewById(R.id.btn_pboost_alreadybs);
        btnhomebig=findViewById(R.id.btn_homebig_alreadybs);
        btnDT=findViewById(R.id.btn_dt_alreadybs);

        btnhome.setOnClickListener(this);
        btnmore.setOnClickListener(this);
        btnPboost.setOnClickListener(this);
        btnhomebig.setOnClickListener(this);
        btnDT.setOnClickListener(this);

        // The wave runs for 2 s, then the tick and the buttons take its place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                probarWaveBS.setVisibility(View.GONE);
                LyTick.setVisibility(View.VISIBLE);
                LyBtns.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    @Override

    public void onClick(View v) {
        // ignore taps that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // An id without a case is ignored, but the tap still resets the one-second window, since
        // the time was stored above.
        switch (v.getId()) {
            case R.id.btn_home_alreadybs:



                // Calls the activity's own back handling directly, which finishes this screen and
                // returns to the one below it.
                super.onBackPressed();

                break;
            case R.id.btn_homebig_alreadybs:

                super.onBackPressed();


                break;

            case R.id.btn_more_alreadybs:
                Intent inr=new Intent(AlreadyBS.this, MStudio_CleaningReport.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the current task before the
                // report opens, so nothing lies below it.
                inr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(inr);
                finish();
                break;
            case R.id.btn_pboost_alreadybs:
                Intent inRB=new Intent(AlreadyBS.this, RBActivity.class);
                // CLEAR_TOP reuses an RBActivity already in the task and closes the screens above
                // it, instead of adding another copy.
                inRB.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inRB);
                finish();
                break;

            case R.id.btn_dt_alreadybs:
                Intent iDT=new Intent(AlreadyBS.this, DTMain.class);
                iDT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iDT);
                finish();
                break;

        }



    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end; stopping it lets go of the view.
        shimmer.cancel();
        super.onDestroy();
    }
}
