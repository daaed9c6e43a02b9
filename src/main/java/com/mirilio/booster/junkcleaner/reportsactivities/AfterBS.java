/*
 * Shows the result screen after a battery saving step: two shimmering text views whose wording
 * switches to a success message when the launching intent carries the "BStoAfterCC" extra. The
 * same extra decides how the screen is left: the back button and the back key both run goBack(),
 * which opens BSResult and closes this screen only when the extra is present.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSResult;

public class AfterBS extends AppCompatActivity {
  ShimmerTextView  junk,  TxMore;
   LinearLayout BtnBack;
   Shimmer shimmer, shimmerJunk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rgs_resultofpowersaver);
        TxMore=findViewById(R.id.tx_more_afterbs);
         // Each text view gets its own Shimmer, kept in its own field so onDestroy can stop both.
         shimmer = new Shimmer();
        shimmer.start(TxMore);

        junk=findViewById(R.id.tx_junk_afterbs);
         shimmerJunk = new Shimmer();
        shimmerJunk.start(junk);

        showSavedTexts();
        BtnBack=findViewById(R.id.btn_back_afterbs);
        BtnBack.setOnClickListener(new BackClickListener());


    }
    @Override
    protected void onDestroy() {
        // The shimmers repeat without end; stopping them lets go of the views.
        shimmer.cancel();
        shimmerJunk.cancel();
        super.onDestroy();
    }
    private void showSavedTexts(){
        // Any non-null value switches both texts; when the extra is missing, the layout's own
        // texts stay.
        String fromBsOpt= getIntent().getStringExtra("BStoAfterCC");
        if (fromBsOpt!=null){
            junk.setText(getString(R.string.successfully_done));
            TxMore.setText(getString(R.string.battery_more_improvements));
        }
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
        }

        // The key still reaches the default back handling, so the screen closes even when goBack()
        // does nothing.
        return super.onKeyDown(keyCode, event);
    }
    private void goBack()
    {
        // Reads the same extra again, so without it a back tap does nothing here and a back key
        // press falls through to the default handling.
        String fromBsOpt= getIntent().getStringExtra("BStoAfterCC");
        if (fromBsOpt!=null){
            Intent in =new Intent(this, BSResult.class);
            // With CLEAR_TOP, a BSResult already in the task is brought forward and the activities
            // above it are closed instead of a fresh copy being stacked on top; finish() then
            // removes this screen too.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        }
    }
}
