/*
 * Walks the app's first-run path (consent, storage permission, Home) and then the Home screen's
 * drawer, tabs, figures, buttons and links, plus the update screen, all under Robolectric. The
 * framework does not launch anything here: each test builds an activity, pops the intent it
 * started from its shadow, and builds the next screen from that intent. setUp fixes the memory and
 * storage figures and makes AsyncTask run inline, so one looper pass is enough for the screens to
 * fill in. The helpers idle the paused main looper, and tap first waits past a 1000 ms tap guard.
 */
package com.mirilio.booster.junkcleaner;

import static android.content.Intent.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.mirilio.booster.junkcleaner.fulldevicescanactivities.FSActivity;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.SecurityActivity;
import com.mirilio.booster.junkcleaner.mainactivityfragments.MineFragment;
import com.mirilio.booster.junkcleaner.mainactivityfragments.OneFragment;
import com.mirilio.booster.junkcleaner.mainactivityfragments.TwoFragment;
import com.mirilio.booster.junkcleaner.newgs_cputemprature.CDMain;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSMain;
import com.mirilio.booster.junkcleaner.smartactivities.SmartActivity;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
    /**
     * Package id used to build the expected market and web store links.
     */
    private static final String PKG = "com.mirilio.booster.junkcleaner";
    /**
     * Web store page: the text shared from Home and the page the update screen falls back to.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=" + PKG;
    /**
     * The only runtime permission these tests grant or expect to be requested.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs the version check AsyncTask at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With this memory info the Home screen shows 4_192_000_000 / 1024³ ≈ 3.904 as " 3.90 GB"
        // and the used share (4192 − 2040) / 4192 ≈ 51.3 % as "51 %".
        var mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4_192_000_000L;
        // 2_040_000_000 / 1024³ ≈ 1.8999, shown as " 1.90 GB" on Home and "1.90 GB" on Mine.
        mi.availMem = 2_040_000_000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
        // Robolectric uses 4096-byte blocks, giving 4.096e9 bytes in total and 1.024e9 available.
        // Home shows these as "1.02 GB / 4.10 GB", dividing by 10⁹ and using the available count
        // rather than the 300_000 free blocks, which would give 1.23.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 300_000, 250_000);
    }

    /**
     * Moves the paused looper's clock forward and runs every task due within ms; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() runs the lifecycle through resume and visible. idle(0) then runs work posted during
     * those steps, so the screen is settled before the test checks it.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle(0);
        return a;
    }

    /**
     * As the first test shows, a launch without READ goes to the consent screen; with READ granted
     * the main screen stays on Home.
     */
    private Majestic_MainActivity_Studio main() {
        shadowOf(app).grantPermissions(READ);
        return start(Majestic_MainActivity_Studio.class, null);
    }

    /** Taps past the 1000 ms double-tap guard; returns the screen started. */
    private static Intent tap(Activity a, int id) {
        // The 1100 ms wait puts each tap in a row past the guard, and the idle(0) after the click
        // runs work the click posted. A tap that starts nothing yields null.
        idle(1100);
        a.findViewById(id).performClick();
        idle(0);
        return next(a);
    }

    /**
     * Pops from the shadow's queue of started intents, so each call consumes one; a later call
     * returns the next intent or null.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Fragment shown(Majestic_MainActivity_Studio a) {
        // Whatever fragment currently sits in the main container.
        return a.getSupportFragmentManager().findFragmentById(R.id.mainscreen);
    }

    /** Taps id (0: none), checks the fragment shown and the title (null: skip). */
    private static void tab(Majestic_MainActivity_Studio a, int id, Class<?> c, String title) {
        if (id != 0) tap(a, id);
        assertTrue(c.isInstance(shown(a)));
        if (title != null) assertEquals(title, text(a, R.id.tvRam_cleaner));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Share and mail actions arrive wrapped in a chooser; the real action is its EXTRA_INTENT.
     */
    private static Intent inner(Intent chooser) {
        return chooser.getParcelableExtra(EXTRA_INTENT);
    }

    /**
     * Compares only the target class name; an implicit or null intent throws here rather than
     * failing the assert.
     */
    private static void assertOpens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void firstLaunchConsentPermissionHome() {
        // Fresh preferences and no permission: the launcher hands off to consent and finishes
        // itself.
        var launcher = start(Majestic_MainActivity_Studio.class, null);
        var next = next(launcher);
        assertOpens(StartActivity.class, next);
        assertTrue(launcher.isFinishing());

        var consent = start(StartActivity.class, next);
        CheckBox box = consent.findViewById(R.id.checkbox);
        box.setChecked(false);
        // With the box unchecked the tap starts nothing and only shows a toast.
        assertNull(tap(consent, R.id.btn_start));
        assertEquals("Please Check Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertFalse(consent.isFinishing());
        box.setChecked(true);
        next = tap(consent, R.id.btn_start);
        assertOpens(PermissionActivity.class, next);
        // Consent is stored in the "session" preferences; the next test presets this key to skip
        // the consent screen.
        assertEquals("agree", app.getSharedPreferences("session", 0).getString("agreement", null));

        var perm = start(PermissionActivity.class, next);
        // Robolectric shows no system dialog, so the test grants READ and delivers the result by
        // hand with the recorded request code.
        tap(perm, R.id.btn_allow);
        var req = shadowOf(perm).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ}, req.requestedPermissions);
        shadowOf(app).grantPermissions(READ);
        perm.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertTrue(perm.isFinishing());
        // Home is built from the intent the permission screen started as it finished.
        var home = start(Majestic_MainActivity_Studio.class, next(perm));
        tab(home, 0, OneFragment.class, "Super Cleaner");

        // Permission already held: straight on.
        var again = start(PermissionActivity.class, null);
        assertOpens(Majestic_MainActivity_Studio.class, next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void consentWithoutPermissionRefusalStays() {
        app.getSharedPreferences("session", 0).edit().putString("agreement", "agree").commit();
        var launcher = start(Majestic_MainActivity_Studio.class, null);
        var next = next(launcher);
        assertOpens(PermissionActivity.class, next);

        var perm = start(PermissionActivity.class, next);
        tap(perm, R.id.btn_allow);
        int code = shadowOf(perm).getLastRequestedPermission().requestCode;
        // A denial shows the toast and keeps the screen open.
        perm.onRequestPermissionsResult(code, new String[]{READ}, new int[]{PERMISSION_DENIED});
        assertEquals("Storage permission is needed to clean your phone", ShadowToast.getTextOfLatestToast());
        // An interrupted request is a refusal too.
        perm.onRequestPermissionsResult(code, new String[0], new int[0]);
        // Both results, the denial and the empty one, raised a toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(perm.isFinishing());
        assertNull(next(perm));
    }

    @Test
    public void drawerTabsLinksAndBack() {
        var a = main();
        tab(a, R.id.nav_mine, MineFragment.class, "Mine");
        tab(a, R.id.nav_toolkit, TwoFragment.class, "Toolkit");
        tab(a, R.id.nav_home, OneFragment.class, "Super Cleaner");

        // Policy, share and rate links start intents without leaving the main screen.
        var i = tap(a, R.id.nav_policy);
        assertEquals(ACTION_VIEW, i.getAction());
        assertEquals(a.getString(R.string.privacyUrl), i.getDataString());
        i = tap(a, R.id.nav_share);
        assertEquals(ACTION_SEND, inner(i).getAction());
        assertEquals("market://details?id=" + PKG, tap(a, R.id.nav_rate).getDataString());

        // Back pops Home -> Toolkit -> Mine -> first Home, each with its title.
        a.onBackPressed();
        idle(0);
        assertEquals("Toolkit", text(a, R.id.tvRam_cleaner));
        // Two more presses pop Mine and reach the first Home; idle(0) applies the queued fragment
        // transactions.
        a.onBackPressed();
        a.onBackPressed();
        idle(0);
        tab(a, 0, OneFragment.class, "Super Cleaner");
        // With the stack empty, the first Back only warns and the second one finishes.
        a.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeFiguresAndButtons() {
        var a = main();
        assertEquals(" 3.90 GB", text(a, R.id.total_ram_text));
        assertEquals(" 1.90 GB", text(a, R.id.free_ram_text));
        assertEquals("51 %", text(a, R.id.used_ram_percentage));
        assertEquals("  1.02 GB / 4.10 GB", text(a, R.id.free_internal_space));

        // All three Home buttons lead to the same booster screen.
        for (int id : new int[]{R.id.btn_img_ram_booster, R.id.btn_status_acti, R.id.btn_boost_ram_prog}) {
            assertOpens(RBActivity.class, tap(a, id));
        }
        assertOpens(BSMain.class, tap(a, R.id.btn_fs_acti));
        assertOpens(CDMain.class, tap(a, R.id.btn_cd_fragone));
        for (int id : new int[]{R.id.btn_img_cache_cleaner, R.id.btn_clear_cache_prog}) {
            var i = tap(a, id);
            assertOpens(JunkCleanActivity.class, i);
            // The extra is checked exactly as the app spells it.
            assertEquals("successs", i.getStringExtra("junkcllforinterstitial"));
        }
        var share = tap(a, R.id.btn_bs_acti);
        assertEquals(STORE,
                inner(share).getStringExtra(EXTRA_TEXT));
        tab(a, R.id.btn_mine, MineFragment.class, null);
        // Back pops Mine so Home is shown again before the toolkit button is tapped.
        a.onBackPressed();
        tab(a, R.id.btn_toolkit, TwoFragment.class, null);
    }

    @Test
    public void mineRamFeedbackAboutShare() {
        var a = main();
        tap(a, R.id.nav_mine);
        // Mine shows the same free-RAM figure as Home, without the leading space.
        assertEquals("1.90 GB", text(a, R.id.mine_textview_size_trip));

        var mail = tap(a, R.id.feedback_layout);
        assertEquals(ACTION_SENDTO, inner(mail).getAction());
        assertEquals("mailto", inner(mail).getData().getScheme());

        var about = tap(a, R.id.about_layout);
        assertOpens(About.class, about);
        assertEquals("Version 1.0", text(start(About.class, about), R.id.tv_about_version));

        var share = tap(a, R.id.share_layout);
        assertEquals(ACTION_SEND, share.getAction());
        // Unlike the drawer share, this share is sent directly rather than through a chooser.
        assertTrue(share.getStringExtra(EXTRA_TEXT).endsWith("details?id=" + PKG));
    }

    @Test
    public void toolkitTilesOpenTheirScreens() {
        var a = main();
        tap(a, R.id.nav_toolkit);
        assertOpens(SmartActivity.class, tap(a, R.id.tk_smart));
        assertOpens(RamCleaner_Widgets.class, tap(a, R.id.tk_widgets));
        assertOpens(FSActivity.class, tap(a, R.id.tk_fullscan));
        assertOpens(SecurityActivity.class, tap(a, R.id.tk_security));
    }

    @Test
    public void updateOpensStoreOrWeb() {
        var u = start(UpdateActivity.class, null);
        // Robolectric resolves any intent by default, so the market link is started as is.
        assertEquals("market://details?id=" + PKG, tap(u, R.id.btn_update).getDataString());

        // No store app: the web page opens instead.
        shadowOf(app).checkActivities(true);
        var web = new Intent(ACTION_VIEW, Uri.parse(STORE));
        var ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        // Package and class names only need to be non-null for the resolution to match.
        ri.activityInfo.packageName = ri.activityInfo.name = "web";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, ri);
        assertEquals(web.getDataString(), tap(u, R.id.btn_update).getDataString());
    }
}
