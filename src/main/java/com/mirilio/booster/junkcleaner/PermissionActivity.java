package com.mirilio.booster.junkcleaner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.mirilio.booster.junkcleaner.util.PermissionUtils;

/**
 * Explains why storage access is needed and asks for it. Once read storage permission is held it
 * opens the main screen and closes; a refusal shows a toast and leaves the user here.
 */
public class PermissionActivity extends AppCompatActivity {

    private static final int STORAGE_REQUEST_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        if (PermissionUtils.hasReadStoragePermission(this)) {
            openMain();
            return;
        }
        findViewById(R.id.btn_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(PermissionActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_REQUEST_CODE) {
            return;
        }
        // grantResults is empty when the request is interrupted; that counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMain();
        } else {
            Toast.makeText(this, "Storage permission is needed to clean your phone", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, Majestic_MainActivity_Studio.class));
        finish();
    }
}
