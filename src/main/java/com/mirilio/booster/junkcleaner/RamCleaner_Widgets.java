/*
 * Screen with two image buttons: one asks the system to add a "quick boost" home-screen shortcut
 * that opens RBWidgetActivity, and the other shows a centered custom toast inflated from a layout.
 * onCreate styles the action bar, sets the layout, and only then attaches the two click listeners,
 * because they look the buttons up in that layout. Pressing Up behaves like Back.
 */
package com.mirilio.booster.junkcleaner;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.ramboosterwidget.RBWidgetActivity;

public class RamCleaner_Widgets extends AppCompatActivity {
    ImageView btnwidgetbooster;
    ImageView btnwidgetcleaner;

    private Button mRefresh;
    private CheckBox mRequestAppInstallAds;
    private CheckBox mRequestContentAds;
    private CheckBox mStartVideoAdsMuted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Gives the action bar a white background and a grey title by wrapping the app name in an
        // HTML font tag.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color=#8c8c8c>" + getString(R.string.app_name) + "</font>"));
        setContentView(R.layout.widgets_activity);
        // These must come after setContentView, because the buttons are looked up in
        // widgets_activity.
        addListenerOnBtnWidgetbooster();
        addListenerOnBtnWidgetcleaner();
    }

    public void addListenerOnBtnWidgetbooster() {

        btnwidgetbooster = findViewById(R.id.btn_booster_widget_tell);

        btnwidgetbooster.setOnClickListener(new ShortcutClickListener());
    }


    public void addListenerOnBtnWidgetcleaner() {

        btnwidgetcleaner = findViewById(R.id.btn_cleaner_widget_tell);

        btnwidgetcleaner.setOnClickListener(new ToastClickListener());
    }

    private void CleanerWidgetToast(){

        LayoutInflater inflater = getLayoutInflater();
        // Inflates custom_toast_for_widget_cleaner as the toast's content; the container id is
        // looked up in the activity's current layout.
        View view = inflater.inflate(R.layout.custom_toast_for_widget_cleaner, (ViewGroup) findViewById(R.id.custom_toast_layout_widget_cleaner));
        Toast toast = new Toast(getApplicationContext());
        // Centers the toast horizontally with zero offsets and keeps it up for the long duration.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }


    /**
     * Asks the launcher to pin the shortcut from Android 8 on, which ignores the install-shortcut
     * broadcast that older versions are sent. Whether a shortcut appears is up to the launcher. The
     * shortcut opens RBWidgetActivity outside the recents list, next to the current task where
     * supported.
     */
    private void addShortcut() {
        Intent shortcutIntent = new Intent(this,
                RBWidgetActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(ShortcutManager.class).requestPinShortcut(new ShortcutInfo.Builder(this, "quick_boost")
                    .setShortLabel(getString(R.string.quick_boost))
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_rbs_shortss))
                    .setIntent(shortcutIntent.setAction(Intent.ACTION_MAIN)).build(), null);
            // Returning here means the legacy broadcast below is never sent on Android 8 and
            // later.
            return;
        }
        Intent intent = new Intent();
        // The legacy broadcast carries the launch intent, label and icon resource as intent extras
        // for the launcher to read.
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
                .fromContext(this, R.mipmap.ic_rbs_shortss);

        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);
    }


    class ShortcutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            addShortcut();
        }
    }

    /**
     * Shows the custom cleaner toast on each tap; nothing is installed.
     */
    class ToastClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CleanerWidgetToast();

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is treated as Back, returning to the previous screen; returning true marks the
        // navigation as handled.
        super.onBackPressed();
        return true;
    }
}
