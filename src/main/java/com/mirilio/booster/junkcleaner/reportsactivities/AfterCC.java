/*
 * Shows the result of a cleaning step: a line built from the junk amount held statically by
 * JunkCleanActivity, a more-to-do line and a Lottie animation. The animation's end, the back
 * button and the back key all lead to goBack(). It hands over to MStudio_CleaningReport and closes
 * this screen, or shows the interstitial in mInterstitialAd when one is set and the success extra
 * is absent. The system back press path instead opens a confirmation dialog through DialogCustom.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mirilio.booster.junkcleaner.DialogCustom;
import com.mirilio.booster.junkcleaner.MStudio_CleaningReport;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

public class AfterCC extends AppCompatActivity {
    TextView junk,  TxMore;
    LottieAnimationView lottieAnimationView;
 LinearLayout BtnBack;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultofcpucooler);
        lottieAnimationView=findViewById(R.id.lottie_animation);
        TxMore=findViewById(R.id.tx_more_aftercc);

        junk=findViewById(R.id.tx_junk_aftercc);

        BtnBack=findViewById(R.id.btn_back_aftercc);
        BtnBack.setOnClickListener(new BackClickListener());
        // jnkString is read from JunkCleanActivity's static field at creation time, so it must be
        // set before this screen starts; a null value would print as the text "null".
        String junkshow = JunkCleanActivity.jnkString +" "+ getString(R.string.junk_cleaned);
        junk.setText(junkshow);
        TxMore.setText(getString(R.string.tx_more_to_do));
        lottieAnimationView.setAnimation("booster_wala.json");
        lottieAnimationView.playAnimation();
        // The listener is added after playAnimation(). Reaching the end of the animation calls
        // goBack() exactly as a back tap does.
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                goBack();
            }
        });

    }

    class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            goBack();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            goBack();
            // Once goBack() has finished the screen, the default handling would still end in the
            // onBackPressed() below and open its dialog on a closing screen.
            if (isFinishing()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    private void goBack()
    {

        String dataToCC= getIntent().getStringExtra("datatoCC");
        // The extra must equal the literal below character for character for the direct hand-over;
        // any other value or a missing extra goes on to the interstitial check.
        if (dataToCC!=null&&dataToCC.equals("successs")){
            Intent in=new Intent(getApplicationContext(), MStudio_CleaningReport.class)
                    .putExtra("from","CCActivity");
            // NEW_TASK with CLEAR_TASK empties the current task before the report starts, so back
            // from the report does not return here.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
        }else {
            if (mInterstitialAd != null) {
                // Showing the ad neither finishes this screen nor opens the report here.
                mInterstitialAd.show(AfterCC.this);
            } else {
                Intent in=new Intent(getApplicationContext(), MStudio_CleaningReport.class)
                        .putExtra("from","CCActivity");
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        }
    }
    @Override
    public void onBackPressed() {

        DialogCustom.build( "Warning", "Are you sure to exit?", this);
    }
}
