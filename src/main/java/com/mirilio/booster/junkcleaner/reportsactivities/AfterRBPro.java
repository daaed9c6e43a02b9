/*
 * Shows the result of a RAM boost: it hides the status bar, prints the device's currently
 * available memory in gigabytes followed by a "Phone Boosted" line, and plays a Lottie animation.
 * When the animation ends, or on a back button tap or back key press, goBack() starts RBActivity
 * with a "from" extra naming this screen and finishes.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.util.ContextUtil;

import java.text.DecimalFormat;

public class AfterRBPro extends AppCompatActivity {
  TextView junk,   TxMore;
    String  noteTS;
    LottieAnimationView lottieAnimationView;
    LinearLayout BtnBack;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultpowerfullram);
        ContextUtil.hideStatusBar(this);
        lottieAnimationView=findViewById(R.id.lottie_animation);
        TxMore=findViewById(R.id.tx_more_afterrbpro);
         junk=findViewById(R.id.tx_junk_afterrbpro);
        BtnBack=findViewById(R.id.btn_back_afterrbpro);
        BtnBack.setOnClickListener(new BackClickListener());

        showFreeRam();

        TxMore.setText(getString(R.string.tx_more_to_do));
        lottieAnimationView.setAnimation("finish.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                goBack();
            }
        });

    }
    /**
     * Worked example: an availMem of 2,097,152,000 bytes gives 2000 here, then 2000 / 1024 =
     * 1.953..., shown as "1.95" followed by the suffix text.
     */
    private void showFreeRam(){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // noteTS holds the same available memory as a size string formatted by the platform.
        noteTS= Formatter.formatFileSize(getBaseContext(), mi.availMem);
        // The division runs on longs before widening to double, so the fractional megabyte is
        // dropped: 1,049,000,000 bytes give 1000, not 1000.4.
        double availableMegs=mi.availMem/1048576L;
        // Everything after "0.00" becomes the pattern's suffix and prints after the number; the
        // Spanned from Html.fromHtml turns into plain text on concatenation, so the br tag becomes
        // a line break before "Phone Boosted".
        DecimalFormat formatter = new DecimalFormat("0.00"+getString(R.string.tx_ram_free_now) + Html.fromHtml("<br>Phone Boosted")) ;
        // findViewById returns null when the layout lacks the id, and then no text is set.
        if ( junk != null ) {
            junk .setText( formatter.format(availableMegs / 1024) );
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }

        return super.onKeyDown(keyCode, event);
    }
    private void goBack(){
        Intent in =new Intent(this, RBActivity.class)
                .putExtra("from","RBPRoActivity");
        // The "from" extra names this screen as the sender.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }
    class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            goBack();
        }
    }
}
