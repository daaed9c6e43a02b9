/*
 * Covers the Smart hub in the toolkit and the screens it leads to: tile routing and the tap guard,
 * the network-limit and Wi-Fi settings links, the device-test feature list, wallpaper advice, the
 * app-sharing list and the security scan. Screens are reached either through the main screen's
 * Toolkit tab (fromToolkit) or from a fresh SmartActivity (fromSmart). start() checks an intent's
 * target before building the screen from it. Package-manager, vibrator and memory shadows are set
 * before a screen is built, so the screen sees them during setup.
 */
package com.mirilio.booster.junkcleaner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.airbnb.lottie.*;
import com.mirilio.booster.junkcleaner.applicationsharing.AppShareMain;
import com.mirilio.booster.junkcleaner.cpucooleractivities.CCjActivity;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.SecurityActivity;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSMain;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterFS;
import com.mirilio.booster.junkcleaner.smartactivities.*;
import com.mirilio.booster.junkcleaner.testingofdevice.DTMain;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;
import com.mirilio.booster.junkcleaner.wallpaperadviser.WallpaperAdviserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmartToolsTest {
    /**
     * Shared application, whose shadow holds permissions, installed packages and the
     * activity-check switch.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the main screen's Toolkit tab, taps a tile and returns the intent it starts. */
    private Intent fromToolkit(int tile) {
        // CAMERA is granted along with READ for screens reached from the toolkit.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB free give the main screen nonzero figures to show.
        mi.totalMem = 4L << 30;
        mi.availMem = 1L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
        // Inline AsyncTask lets the main screen finish its background start before the taps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Majestic_MainActivity_Studio main = Robolectric.buildActivity(Majestic_MainActivity_Studio.class).setup().get();
        // Each wait of 1100 ms puts the next tap past the 1000 ms guard: first the Toolkit tab,
        // then the tile.
        idle(1100);
        main.findViewById(R.id.nav_toolkit).performClick();
        idle(1100);
        main.findViewById(tile).performClick();
        // Null if the tile started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a SmartActivity tile (after its 1000 ms debounce) and starts the screen it opens. */
    private Activity fromSmart(int tile, Class<? extends Activity> expected) {
        SmartActivity smart = Robolectric.buildActivity(SmartActivity.class).setup().get();
        // 1001 ms is the shortest wait that clears the 1000 ms guard.
        idle(1001);
        smart.findViewById(tile).performClick();
        return start(shadowOf(smart).getNextStartedActivity(), expected);
    }

    private static Activity start(Intent next, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void smartTilesOpenTheirScreensAndUpGoesBack() {
        Activity smart = start(fromToolkit(R.id.tk_smart), SmartActivity.class);
        // Parallel arrays: tile i must open screens[i]. Two different tiles both lead to DTMain.
        int[] tiles = {R.id.btn_ly_ds_smarty, R.id.btn_ly_lock_smarty, R.id.btn_ly_wallp_smarty,
                R.id.btn_ly_batteryperc_smarty, R.id.btn_ly_limit_smarty, R.id.btn_ly_cc_smarty,
                R.id.btn_ly_backup_smarty, R.id.btn_ly_testing_smarty, R.id.btn_ly_rb_smarty, R.id.btn_ly_ps_smarty};
        Class<?>[] screens = {DTMain.class, WallpaperAdviserActivity.class, JunkCleanActivity.class,
                BatteryUsageSmartActiviry.class, NetworkLimitSmartActivity.class, CCjActivity.class,
                AppShareMain.class, DTMain.class, RBActivity.class, BSMain.class};
        for (int i = 0; i < tiles.length; i++) {
            // The wait before each tile keeps every tap past the guard, so each one queues exactly
            // one intent.
            idle(1001);
            smart.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(smart).getNextStartedActivity().getComponent().getClassName());
        }
        // A second tap within 1000 ms is dropped.
        idle(1001);
        smart.findViewById(R.id.btn_ly_rb_smarty).performClick();
        smart.findViewById(R.id.btn_ly_ps_smarty).performClick();
        assertEquals(RBActivity.class.getName(), shadowOf(smart).getNextStartedActivity().getComponent().getClassName());
        // Only the first tap was recorded; the queue is now empty.
        assertNull(shadowOf(smart).getNextStartedActivity());

        // The toolbar Up item is handled as android.R.id.home and finishes the hub.
        assertTrue(shadowOf(smart).clickMenuItem(android.R.id.home));
        assertTrue(smart.isFinishing());
    }

    @Test
    public void networkLimitOpensDataUsageOrSaysNotFoundAndWifiSettings() {
        Activity net = fromSmart(R.id.btn_ly_limit_smarty, NetworkLimitSmartActivity.class);
        idle(1001);
        net.findViewById(R.id.btn_wifi_set_smart).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(net).getNextStartedActivity().getAction());

        // The system data-usage screen the limit button aims at.
        ComponentName dataUsage = new ComponentName("com.android.settings",
                "com.android.settings.Settings$DataUsageSummaryActivity");
        // Nothing resolves that component yet, so the tap records no intent and shows the toast.
        shadowOf(app).checkActivities(true);
        idle(1001);
        net.findViewById(R.id.btn_net_limit_smart).performClick();
        assertNull(shadowOf(net).getNextStartedActivity());
        assertEquals("not found on this device", ShadowToast.getTextOfLatestToast());

        // Once registered with an ACTION_MAIN filter, the component resolves and the same tap
        // starts it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dataUsage);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dataUsage, new IntentFilter(Intent.ACTION_MAIN));
        idle(1001);
        net.findViewById(R.id.btn_net_limit_smart).performClick();
        assertEquals(dataUsage, shadowOf(net).getNextStartedActivity().getComponent());
    }

    @Test
    public void deviceTestListsFeaturesAndDoneLeadsToResultThenHome() {
        PackageManager pm = app.getPackageManager();
        // Each feature flag set here decides whether its row reads "present" or "missing"; the
        // vibrator row follows hasVibrator.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, false);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, false);
        shadowOf((Vibrator) app.getSystemService(Vibrator.class)).setHasVibrator(false);

        Activity dt = fromSmart(R.id.btn_ly_testing_smarty, DTMain.class);
        String list = ((TextView) dt.findViewById(R.id.tx_result_dt)).getText().toString();
        for (String row : new String[]{"Camera: present", "Bluetooth: missing", "Wi-Fi: present",
                "Vibrator: missing", "Accelerometer: present", "Light sensor: missing"}) {
            assertTrue(row, list.contains(row));
        }

        // Done opens the result screen, whose back button returns to the main screen.
        dt.findViewById(R.id.btn_done_dt).performClick();
        Activity result = start(shadowOf(dt).getNextStartedActivity(), AfterFS.class);
        result.findViewById(R.id.btn_back_afterfs).performClick();
        assertEquals(Majestic_MainActivity_Studio.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperAdviserAdvisesAndOpensChooser() {
        Activity wp = fromSmart(R.id.btn_ly_lock_smarty, WallpaperAdviserActivity.class);
        // The advice text has no id; it is the first child of the layout root under
        // android.R.id.content.
        ViewGroup root = (ViewGroup) ((ViewGroup) wp.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().contains("dark wallpaper saves battery"));
        wp.findViewById(R.id.btn_wallpaper_adviser).performClick();
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(wp).getNextStartedActivity().getAction());
    }

    /**
     * Installs a package with a fixed label and flags; FLAG_SYSTEM makes the list mark it as a
     * system app.
     */
    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void appSharingListsAppsAndSharesStoreLink() {
        install("com.example.notes", "Notes", 0);
        install("com.example.phone", "Phone Services", ApplicationInfo.FLAG_SYSTEM);

        Activity share = fromSmart(R.id.btn_ly_backup_smarty, AppShareMain.class);
        ListView list = share.findViewById(R.id.list_apps_share);
        int notes = -1;
        String phoneRow = null;
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built straight from the adapter: text1 holds the label, text2 the package
            // id, with " (system app)" added for system packages.
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
            String id = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
            if (name.equals("Notes")) { notes = i; assertEquals("com.example.notes", id); }
            if (name.equals("Phone Services")) phoneRow = id;
        }
        assertTrue(notes >= 0);
        assertEquals("com.example.phone (system app)", phoneRow);

        // Clicking the Notes row shares that package's store link through a chooser.
        list.performItemClick(null, notes, notes);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void securityScanPlaysBothAnimationsThenCloses() {
        LottieTask.EXECUTOR = Runnable::run;
        Intent open = fromToolkit(R.id.tk_security);
        assertEquals(SecurityActivity.class.getName(), open.getComponent().getClassName());
        // The uptime before setup is used to measure how much looper time setup consumed.
        long t0 = SystemClock.uptimeMillis();
        Activity sec = Robolectric.buildActivity(SecurityActivity.class, open).setup().get();
        // Robolectric plays the animations out while the screen becomes visible: 2 s scan, then 2 s finish.
        LottieAnimationView scan = sec.findViewById(R.id.lottie_animation);
        LottieAnimationView done = sec.findViewById(R.id.lottie_animation_finish);
        // Frames at their maximum show that both animations played to the end.
        assertEquals(scan.getMaxFrame(), scan.getFrame(), 0);
        assertEquals(done.getMaxFrame(), done.getFrame(), 0);
        // At least 4000 ms of clock time passed, matching the two 2 s animations.
        assertTrue(SystemClock.uptimeMillis() - t0 >= 4000);
        assertEquals("Phone Secured!", ((TextView) sec.findViewById(R.id.tv_security)).getText().toString());
        assertTrue(sec.isFinishing());
    }

    @Test
    public void securityBackAsksWhileBackImageClosesAtOnce() {
        LottieTask.EXECUTOR = Runnable::run;
        Activity sec = Robolectric.buildActivity(SecurityActivity.class).create().get();
        // Back shows a confirmation dialog and keeps the screen open.
        sec.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(sec.isFinishing());
        // The back image closes the screen without asking.
        sec.findViewById(R.id.in_back).performClick();
        assertTrue(sec.isFinishing());
    }
}
