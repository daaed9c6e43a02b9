package com.mirilio.booster.junkcleaner.mainactivityfragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mirilio.booster.junkcleaner.Majestic_MainActivity_Studio;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.RamCleaner_Widgets;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.FSActivity;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.SecurityActivity;
import com.mirilio.booster.junkcleaner.smartactivities.SmartActivity;

/**
 * Toolkit page: tiles for the smart tools, the widgets, the full scan and the security scan. Its
 * title "Toolkit" is pushed on resume and returned from doBack so both match.
 */
public class TwoFragment extends Fragment implements View.OnClickListener, Majestic_MainActivity_Studio.OnBackPressedListener {

    private long mLastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        view.findViewById(R.id.tk_smart).setOnClickListener(this);
        view.findViewById(R.id.tk_widgets).setOnClickListener(this);
        view.findViewById(R.id.tk_fullscan).setOnClickListener(this);
        view.findViewById(R.id.tk_security).setOnClickListener(this);
        return view;
    }

    public void onResume() {
        super.onResume();
        Majestic_MainActivity_Studio.tvram.setText("Toolkit");
    }

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted one are ignored, so a double tap cannot open
        // two screens.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.tk_smart:
                screen = SmartActivity.class;
                break;
            case R.id.tk_widgets:
                screen = RamCleaner_Widgets.class;
                break;
            case R.id.tk_fullscan:
                screen = FSActivity.class;
                break;
            case R.id.tk_security:
                screen = SecurityActivity.class;
                break;
        }
        if (screen != null) {
            startActivity(new Intent(getActivity(), screen));
        }
    }

    @Override
    public String doBack() {
        return "Toolkit";
    }
}
