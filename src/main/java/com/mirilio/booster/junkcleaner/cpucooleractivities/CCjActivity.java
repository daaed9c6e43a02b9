/*
 * Chooses between the already-cooled report and the cooler by comparing the stored cooling hour
 * with the current one.
 */
package com.mirilio.booster.junkcleaner.cpucooleractivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.newgs_cputemprature.CDMain;
import com.mirilio.booster.junkcleaner.reportsactivities.Already_CC;

import java.util.Date;

/**
 * Routes the cooler tile: Already_CC when CDMain cooled within the current hour ("CDdatelabel"),
 * else CDMain. It shows nothing and finishes.
 */
public class CCjActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String restoredText = getSharedPreferences("com.mirilio.booster.junkcleaner", Context.MODE_PRIVATE)
                .getString("CDdatelabel", "");
        // "HH" is the hour on the 24-hour clock with a leading zero, e.g. 9:40 pm gives "21"; only
        // this hour is matched against the stored text.
        String CurTime = DateFormat.format("HH", new Date()).toString();
        Intent intent = new Intent(this, CurTime.equals(restoredText) ? Already_CC.class : CDMain.class);
        // CLEAR_TOP drops the screens above an existing copy of the target, and finish removes
        // this routing screen from the Back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
