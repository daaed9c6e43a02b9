/*
 * Shows one button that asks the system to open a wallpaper picker through ACTION_SET_WALLPAPER.
 * Any failure to find a handler becomes a toast instead of a crash.
 */
package com.mirilio.booster.junkcleaner.wallpaperadviser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;

/**
 * Advises a dark wallpaper to save battery; the button opens the system wallpaper chooser.
 */
public class WallpaperAdviserActivity extends AppCompatActivity {
    Button btnWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_adviser);
        btnWallpaper = findViewById(R.id.btn_wallpaper_adviser);
        btnWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // startActivity throws ActivityNotFoundException when no installed activity
                    // handles this action.
                    startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
                } catch (ActivityNotFoundException e) {
                    // The screen stays open and only the short toast reports that nothing handled
                    // the action.
                    Toast.makeText(WallpaperAdviserActivity.this, "not found on this device", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
