/*
 * Shows a RAM boost result with a shimmering line giving available memory in gigabytes and a
 * more-to-do text, then waits for the user. The back button and the back key both run goBack(),
 * which clears the task, opens MStudio_CleaningReport with a "from" extra naming this screen, and
 * finishes.
 */
package com.mirilio.booster.junkcleaner.reportsactivities;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.MStudio_CleaningReport;
import com.mirilio.booster.junkcleaner.R;

import java.text.DecimalFormat;

public class AfterRBi extends AppCompatActivity {
  ShimmerTextView  junk;
  TextView  TxMore;

    String  noteTS;
 LinearLayout BtnBack;
     Shimmer shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rgs_resultoframbooster);
        TxMore=findViewById(R.id.tx_more_afterrbi);

         junk=findViewById(R.id.tx_junk_afterrbi);
        shimmer = new Shimmer();
        shimmer.start(junk);
        BtnBack=findViewById(R.id.btn_back_afterrbi);
        BtnBack.setOnClickListener(new BackClickListener());
        showFreeRam();

        TxMore.setText(getString(R.string.tx_more_to_do));

    }
    /**
     * Worked example: an availMem of 1,048,576,000 bytes gives 1000, then 1000 / 1024 = 0.9765...,
     * shown as "0.98" followed by the free-now text.
     */
    private void showFreeRam(){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        noteTS= Formatter.formatFileSize(getBaseContext(), mi.availMem);
        // Long division happens before the widening to double, so the megabyte count is whole:
        // 1,048,000,000 bytes give 999, shown as "0.98" after division by 1024.
        double availableMegs=mi.availMem/1048576L;
        // The free-now text follows "0.00" in the pattern and is printed as a suffix after the
        // number.
        DecimalFormat formatter = new DecimalFormat("0.00"+getString(R.string.tx_ram_free_now)) ;
        if ( junk != null ) {
            junk .setText( formatter.format(availableMegs / 1024) );
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is still passed on to the default handling after goBack() has already
            // finished this screen.
            goBack();
        }

        return super.onKeyDown(keyCode, event);
    }
    private void goBack(){
        Intent in =new Intent(getApplicationContext(), MStudio_CleaningReport.class)
                .putExtra("from","RBiActivity");
        // NEW_TASK with CLEAR_TASK empties the task first, so back from the report does not come
        // back to this screen.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }
    class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end; stopping it lets go of the view.
        shimmer.cancel();
        super.onDestroy();
    }
}
