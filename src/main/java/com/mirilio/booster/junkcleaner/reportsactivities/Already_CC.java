/*
 * Shows a completion screen: a FoldingCube progress spinner runs for two seconds, then a tick and
 * five buttons appear. The activity handles every button click itself and ignores taps within a
 * second of the last accepted one. The two home buttons close this screen through the default back
 * handling; the other three open MStudio_CleaningReport, RBActivity or DTMain and finish this one.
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

import com.github.ybq.android.spinkit.style.FoldingCube;
import com.mirilio.booster.junkcleaner.MStudio_CleaningReport;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.testingofdevice.DTMain;

public class Already_CC extends AppCompatActivity implements View.OnClickListener {
  /**
   * Starts at 0, so the first tap passes as long as the device has been running for over a second.
   */
  private long mLastClickTime = 0;
   ImageView Circle;



    LinearLayout  LyTick;
    LinearLayout btnhome,btnmore,btnPboost ,LyBtns,btnhomebig,btnDT;
    private ProgressBar probarWaveCC;


    Animation CircleAnimation;
    Context mcontext=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.optimizedalready);

        probarWaveCC = findViewById(R.id.ProbWave_alreadycc);
        probarWaveCC.setIndeterminateDrawable(new FoldingCube());


        LyTick = findViewById(R.id.ly_tick_alreadycc);
        // The tick and the button row stay hidden until the delayed runnable below shows them.
        LyTick.setVisibility(View.GONE);

        Circle=findViewById(R.id.img_circle_alreadycc);

        LyBtns = findViewById(R.id.ly_btn_alreadycc);
        LyBtns.setVisibility(View.GONE);

        btnhome=findViewById(R.id.btn_home_alreadycc);
        btnmore=findViewById(R.id.btn_more_alreadycc);
        btnPboost=findViewById(R.id.btn_pboost_alreadycc);
        btnhomebig=findViewById(R.id.btn_homebig_alreadycc);
        btnDT=findViewById(R.id.btn_dt_alreadycc);

        btnhome.setOnClickListener(this);
        btnmore.setOnClickListener(this);
        btnPboost.setOnClickListener(this);
        btnhomebig.setOnClickListener(this);
        btnDT.setOnClickListener(this);

        // The wave runs for 2 s, then the tick and the buttons take its place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                probarWaveCC.setVisibility(View.GONE);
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
        // Ids without a case are skipped silently, though the tap has already reset the one-second
        // window.
        switch (v.getId()) {
            case R.id.btn_home_alreadycc:

                // Runs the default back handling, which finishes this activity.
                super.onBackPressed();

                break;
            case R.id.btn_homebig_alreadycc:

                super.onBackPressed();

                break;

            case R.id.btn_more_alreadycc:
                Intent inr=new Intent(Already_CC.this, MStudio_CleaningReport.class);
                // NEW_TASK with CLEAR_TASK clears the whole task, so the report becomes its root
                // activity.
                inr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(inr);
                finish();
                break;
            case R.id.btn_pboost_alreadycc:
                Intent inRB=new Intent(Already_CC.this, RBActivity.class);
                // With CLEAR_TOP, an RBActivity already in the task is brought forward and the
                // screens above it are closed.
                inRB.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inRB);
                finish();
                break;

            case R.id.btn_dt_alreadycc:
                Intent iDT=new Intent(Already_CC.this, DTMain.class);
                // Same flags for DTMain; finish() removes this screen even when no earlier
                // instance existed.
                iDT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iDT);
                finish();
                break;
        }



    }
}
