/*
 * Shows a device scan result with a single back button. That button and the back key both go
 * through goBack(), which opens Majestic_MainActivity_Studio and finishes this screen.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.Majestic_MainActivity_Studio;
import com.mirilio.booster.junkcleaner.R;

public class AfterFS extends AppCompatActivity {
 LinearLayout layAd;
 LinearLayout BtnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultdevicescan);

        BtnBack=findViewById(R.id.btn_back_afterfs);
        BtnBack.setOnClickListener(new BackClickListener());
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

        return super.onKeyDown(keyCode, event);
    }
    private void goBack(){
        Intent in =new Intent(this, Majestic_MainActivity_Studio.class);
        // With CLEAR_TOP, a Majestic_MainActivity_Studio already in the task has the activities
        // above it cleared rather than a second copy pushed on top.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }
}
