/*
 * Shows a simulated security scan built from two Lottie animations. The scan animation plays
 * first. When it ends, the finish animation plays and the heading changes to "Phone Secured!".
 * When the finish animation ends, the screen closes. The system Back button passes a warning title
 * and message to DialogCustom.build, while the on-screen back image closes the screen directly.
 */
package com.mirilio.booster.junkcleaner.fulldevicescanactivities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.mirilio.booster.junkcleaner.DialogCustom;
import com.mirilio.booster.junkcleaner.R;

public class SecurityActivity extends AppCompatActivity {
    LottieAnimationView lottieAnimationView,lottieAnimationViewFinish;
    ImageView in_back;
    TextView tv_security;

    @Override
    public void onBackPressed() {
        DialogCustom.build("Warning","Are you sure to exit?",this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // getSupportActionBar() returns null when the theme has no action bar. Catching the
        // NullPointerException lets onCreate go on setting up the views.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        lottieAnimationView = findViewById(R.id.lottie_animation);
        in_back = findViewById(R.id.in_back);
        lottieAnimationViewFinish = findViewById(R.id.lottie_animation_finish);
        tv_security = findViewById(R.id.tv_security);

        in_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The image folder is set before the JSON is loaded, so image assets named in the
        // animation resolve from "virus_scan_images/".
        lottieAnimationView.setImageAssetsFolder("virus_scan_images/");
        lottieAnimationView.setAnimation("virus_scan.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The second view starts only once the scan animation has ended, so the two
                // animations play one after the other.
                lottieAnimationViewFinish.setAnimation("finish.json");
                lottieAnimationViewFinish.playAnimation();
                // Pausing holds the scan view on its final frame while the finish animation plays.
                lottieAnimationView.pauseAnimation();
                tv_security.setText("Phone Secured!");
            }
        });
        lottieAnimationViewFinish.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 5000);
    }
}
