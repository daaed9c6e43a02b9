/*
 * Shows a completion screen with a slowly rotating image, a shimmering success text and a Lottie
 * animation, then closes itself. The text switches to a battery message only when the
 * "batterytoCD" extra equals "Sccess". The animation's end, the back button and the back key all
 * lead to goBack(), which simply finishes this activity so the user returns to the screen that
 * started it.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.R;

public class AfterCD extends AppCompatActivity {
    Animation rotateAnim;
    ImageView imgsnowi;
    LottieAnimationView lottieAnimationView;
    LinearLayout BtnBack ;
    private ShimmerTextView textview;
    private Shimmer shimmer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.resultoffullscan);

       imgsnowi=findViewById(R.id.img_snow_aftercd);
        lottieAnimationView=findViewById(R.id.lottie_animation);
       rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim_slow);
        imgsnowi.startAnimation(rotateAnim);
        BtnBack=findViewById(R.id.btn_back_aftercd);
         textview = findViewById(R.id.tx_succes_aftercd);
        shimmer = new Shimmer();
        shimmer.start(textview);

        BtnBack.setOnClickListener(new BackClickListener());

          String batterybottomxt=getIntent().getStringExtra("batterytoCD");
        // The comparison is exact and case-sensitive; any other value or a missing extra keeps the
        // layout's own text.
        if (batterybottomxt!=null&&batterybottomxt.equals("Sccess")){
           textview.setText("Battery State Optimized");
        }
        // The animation file name must match an asset bundled with the app, or nothing plays and
        // goBack() is never reached from here.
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
    class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            goBack();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // goBack() finishes the activity, and the key is still passed on to the default
            // handling, which would also close it.
            goBack();
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void goBack()
    {

        // Nothing new is started here; finishing returns to the previous activity in the back
        // stack.
        finish();

    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end; stopping it lets go of the view.
        shimmer.cancel();
        super.onDestroy();
    }
}
