/*
 * Gates entry to the app and hosts its drawer-driven fragment screens. HomeScreen is the hub: when
 * PermissionUtils reports read-storage access, it sets the context, activity, tvram and
 * mDrawerLayout fields, wires the drawer, and shows OneFragment; otherwise it sends the user to
 * PermissionActivity or StartActivity and finishes. onClick and onBackPressed use mDrawerLayout
 * and tvram, so they rely on HomeScreen having taken the first branch. Drawer items swap fragments
 * into the mainscreen container and retitle the header. Back presses pop fragments first, then
 * need a second press within two seconds to close the app.
 */
package com.mirilio.booster.junkcleaner;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mirilio.booster.junkcleaner.AdsGoogle.TemplateView;
import com.mirilio.booster.junkcleaner.mainactivityfragments.MineFragment;
import com.mirilio.booster.junkcleaner.mainactivityfragments.OneFragment;
import com.mirilio.booster.junkcleaner.mainactivityfragments.TwoFragment;
import com.mirilio.booster.junkcleaner.util.PermissionUtils;

import org.json.JSONObject;

/**
 * Main screen with Home, Toolkit and Mine tabs. Startup goes onCreate → getCurrentVersion →
 * GetLatestVersion; onPostExecute then opens either UpdateActivity or HomeScreen.
 */
public class Majestic_MainActivity_Studio extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private static final int PERMISSION_REQUEST_CODE = 1;
    public static final String PREFS_NAME = "MyPrefsFile50";
    /**
     * currentVersion is filled from the package's versionName in getCurrentVersion; latestVersion
     * is filled on the background thread and compared with it in onPostExecute.
     */
    String latestVersion, currentVersion;
    protected OnBackPressedListener onBackPressedListener;
    private Activity activity;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public DrawerLayout mDrawerLayout;
    /**
     * True means the next root-level back press only warns; it stays false for the 2000 ms after
     * that warning, during which another press exits.
     */
    boolean doubleBackToExitPressedOnce = true;
    private AdView mAdView;
    /**
     * Static header title set up in HomeScreen and retitled by each drawer fragment item in
     * onClick.
     */
    public static TextView tvram;
    private Menu menu;
    TemplateView template;
    public CheckBox dontShowAgain;
    private int totalCount;
    private ViewPager MSviewPager;
    private TabLayout MStabLayoutapp;

    private int[] tabIcons = {
            R.drawable.ic_home,
            R.drawable.ic_tab2,
            R.drawable.ic_heart,
    };
    private String[] tabTitle = {
            "Home",
            "Toolkit",
            "Mine",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gypsum_mainactivity);
        getCurrentVersion();
    }


    /**
     * Every call replaces the container's fragment and pushes the transaction on the back stack,
     * so each drawer tap adds one entry; the first call from HomeScreen leaves the count at 1.
     */
    public void setFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mainscreen, fragment, tag).addToBackStack(null)
                .commit();
    }


    private void setClickListeners() {
        findViewById(R.id.nav_home).setOnClickListener(this);
        findViewById(R.id.nav_policy).setOnClickListener(this);
        findViewById(R.id.nav_rate).setOnClickListener(this);
        findViewById(R.id.nav_share).setOnClickListener(this);
        findViewById(R.id.nav_mine).setOnClickListener(this);
        findViewById(R.id.nav_toolkit).setOnClickListener(this);
    }

    public interface OnBackPressedListener {
        String doBack();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {


        final FragmentManager fm = getSupportFragmentManager();
        // A count above 1 means a screen was opened after the first OneFragment. For example, Home
        // then Toolkit gives 2 entries, so back pops to Home; at 1 entry the press falls through
        // to the exit logic.
        if (fm.getBackStackEntryCount() > 1) {
            mDrawerLayout.closeDrawers();
            Log.i(TAG, "popping backstack");
            fm.popBackStack();
        } else if (doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = false;

            mDrawerLayout.closeDrawers();
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Re-arms the warning after 2000 ms, so a second press more than two seconds later
            // warns again instead of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = true;
                }
            }, 2000);
        } else {
            // finishAffinity closes every activity below this one in the task that shares its
            // affinity, not just this screen.
            finishAffinity();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        onBackPressedListener = null;
        super.onDestroy();
    }

    /**
     * Returns true if either storage write or camera is granted, so requestPermission runs only
     * when both are denied.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, CAMERA);
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Relies on the activity field, which HomeScreen sets before calling this; request code 1
        // routes the answer to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted; index 0 is
                // WRITE_EXTERNAL_STORAGE and index 1 is CAMERA, in the order requestPermission
                // asked for them.
                if (grantResults.length > 0) {

                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;


                    if (writeAccepted) {
                        boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                break;


        }
    }

    @Override
    public void onClick(View v) {
        // Fragment items retitle the header before swapping the fragment; whichever item was
        // tapped, the drawer is closed afterwards.
        switch (v.getId()) {
            case R.id.nav_policy:
                privacy_policy();
                break;
            case R.id.nav_home:
                tvram.setText("Super Cleaner");
                setFragment(new OneFragment(), "RAM_Cleaner");
                break;

            case R.id.nav_mine:
                tvram.setText("Mine");
                setFragment(new MineFragment(), "Mine");
                break;
            case R.id.nav_toolkit:
                tvram.setText("Toolkit");
                setFragment(new TwoFragment(), "Toolkit");
                break;

            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_rate:
                rate();
                break;
        }
        mDrawerLayout.closeDrawers();
    }

    private void privacy_policy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The page address comes from the privacyUrl string resource and is opened by whatever app
        // handles ACTION_VIEW for it.
        intent.setData(Uri.parse(getString(R.string.privacyUrl)));
        startActivity(intent);
    }

    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the store listing link for this app, built from the running package
        // name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    private void rate() {
        // The market scheme opens an installed store app; when nothing can handle it,
        // ActivityNotFoundException triggers the web listing instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    public void HomeScreen() {
        if (PermissionUtils.hasReadStoragePermission(this)) {
            try {
                // getSupportActionBar returns null when the theme has no action bar; the
                // NullPointerException is swallowed so setup continues.
                getSupportActionBar().hide();
            } catch (NullPointerException ex) {
            }

            // These must be set before checkPermission and requestPermission, which read them.
            context = this;
            activity = this;

            // The runtime request is made only on API levels above LOLLIPOP.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (!checkPermission()) {
                    requestPermission();
                }
            }
            tvram = findViewById(R.id.tvRam_cleaner);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            findViewById(R.id.navigationn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            });
            menu = ((NavigationView) findViewById(R.id.nav_view)).getMenu();
            setClickListeners();

            // This first fragment creates the single back stack entry that onBackPressed keeps
            // instead of popping.
            setFragment(new OneFragment(), "RAM_Cleaner");

        } else {
            // "agree" is stored by StartActivity.session; the default "notAgree" covers a first
            // run and leads to StartActivity. finish keeps this activity from staying behind the
            // new screen.
            String getReturnValue = getSharedPreferences("session", MODE_PRIVATE).getString("agreement", "notAgree");
            if (getReturnValue.equals("agree")) {
                Intent intent = new Intent(this, PermissionActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, StartActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 101, HomeScreen runs whatever the result code, so the permission check
        // is repeated after the user returns.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                HomeScreen();
            } else {
                HomeScreen();
            }
        }
    }

    private void getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        currentVersion = pInfo.versionName;

        // The version check runs on a background thread; the next screen is chosen only when
        // onPostExecute runs on the main thread.
        new GetLatestVersion().execute();
    }

    //------------ Forced Update-----------------------

    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                // The installed version is taken as the latest one
                latestVersion = currentVersion;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The returned empty JSONObject is handed to onPostExecute, which does not read it.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {

                // doInBackground copies currentVersion into latestVersion, so the two match and
                // HomeScreen runs; UpdateActivity opens only if they differ ignoring case. If
                // versionName was null, latestVersion is null as well and neither screen opens.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {

                    // The isFinishing guard stops UpdateActivity being started from an activity
                    // that is already closing.
                    if (!isFinishing()) {
                        Intent i = new Intent(Majestic_MainActivity_Studio.this, UpdateActivity.class);
                        startActivity(i);
                        finish();
                    }


                } else {
                    HomeScreen();
                }
            }
            super.onPostExecute(jsonObject);
        }
    }


}
