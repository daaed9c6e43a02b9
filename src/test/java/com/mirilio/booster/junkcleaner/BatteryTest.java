/*
 * Robolectric tests of the battery screens and the battery saver flow. Each test posts a sticky
 * ACTION_BATTERY_CHANGED broadcast with chosen extras, then opens screens, taps buttons and moves
 * the paused main looper's clock forward. The tests then check shown texts, view visibility,
 * started intents, the "BSdatelabel" preference and the package handed to killBackgroundProcesses.
 * Because buttons debounce for one second and counters run on delayed posts, the idle calls
 * between taps are part of each scenario. A stored "BSdatelabel" equal to the current hour decides
 * between optimising again and the already-saved screen.
 */
package com.mirilio.booster.junkcleaner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.BatteryManager.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.batteryactivities.BatteryActivity;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSMain;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSResult;
import com.mirilio.booster.junkcleaner.powersaveractivities.BsOptActi;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterBS;
import com.mirilio.booster.junkcleaner.reportsactivities.AlreadyBS;
import com.mirilio.booster.junkcleaner.smartactivities.BatteryUsageSmartActiviry;
import com.mirilio.booster.junkcleaner.testingofdevice.DTMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The broadcast is sticky, so screens that read the last battery state when they are created
     * see these values. A temperature of 305 tenths of a degree is 30.5, which the screens are
     * expected to show as 30 °C. Voltage and technology are fixed for every test.
     */
    private void battery(int level, int scale, int plugged, int status, int health) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, scale)
                .putExtra(EXTRA_PLUGGED, plugged).putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_HEALTH, health).putExtra(EXTRA_TEMPERATURE, 305)
                .putExtra(EXTRA_VOLTAGE, 4100).putExtra(EXTRA_TECHNOLOGY, "Li-ion"));
    }

    /**
     * Pops the oldest intent the activity started that has not been read yet, or returns null when
     * there is none. So a null check followed by a later call sees starts made in between.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the screen that the intent names, checking that it names this one. */
    private static <T extends Activity> T open(Class<T> c, Intent in) {
        // The intent must name a class explicitly, because an implicit intent has a null component
        // and would throw here.
        assertEquals(c.getName(), in.getComponent().getClassName());
        // setup drives the new activity through create, start and resume, so its views are filled
        // when it returns.
        return Robolectric.buildActivity(c, in).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the fake clock of the paused main looper and runs every post that falls due, such
     * as counters, animations and the end of the debounce.
     */
    private static void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private SharedPreferences prefs() {
        // This is the preferences file in which the tests seed and read "BSdatelabel".
        return app.getSharedPreferences("com.mirilio.booster.junkcleaner", Context.MODE_PRIVATE);
    }

    private static String hour() {
        // The current hour as two digits, e.g. "09". The saver is expected to store this value.
        return DateFormat.format("HH", new Date()).toString();
    }

    /** Home tab of the main screen, as a user with storage permission sees it. */
    private BSMain bsMainFromHome() {
        // The main screen is built only with storage permission.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Async tasks run inline on the calling thread, so work the main screen starts is done
        // before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // The totals give the main screen fixed figures: 4 GB of memory, of which 1 GB is free.
        mi.totalMem = 4_000_000_000L;
        mi.availMem = 1_000_000_000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
        Activity main = Robolectric.setupActivity(Majestic_MainActivity_Studio.class);
        // The clock starts near 0, inside the buttons' one-second debounce.
        idle(1100);
        // The Home tab's saver button must start BSMain.
        main.findViewById(R.id.btn_fs_acti).performClick();
        return open(BSMain.class, next(main));
    }

    @Test
    public void saveFromHomeTabKillsStoresHourAndReports() {
        // Level 40 on a scale of 100 reads as "40 %", and AC with charging status reads as
        // "Charging".
        battery(40, 100, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING, BATTERY_HEALTH_GOOD);
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // One running service of another app is set up; after the optimise counter its package
        // must be the one whose background processes are killed.
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName("com.other.app", "com.other.app.Sync");
        am.setServices(Collections.singletonList(s));

        BSMain bs = bsMainFromHome();
        assertEquals("40 %", text(bs, R.id.tx_level_bsmain));
        assertEquals("Charging", text(bs, R.id.tx_charging_bsmain));
        assertEquals("30 \u00B0C", text(bs, R.id.tx_tempe_bsmain));

        bs.findViewById(R.id.btn_save_bsmain).performClick();
        BsOptActi opt = open(BsOptActi.class, next(bs));
        // BsOptActi starts nothing at once; it waits for its counter.
        assertNull(next(opt));
        // Five seconds of fake time let the counter end, kill processes, store the hour and start
        // AfterBS.
        idle(5000);
        assertEquals("com.other.app", am.getBackgroundPackage());
        assertEquals(hour(), prefs().getString("BSdatelabel", null));

        Intent in = next(opt);
        assertEquals(AfterBS.class.getName(), in.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // else frames run at once and the shimmers end
        ActivityController<AfterBS> c = Robolectric.buildActivity(AfterBS.class, in).setup();
        AfterBS after = c.get();
        assertEquals(app.getString(R.string.successfully_done), text(after, R.id.tx_junk_afterbs));
        assertEquals(app.getString(R.string.battery_more_improvements), text(after, R.id.tx_more_afterbs));
        // The back tap starts both shimmers and also starts BSResult, which is checked below.
        after.findViewById(R.id.btn_back_afterbs).performClick();
        ShimmerTextView done = after.findViewById(R.id.tx_junk_afterbs), more = after.findViewById(R.id.tx_more_afterbs);
        idle(100);
        assertTrue(done.isShimmering() && more.isShimmering());
        // Destroying the screen must stop both shimmers.
        c.pause().stop().destroy();
        assertFalse(done.isShimmering() || more.isShimmering());

        BSResult result = open(BSResult.class, next(after));
        // The result screen must read the same sticky battery level.
        assertEquals("40 %", text(result, R.id.tx_level_bsresult));
        result.findViewById(R.id.btn_home_bsresult).performClick();
        // Home on the result screen must return to the main screen.
        assertEquals(Majestic_MainActivity_Studio.class.getName(), next(result).getComponent().getClassName());
    }

    @Test
    public void saveAgainWithinTheHourShowsAlreadySaved() {
        battery(40, 100, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING, BATTERY_HEALTH_GOOD);
        // Seeding the current hour marks the battery as already saved this hour.
        prefs().edit().putString("BSdatelabel", hour()).commit();
        BSMain bs = bsMainFromHome();
        bs.findViewById(R.id.btn_save_bsmain).performClick();
        // The save tap must now lead to AlreadyBS instead of the optimise counter.
        AlreadyBS already = open(AlreadyBS.class, next(bs));
        View wave = already.findViewById(R.id.ProbWave_alreadybs);
        View tick = already.findViewById(R.id.ly_tick_alreadyBs);
        View buttons = already.findViewById(R.id.ly_btn_alreadybs);
        // The tick and the buttons stay hidden until the wave animation ends.
        assertEquals(View.GONE, tick.getVisibility());
        assertEquals(View.GONE, buttons.getVisibility());
        // After two seconds the wave is gone and the tick and buttons are shown.
        idle(2000);
        assertEquals(View.GONE, wave.getVisibility());
        assertEquals(View.VISIBLE, tick.getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());

        // The buttons share one second of debounce, hence the waits.
        already.findViewById(R.id.btn_more_alreadybs).performClick();
        // The "more" button must open the cleaning report.
        open(MStudio_CleaningReport.class, next(already));
        idle(1000);
        already.findViewById(R.id.btn_pboost_alreadybs).performClick();
        assertEquals(RBActivity.class.getName(), next(already).getComponent().getClassName());
        idle(1000);
        already.findViewById(R.id.btn_dt_alreadybs).performClick();
        assertEquals(DTMain.class.getName(), next(already).getComponent().getClassName());

        // A second AlreadyBS is built from a default intent, because the first one has already
        // started other screens.
        AlreadyBS again = Robolectric.setupActivity(AlreadyBS.class);
        idle(2000);
        again.findViewById(R.id.btn_homebig_alreadybs).performClick();
        // The big home button must close the screen instead of starting another.
        assertTrue(again.isFinishing());
    }

    @Test
    public void batteryImageShowsDetailsAndUsageOpensSystemPage() {
        battery(40, 100, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING, BATTERY_HEALTH_GOOD);
        // The one-second wait clears the debounce that is active when the hub is new.
        Activity hub = Robolectric.setupActivity(BatteryUsageSmartActiviry.class);
        idle(1100);
        hub.findViewById(R.id.btn_battery_from_smart).performClick();
        // The battery image must open the details screen, which lists every extra of the sticky
        // broadcast.
        BatteryActivity b = open(BatteryActivity.class, next(hub));
        assertEquals("Level: 40 %", text(b, R.id.tx_level_battery));
        assertEquals("Status: Charging", text(b, R.id.tx_status_battery));
        assertEquals("Health: Good", text(b, R.id.tx_health_battery));
        assertEquals("Plugged: AC", text(b, R.id.tx_plugged_battery));
        assertEquals("Voltage: 4100 mV", text(b, R.id.tx_voltage_battery));
        assertEquals("Temperature: 30 \u00B0C", text(b, R.id.tx_tempe_battery));
        assertEquals("Technology: Li-ion", text(b, R.id.tx_techno_battery));

        // The buttons share the debounce, so the second tap needs another second.
        idle(1000);
        hub.findViewById(R.id.btn_battery_usage_smart).performClick();
        // Battery usage must hand off to the system's power usage summary by action, not by class.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, next(hub).getAction());
    }

    @Test
    public void unpluggedBatteryOnAnotherScaleReadsAsSuch() {
        // Level 50 on a scale of 200 gives 50 * 100 / 200 = 25 %. Plugged 0 must read as "No", and
        // on BSMain as "Not charging".
        battery(50, 200, 0, BATTERY_STATUS_DISCHARGING, BATTERY_HEALTH_OVERHEAT);
        BSMain bs = Robolectric.setupActivity(BSMain.class);
        assertEquals("25 %", text(bs, R.id.tx_level_bsmain));
        assertEquals("Not charging", text(bs, R.id.tx_charging_bsmain));
        BatteryActivity b = Robolectric.setupActivity(BatteryActivity.class);
        assertEquals("Level: 25 %", text(b, R.id.tx_level_battery));
        assertEquals("Status: Discharging", text(b, R.id.tx_status_battery));
        assertEquals("Health: Overheat", text(b, R.id.tx_health_battery));
        assertEquals("Plugged: No", text(b, R.id.tx_plugged_battery));
    }

    @Test
    public void saveInAnotherHourOptimizesAgain() {
        // The stored hour is one ahead of now, wrapping 23 to "00", so it never equals the current
        // hour.
        prefs().edit().putString("BSdatelabel", String.format("%02d", (Integer.parseInt(hour()) + 1) % 24)).commit();
        BSMain bs = Robolectric.setupActivity(BSMain.class);
        bs.findViewById(R.id.btn_save_bsmain).performClick();
        // A different stored hour must allow a new optimise run.
        assertEquals(BsOptActi.class.getName(), next(bs).getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCounterSavesAndOpensNothing() {
        // The test leaves BsOptActi after one second, before its counter ends.
        ActivityController<BsOptActi> c = Robolectric.buildActivity(BsOptActi.class).setup();
        idle(1000);
        c.pause().stop().destroy();
        // Even after five more seconds, a destroyed screen must start nothing and store no hour.
        idle(5000);
        assertNull(next(c.get()));
        assertNull(prefs().getString("BSdatelabel", null));
    }

    @Test
    public void withoutBatteryStateTheScreensKeepTheirTexts() {
        // No battery broadcast is posted here, so each screen must keep its layout text: "-- %" on
        // BSMain and BSResult, and empty on BatteryActivity.
        assertEquals("-- %", text(Robolectric.setupActivity(BSMain.class), R.id.tx_level_bsmain));
        assertEquals("-- %", text(Robolectric.setupActivity(BSResult.class), R.id.tx_level_bsresult));
        assertEquals("", text(Robolectric.setupActivity(BatteryActivity.class), R.id.tx_level_battery));
    }
}
