/*
 * Builds a one-time presence report of nine hardware features when the screen is created and shows
 * it in a single text view. Eight rows come from the package manager's feature flags and the
 * vibrator row comes from the vibrator service. Done opens AfterFS and finishes this screen, so
 * Back from AfterFS does not come back here.
 */
package com.mirilio.booster.junkcleaner.testingofdevice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterFS;

/**
 * Device test: lists the camera, Bluetooth, Wi-Fi, vibrator and sensors as present or missing,
 * as the package manager's features (and the vibrator service) report them. Done opens the
 * device scan result.
 */
public class DTMain extends AppCompatActivity {
    TextView txResult;
    Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_main);
        txResult = findViewById(R.id.tx_result_dt);
        btnDone = findViewById(R.id.btn_done_dt);

        PackageManager pm = getPackageManager();
        // getSystemService can return null, so the vibrator row then reads missing instead of
        // throwing.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        StringBuilder sb = new StringBuilder();
        row(sb, "Camera", pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
        row(sb, "Bluetooth", pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
        row(sb, "Wi-Fi", pm.hasSystemFeature(PackageManager.FEATURE_WIFI));
        row(sb, "Vibrator", vibrator != null && vibrator.hasVibrator());
        row(sb, "Accelerometer", pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER));
        row(sb, "Gyroscope", pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE));
        row(sb, "Compass", pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS));
        row(sb, "Proximity sensor", pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY));
        row(sb, "Light sensor", pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT));
        // Every row ends in a newline, so trim drops the one after the last row, "Light sensor:
        // ...".
        txResult.setText(sb.toString().trim());

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DTMain.this, AfterFS.class));
                // Finishing here takes this screen off the back stack once AfterFS is open.
                finish();
            }
        });
    }

    /**
     * Appends one line, e.g. name "Camera" and true give "Camera: present" plus a newline.
     */
    private static void row(StringBuilder sb, String name, boolean present) {
        sb.append(name).append(": ").append(present ? "present" : "missing").append('\n');
    }
}
