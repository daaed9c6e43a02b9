/*
 * Tests the RAM booster: the Home button opening it with its figures, three kill paths (ring tap,
 * quick boost, power boost) leading to result screens and then the cleaning report, the
 * home-screen shortcut and widget tiles, and the report line chosen by sender. setUp fixes one
 * memory snapshot and makes Lottie load inline. running() seeds shadow tasks and services, so a
 * test can read the package last killed through getBackgroundPackage. Some steps only move the
 * looper clock; others sleep real time and then idle for 1 ms before the next screen's intent
 * appears.
 */
package com.mirilio.booster.junkcleaner;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.FSActivity;
import com.mirilio.booster.junkcleaner.newgs_cputemprature.CDMain;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.newrambooster.RBProActi;
import com.mirilio.booster.junkcleaner.powersaveractivities.BsOptActi;
import com.mirilio.booster.junkcleaner.ramboosterwidget.RBWidgetActivity;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterCC;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterRBPro;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterRBi;
import com.mirilio.booster.junkcleaner.reportsactivities.RBWidAfter;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RamBoosterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One shadow is shared by setUp, running() and the asserts, so memory, tasks, services and the
     * last killed package are all read through it.
     */
    private final ShadowActivityManager am =
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
    /**
     * Launcher broadcast action counted by shortcuts().
     */
    private static final String SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Before
    public void setUp() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Free RAM is 1_020_000_000 / 1024³ ≈ 0.95 GB. In MB it is 1_020_000_000 / 1_048_576 =
        // 972.75, shown as "972.00 MB", so the fraction is dropped before formatting.
        mi.availMem = 1_020_000_000L;
        // Total is 3.90 GB; the ring max is 4_192_000_000 / 1_048_576 = 3997.8, cut to 3997. Used
        // is 3_172_000_000 bytes: 2.95 GB, 3025 MB on the ring, and 75 % because 75.67 is
        // truncated rather than rounded.
        mi.totalMem = 4_192_000_000L;
        am.setMemoryInfo(mi);
        // Lottie loads animations on this executor; running them inline makes them ready during
        // setup.
        LottieTask.EXECUTOR = Runnable::run;
    }

    /** A running task of package "task" and, if asked, a service of package "svc". */
    private void running(boolean services) {
        // A single task whose base package is "task".
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.baseActivity = new ComponentName("task", "task.A");
        am.setTasks(List.of(t));
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName("svc", "svc.S");
        // With the service present, the package last killed is "svc"; without it, it is "task".
        am.setServices(services ? List.of(s) : List.of());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Pops the next started intent and fails unless it targets c.
     */
    private static Intent opened(Activity a, Class<?> c) {
        Intent in = next(a);
        assertEquals(c.getName(), in.getComponent().getClassName());
        return in;
    }

    /**
     * Builds c from the intent `from` started, after checking its target.
     */
    private static <T extends Activity> T start(Activity from, Class<T> c) {
        return buildActivity(c, opened(from, c)).setup().get();
    }

    /** AfterCC and AfterRBi open the report from the application context: it needs NEW_TASK. */
    private static void reportFrom(Activity a, String from) {
        Intent in = opened(a, MStudio_CleaningReport.class);
        assertNotEquals(0, in.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "from" extra decides which line the report shows; see the last test.
        assertEquals(from, in.getStringExtra("from"));
    }

    /**
     * Counts every install-shortcut broadcast sent since the test began.
     */
    private long shortcuts() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> SHORTCUT.equals(i.getAction())).count();
    }

    @Test
    public void homeTabOpensBoosterWithRamFiguresAndShortcutOnce() {
        // READ keeps the main screen on Home, and the inline AsyncTask lets it fill in before the
        // tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Majestic_MainActivity_Studio main = buildActivity(Majestic_MainActivity_Studio.class).setup().get();
        // Waits past the 1000 ms tap guard.
        idle(1100);
        main.findViewById(R.id.btn_img_ram_booster).performClick();
        RBActivity rb = start(main, RBActivity.class);
        assertEquals("0.95 GB Free RAM", text(rb, R.id.tx_free_rb));
        assertEquals("75 %", text(rb, R.id.tx_used_ramper_rb));
        assertEquals("972.00 MB Free RAM", text(rb, R.id.text_free_ram_rb));
        assertEquals("2.95 GB Used RAM", text(rb, R.id.txt_used_ram_rb));
        assertEquals("3.90 GB Total RAM", text(rb, R.id.txt_total_ram_rb));
        ProgressBar ring = rb.findViewById(R.id.cir_prbar_rb);
        assertEquals(3997, ring.getMax());
        assertEquals(3025, ring.getProgress());
        // The first booster build sent the shortcut broadcast; a second build sends none, so the
        // count stays 1.
        assertEquals(1, shortcuts());
        buildActivity(RBActivity.class).setup();
        assertEquals(1, shortcuts());
    }

    @Test
    public void ringTapCountsKillsAndOpensAfterRbiWhoseBackOpensReport() throws Exception {
        running(true);
        RBActivity rb = buildActivity(RBActivity.class).setup().get();
        rb.findViewById(R.id.cir_prbar_rb).performClick();
        assertEquals("svc", am.getBackgroundPackage());
        // Six seconds of looper time bring the progress label to "100/100".
        idle(6000);
        assertEquals("100/100", text(rb, R.id.infoLabela));
        // Real time has to pass here; idle(1) then lets the result screen be started.
        Thread.sleep(1500);
        idle(1);
        AfterRBi after = start(rb, AfterRBi.class);
        assertEquals("0.95 GB RAM free now", text(after, R.id.tx_junk_afterrbi));
        // The back key on AfterRBi opens the report rather than closing the screen.
        after.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reportFrom(after, "RBiActivity");
    }

    @Test
    public void quickBoostKillsHidesButtonsThenAfterCcReportsAndAsksOnBack() throws Exception {
        running(false);
        RBActivity rb = buildActivity(RBActivity.class).setup().get();
        rb.findViewById(R.id.btn_rb_quick).performClick();
        assertEquals("task", am.getBackgroundPackage());
        // Quick boost hides both boost buttons while it runs.
        assertEquals(View.INVISIBLE, rb.findViewById(R.id.btn_rb_quick).getVisibility());
        assertEquals(View.INVISIBLE, rb.findViewById(R.id.btn_rb_power_act).getVisibility());
        Thread.sleep(3300);
        idle(1);
        AfterCC cc = start(rb, AfterCC.class);
        assertEquals("0.95 GB Free RAM Junk cleaned", text(cc, R.id.tx_junk_aftercc));
        // Back asks for confirmation; the report still opens after 2.5 s of looper time without
        // the dialog being answered.
        cc.onBackPressed();
        assertEquals("Are you sure to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        idle(2500);
        reportFrom(cc, "CCActivity");
    }

    @Test
    public void afterCcFromJunkCleanerOpensReportOnBackKey() {
        // AfterCC reached from the junk cleaner, marked by the "datatoCC" extra.
        AfterCC cc = buildActivity(AfterCC.class, new Intent(app, AfterCC.class).putExtra("datatoCC", "successs")).setup().get();
        cc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reportFrom(cc, "CCActivity");
    }

    @Test
    public void powerBoostKillsThenAfterRbProOrCdMainForFullScan() {
        running(true);
        RBActivity rb = buildActivity(RBActivity.class).setup().get();
        rb.findViewById(R.id.btn_rb_power_act).performClick();
        RBProActi pro = start(rb, RBProActi.class);
        assertEquals("svc", am.getBackgroundPackage());
        // After 3.1 s RBProActi opens AfterRBPro; 2.5 s later that screen returns to the booster.
        idle(3100);
        AfterRBPro after = start(pro, AfterRBPro.class);
        assertEquals("0.95 GB RAM free now\nPhone Boosted", text(after, R.id.tx_junk_afterrbpro));
        idle(2500);
        opened(after, RBActivity.class);
        // Started from the full scan, the same power boost leads to CDMain with the "RBtoDS" extra
        // instead.
        RBProActi fromFs = start(buildActivity(FSActivity.class).setup().get(), RBProActi.class);
        idle(3100);
        assertEquals("Sccess", opened(fromFs, CDMain.class).getStringExtra("RBtoDS"));
    }

    @Test
    public void leavingPowerBoostEarlyOpensNothing() {
        ActivityController<RBProActi> pro = buildActivity(RBProActi.class).setup();
        idle(1000);
        // Destroyed at 1 s, before the 3 s delay expires.
        pro.pause().stop().destroy();
        idle(3000);
        // After the delay passes, the destroyed screen has started nothing.
        assertNull(next(pro.get()));
    }

    @Test
    public void widgetTilesPinShortcutToQuickBoostAndShowToast() {
        RamCleaner_Widgets w = buildActivity(RamCleaner_Widgets.class).setup().get();
        w.findViewById(R.id.btn_booster_widget_tell).performClick();
        // The booster tile pins one shortcut, and that shortcut points at the quick-boost
        // activity.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(RBWidgetActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        w.findViewById(R.id.btn_cleaner_widget_tell).performClick();
        // The cleaner tile shows only a custom toast, identified by its layout id.
        assertEquals(R.id.custom_toast_layout_widget_cleaner, ShadowToast.getLatestToast().getView().getId());
    }

    @Test
    public void shortcutKillsAndRbWidAfterShowsRamAndOpensTools() {
        running(true);
        // create() alone is enough: the shortcut activity kills and finishes during creation, then
        // starts its result screen.
        RBWidgetActivity w = buildActivity(RBWidgetActivity.class).create().get();
        assertTrue(w.isFinishing());
        assertEquals("svc", am.getBackgroundPackage());
        RBWidAfter after = start(w, RBWidAfter.class);
        assertEquals("0.95 GB RAM free now", text(after, R.id.tx_ram_rbwidg));
        idle(1100);
        // Finish closes the result screen without opening anything.
        after.findViewById(R.id.btn_finish_rbwidg).performClick();
        assertTrue(after.isFinishing());
        assertNull(next(after));
        int[] ids = {R.id.btn_power_rbwidg, R.id.btn_cc_rbwidg, R.id.btn_bs_rbwidg, R.id.btn_cd_rbwidg};
        Class<?>[] to = {RBActivity.class, JunkCleanActivity.class, BsOptActi.class, CDMain.class};
        for (int i = 0; i < ids.length; i++) {
            idle(1100);
            View b = after.findViewById(ids[i]);
            b.performClick();
            // The second tap comes within the guard, so only one intent is queued per button.
            b.performClick(); // within 1 s: ignored
            opened(after, to[i]);
            assertNull(next(after));
        }
    }

    @Test
    public void reportShowsLinePerSenderAndHomeOpensMain() {
        // The report reads this static field for the junk-cleaner line.
        JunkCleanActivity.jnkString = "12 MB";
        // A null sender gives the default "already optimized" line.
        String[] from = {"CCActivity", "RBiActivity", null};
        String[] line = {"12 MB Junk cleaned", "0.95 GB RAM free now", "Your phone is already optimized"};
        MStudio_CleaningReport r = null;
        for (int i = 0; i < 3; i++) {
            r = buildActivity(MStudio_CleaningReport.class,
                    new Intent(app, MStudio_CleaningReport.class).putExtra("from", from[i])).setup().get();
            assertEquals(line[i], text(r, R.id.tx_report_cleaning));
        }
        r.findViewById(R.id.btn_home_cleaning).performClick();
        opened(r, Majestic_MainActivity_Studio.class);
    }
}
