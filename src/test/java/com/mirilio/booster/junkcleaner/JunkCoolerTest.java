/*
 * Robolectric tests of the junk cleaner, the CPU cooler screens, the cooler tile and the full scan
 * chain FSActivity to RBProActi to CDMain to JunkCleanActivity to FSReport. The tests write real
 * files into the app cache and shared storage, then check which files survive, the counts and
 * sizes shown, and JunkCleanActivity.jnkString. Junk scans and deletes run on JunkCleanActivity's
 * single background thread, so drain must follow each start or clean before the test checks the
 * screen. Setup fixes memory at 4 GiB total with 1 GiB free, and the battery temperature at 31.2
 * °C.
 */
package com.mirilio.booster.junkcleaner;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.net.*;
import android.os.*;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.mirilio.booster.junkcleaner.cpucooleractivities.*;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.*;
import com.mirilio.booster.junkcleaner.newgs_cputemprature.CDMain;
import com.mirilio.booster.junkcleaner.newrambooster.*;
import com.mirilio.booster.junkcleaner.reportsactivities.*;
import com.mirilio.booster.junkcleaner.smartactivities.SmartActivity;
import com.mirilio.booster.junkcleaner.testingofdevice.DTMain;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

/** Junk cleaner, CPU cooler and the full scan chain. */
@RunWith(RobolectricTestRunner.class)
public class JunkCoolerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager am = app.getSystemService(ActivityManager.class);
    private final File ext = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Lottie loads run on the calling thread, so animations load during setup.
        LottieTask.EXECUTOR = Runnable::run;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // With 4 GiB total and 1 GiB free, (4 - 1) / 4 of the memory is used, which the cooler
        // must show as " 75 %".
        mi.totalMem = 4L << 30;
        mi.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(mi);
        // 312 tenths of a degree is 31.2, which the screens must show as 31 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
    }

    /**
     * Writes size zero bytes at path under dir, creating any missing parent folders first.
     */
    private static File file(File dir, String path, int size) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** Waits for the junk thread, then runs what it posted. */
    private static void drain() throws Exception {
        // The executor runs tasks one at a time in order, so when this empty task ends every
        // earlier scan or delete has ended too. idle(0) then runs the runOnUiThread posts those
        // tasks left on the main looper.
        JunkCleanActivity.EXECUTOR.submit(() -> { }).get();
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends Activity> T start(Class<T> c, Intent i) {
        // A null intent is replaced by a plain explicit intent for the class.
        return Robolectric.buildActivity(c, i == null ? new Intent(app, c) : i).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent tap(Activity a, int id) {
        // The 1.1 second wait clears the one-second tap debounce before every tap.
        idle(1100);
        a.findViewById(id).performClick();
        return next(a);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertVis(int v, Activity a, int... ids) {
        for (int id : ids) assertEquals(v, a.findViewById(id).getVisibility());
    }

    private static void assertOpens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private String size(long bytes) {
        // The same Formatter the screens use, so expected sizes match the shown text in any
        // locale.
        return Formatter.formatFileSize(app, bytes);
    }

    private static String hour() {
        return DateFormat.format("HH", new Date()).toString();
    }

    private String pref(String key) {
        return app.getSharedPreferences(app.getPackageName(), 0).getString(key, null);
    }

    private Activity home() {
        // The Home tab is built only with read storage permission.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return start(Majestic_MainActivity_Studio.class, null);
    }

    @Test
    public void junkCleanerFromHome() throws Exception {
        // The junk is a.tmp (100), b.log (200) and the file inside .thumbnails (300), which makes
        // 3 files and 600 bytes. photo.jpg (400) is not junk.
        File a = file(app.getCacheDir(), "a.tmp", 100), b = file(ext, "Download/b.log", 200),
                t = file(ext, "DCIM/.thumbnails/t.jpg", 300), photo = file(ext, "DCIM/photo.jpg", 400);
        Intent toJc = tap(home(), R.id.btn_img_cache_cleaner);
        JunkCleanActivity jc = start(JunkCleanActivity.class, toJc);
        drain();
        String junk = size(600);
        assertEquals("3 junk files", text(jc, R.id.tx_count_jc));
        assertEquals(junk, text(jc, R.id.tx_size_jc));
        tap(jc, R.id.btn_clean_jc);
        drain();
        assertFalse(a.exists() || b.exists() || t.exists());
        assertTrue(photo.exists());
        assertEquals(junk, JunkCleanActivity.jnkString);
        // Without "DStoJC" the clean goes to AfterCC, carrying the Home tap's extra as "datatoCC".
        assertEquals("successs", next(jc).getStringExtra("datatoCC"));

        // Reopening after a clean finds nothing, so the size is zero and the clean still ends on
        // AfterCC.
        jc = start(JunkCleanActivity.class, toJc);
        drain();
        assertEquals("0 junk files", text(jc, R.id.tx_count_jc));
        tap(jc, R.id.btn_clean_jc);
        drain();
        assertEquals(size(0), JunkCleanActivity.jnkString);
        assertOpens(AfterCC.class, next(jc));
    }

    @Test
    public void cpuCoolerFromHomeTab() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One task of another app is set up; after the cooling run its package must be the one
        // killed.
        task.baseActivity = new ComponentName("other.app", "Main");
        shadowOf(am).setTasks(List.of(task));
        Intent toCd = tap(home(), R.id.btn_cd_fragone);
        CDMain cd = start(CDMain.class, toCd);
        assertEquals(" 75 %", text(cd, R.id.tx_usage_cd));
        assertEquals(" 31 \u00B0C", text(cd, R.id.tx_tempe_cd));
        // Six seconds of fake time let the cooling run finish and store the hour.
        idle(6000);
        assertEquals("other.app", shadowOf(am).getBackgroundPackage());
        assertEquals(hour(), pref("CDdatelabel"));
        Intent toAfter = next(cd);
        assertOpens(AfterCD.class, toAfter);
        AfterCD after = start(AfterCD.class, toAfter);
        // AfterCD must close itself within three seconds.
        idle(3000);
        assertTrue(after.isFinishing());

        cd = start(CDMain.class, toCd);
        // Back must not close the cooler at once; it must open a confirm dialog whose positive
        // button closes the screen.
        cd.onBackPressed();
        assertFalse(cd.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(cd.isFinishing());
    }

    @Test
    public void coolerTile() {
        Intent toCcj = tap(start(SmartActivity.class, null), R.id.btn_ly_cc_smarty);
        // With no stored "CDdatelabel", the tile's router opens the cooler.
        assertOpens(CDMain.class, next(start(CCjActivity.class, toCcj)));
        // Once the current hour is stored, the same router must open Already_CC.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("CDdatelabel", hour()).commit();
        Intent toAlready = next(start(CCjActivity.class, toCcj));
        assertOpens(Already_CC.class, toAlready);

        Already_CC ac = start(Already_CC.class, toAlready);
        // After two seconds the tick and the buttons must be shown.
        idle(2000);
        assertVis(VISIBLE, ac, R.id.ly_tick_alreadycc, R.id.ly_btn_alreadycc);
        assertOpens(MStudio_CleaningReport.class, tap(ac, R.id.btn_more_alreadycc));
        assertOpens(RBActivity.class, tap(ac, R.id.btn_pboost_alreadycc));
        assertOpens(DTMain.class, tap(ac, R.id.btn_dt_alreadycc));
        // A fresh Already_CC is needed, because the home button is checked on an unused screen.
        ac = start(Already_CC.class, toAlready);
        idle(2000);
        tap(ac, R.id.btn_home_alreadycc);
        assertTrue(ac.isFinishing());
    }

    @Test
    public void fullScanChain() throws Exception {
        // A 50-byte log in the app cache is the only junk in this run.
        file(app.getCacheDir(), "x.log", 50);
        // FSActivity starts RBProActi, and four seconds later RBProActi starts the cooler.
        RBProActi rb = start(RBProActi.class, next(start(FSActivity.class, null)));
        idle(4000);
        CDMain cd = start(CDMain.class, next(rb));
        idle(6000);
        // After cooling, the cooler must ask for read storage before going on to the junk step.
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(cd).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // The request code 123 and grant result 0 (PERMISSION_GRANTED) must let the cooler start
        // JunkCleanActivity.
        cd.onRequestPermissionsResult(123, new String[]{READ_EXTERNAL_STORAGE}, new int[]{0});
        JunkCleanActivity jc = start(JunkCleanActivity.class, next(cd));
        drain();
        tap(jc, R.id.btn_clean_jc);
        drain();
        Intent toReport = next(jc);
        // The chain's intent carries "DStoJC", so the clean must end on FSReport instead of
        // AfterCC.
        assertOpens(FSReport.class, toReport);

        // Wi-Fi is active and Bluetooth is on, so the report must show those rows and hide mobile
        // data.
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FSReport rep = start(FSReport.class, toReport);
        // The report must show the 50 bytes cleaned, the 31 °C temperature, and store the current
        // hour as "cfdateFSR".
        assertEquals(size(50) + " Junk cleaned", text(rep, R.id.tx_jnk_fsr));
        assertEquals("Temperature 31 \u00B0C", text(rep, R.id.tx_tempi_fsr));
        assertEquals(hour(), pref("cfdateFSR"));
        assertVis(VISIBLE, rep, R.id.ly_wifi_fsr, R.id.ly_blueth_fsr);
        assertVis(GONE, rep, R.id.ly_mobiledata_fsr);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, tap(rep, R.id.btn_disp_set_fsr).getAction());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, tap(rep, R.id.btn_blueth_fsr).getAction());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tap(rep, R.id.btn_wifiset_fsr).getAction());
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                tap(rep, R.id.btn_mobiledata_fsr).getComponent().getClassName());
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, tap(rep, R.id.btn_btryusage_fsr).getAction());
        // From here, a start that no installed activity can handle fails, so the mobile data
        // button must start nothing and show the toast instead.
        shadowOf(app).checkActivities(true);
        assertNull(tap(rep, R.id.btn_mobiledata_fsr));
        assertEquals("not found on this device", ShadowToast.getTextOfLatestToast());
        assertOpens(Majestic_MainActivity_Studio.class, tap(rep, R.id.btn_back_fs));
    }

    private void network(int type) {
        // Makes a connected network of the given type the active network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void ccActivityCleansAppCache() throws Exception {
        // Only c.tmp (70 bytes) must go. keep.dat is not junk, and d.log lies in shared storage,
        // outside what CCActivity cleans.
        File tmp = file(app.getCacheDir(), "c.tmp", 70), keep = file(app.getCacheDir(), "keep.dat", 10),
                shared = file(ext, "d.log", 5);
        CCActivity cc = start(CCActivity.class, new Intent(app, CCActivity.class).putExtra("DStoCC", "Sccess"));
        drain();
        assertFalse(tmp.exists());
        assertTrue(keep.exists() && shared.exists());
        assertEquals(size(70), JunkCleanActivity.jnkString);
        Intent i = next(cc);
        assertOpens(FSReport.class, i);
        // The "DStoCC" extra must travel on to FSReport; without it, the cleaner opens AfterCC.
        assertEquals("Sccess", i.getStringExtra("DStoCC"));
        cc = start(CCActivity.class, null);
        drain();
        assertOpens(AfterCC.class, next(cc));
    }

    /** Look-alikes stay; the external cache inside shared storage counts once. */
    @Test
    public void junkRules() throws Exception {
        // notes.log.txt does not end in .log, and dir.tmp is a folder, so its photo.png is not
        // junk either.
        file(ext, "notes.log.txt", 1);
        file(ext, "dir.tmp/photo.png", 2);
        // The .thumbnails flag carries into sub, so deep.jpg counts.
        file(ext, ".thumbnails/sub/deep.jpg", 4);
        // The external cache is reached both as its own root and through shared storage, but
        // LinkedHashSet keeps e.log once.
        file(app.getExternalCacheDir(), "e.log", 8);
        JunkCleanActivity jc = start(JunkCleanActivity.class, null);
        drain();
        // The junk is deep.jpg (4) plus e.log (8), which makes 2 files and 12 bytes.
        assertEquals("2 junk files", text(jc, R.id.tx_count_jc));
        assertEquals(size(12), text(jc, R.id.tx_size_jc));
    }

    @Test
    public void reportRows() {
        // On a mobile network the report must hide the Wi-Fi and Bluetooth rows and show mobile
        // data.
        network(ConnectivityManager.TYPE_MOBILE);
        FSReport rep = start(FSReport.class, null);
        assertVis(GONE, rep, R.id.ly_wifi_fsr, R.id.ly_blueth_fsr);
        assertVis(VISIBLE, rep, R.id.ly_mobiledata_fsr);
    }
}
