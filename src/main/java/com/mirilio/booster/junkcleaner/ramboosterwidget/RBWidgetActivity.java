package com.mirilio.booster.junkcleaner.ramboosterwidget;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.reportsactivities.RBWidAfter;
import com.mirilio.booster.junkcleaner.util.ContextUtil;

/**
 * Target of the Quick Boost home-screen shortcut. It kills background processes as RBActivity's
 * quick boost does (15 tasks and 15 services), opens RBWidAfter and finishes without a layout.
 */
public class RBWidgetActivity extends AppCompatActivity {
    private static final int quickMaxNum = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextUtil.killBackgroundProcesses(this, quickMaxNum);
        startActivity(new Intent(this, RBWidAfter.class));
        finish();
    }
}
