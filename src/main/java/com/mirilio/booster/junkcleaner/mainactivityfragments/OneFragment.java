/*
 * Drives the main dashboard: it shows RAM and internal-storage usage as text and donut progress
 * bars, pulses a circle, shows a banner ad and sends taps to the tool screens. onCreateView binds
 * every view, starts the shimmer on the RAM percentage and the looping circle animation, makes
 * this fragment the click listener for all ten clickable views, and requests the banner. onStart
 * runs after onCreateView and refreshes the figures each time the fragment becomes visible, RAM
 * first and then storage. Clicks pass a one-second guard, then either start an activity or swap a
 * new fragment into the mainscreen container on the back stack. onDestroyView stops the shimmer.
 */
package com.mirilio.booster.junkcleaner.mainactivityfragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.mirilio.booster.junkcleaner.Majestic_MainActivity_Studio;
import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.SecurityActivity;
import com.mirilio.booster.junkcleaner.memoryinformation.DeviceMemory;
import com.mirilio.booster.junkcleaner.memoryinformation.DeviceMemoryInfo;
import com.mirilio.booster.junkcleaner.newgs_cputemprature.CDMain;
import com.mirilio.booster.junkcleaner.newrambooster.RBActivity;
import com.mirilio.booster.junkcleaner.powersaveractivities.BSMain;
import com.mirilio.booster.junkcleaner.reportsactivities.AlreadyBS;
import com.mirilio.booster.junkcleaner.ui.EasyCubicInterpolator;
import com.mirilio.booster.junkcleaner.ui.JunkCleanActivity;
import com.mirilio.booster.junkcleaner.ui.StartCleanCircleView;
import com.mirilio.booster.junkcleaner.util.ContextUtil;

import java.text.DecimalFormat;

public class OneFragment extends Fragment implements View.OnClickListener, Majestic_MainActivity_Studio.OnBackPressedListener {

    RelativeLayout btnprogressbarboost, btnprogressbarclearcache;
    Button btnToolkit, btnMine;
    LinearLayout bsaver, powerboost, cooler, phonebooster, fullscan, linearLayout;
    Shimmer shimmer;

    Button btnTKActi;
    /**
     * Built in initValueAnim. Its own end listener restarts it, so once started it keeps looping.
     */
    public AnimatorSet animatorSet;
    Button btndeviceSecurity;
    Button powerSaverActi;
    Button btnStatusActi;
    String noteTS;
    private TextView txtAvail;
    /**
     * elapsedRealtime of the last accepted click. Starting at 0 lets the first click through,
     * because device uptime is normally well past one second.
     */
    private long mLastClickTime = 0;

    private NativeAdsManager manager;
    private AdView mAdView;

    private NativeAdScrollView nativeAdScrollView;
    Button imgbtnramboosterActi;
    Button imgbtncachecleanerActi;

    private ShimmerTextView txtTotal;
    private TextView totalramtext;
    private TextView freeramtext;
    DonutProgress progressIndicator;
    DonutProgress ramprogressbar;
    ShimmerTextView usedSpacepercentText;
    private ShimmerTextView usedrampercentagetext;
    ImageView inAnimCircle;
    StartCleanCircleView outAnimCircle;

    public void onResume() {
        super.onResume();
        Majestic_MainActivity_Studio.tvram.setText("Super Cleaner");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The shimmer repeats without end; stopping it lets go of the view.
        shimmer.cancel();
        super.onDestroyView();
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Stores the application context in a static field of ContextUtil so that other code can
        // reach a context. The application context is used instead of the activity so the stored
        // reference does not tie up this activity.
        ContextUtil.sApplicationContext = getActivity().getApplicationContext();

        usedSpacepercentText = view.findViewById(R.id.used_memory_percentage);

        progressIndicator = view.findViewById(R.id.progressBar);
        freeramtext = view.findViewById(R.id.free_ram_text);
        usedrampercentagetext = view.findViewById(R.id.used_ram_percentage);
        // The shimmer must be created here because onDestroyView calls cancel on it without a null
        // check.
        shimmer = new Shimmer();
        shimmer.start(usedrampercentagetext);

        ramprogressbar = view.findViewById(R.id.progressbar_ram);
        txtTotal = view.findViewById(R.id.total_internal_memory);

        outAnimCircle = view.findViewById(R.id.iv_out_anim_circle);
        inAnimCircle = view.findViewById(R.id.iv_in_anim_circle);

        // The inner circle stays hidden, and only the outer circle is animated.
        inAnimCircle.setVisibility(View.GONE);
        // Builds animatorSet, so the null check just below always passes on this path.
        initValueAnim();
        //开始动画
        if (animatorSet != null) {
            animatorSet.start();
        }
        outAnimCircle.setVisibility(View.VISIBLE);
        outAnimCircle.setPaintColor(StartCleanCircleView.GREENCOLOR);

        txtAvail = view.findViewById(R.id.free_internal_space);
        totalramtext = view.findViewById(R.id.total_ram_text);
        imgbtnramboosterActi = view.findViewById(R.id.btn_img_ram_booster);
        imgbtncachecleanerActi = view.findViewById(R.id.btn_img_cache_cleaner);
        btnTKActi = view.findViewById(R.id.btn_fs_acti);
        btndeviceSecurity = view.findViewById(R.id.btn_cd_fragone);
        powerSaverActi = view.findViewById(R.id.btn_bs_acti);
        btnStatusActi = view.findViewById(R.id.btn_status_acti);

        btnprogressbarboost = view.findViewById(R.id.btn_boost_ram_prog);
        btnprogressbarclearcache = view.findViewById(R.id.btn_clear_cache_prog);

        btnMine = view.findViewById(R.id.btn_mine);
        btnToolkit = view.findViewById(R.id.btn_toolkit);

        // Capture button clicks
        imgbtnramboosterActi.setOnClickListener(this);
        imgbtncachecleanerActi.setOnClickListener(this);
        btnTKActi.setOnClickListener(this);
        btndeviceSecurity.setOnClickListener(this);
        powerSaverActi.setOnClickListener(this);
        btnStatusActi.setOnClickListener(this);
        btnprogressbarboost.setOnClickListener(this);
        btnprogressbarclearcache.setOnClickListener(this);
        btnToolkit.setOnClickListener(this);
        btnMine.setOnClickListener(this);

        //admob banner
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    public void registerBackListener() {
        ((Majestic_MainActivity_Studio) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Taps less than 1000 ms after the last accepted one are dropped. For example, with an
        // accepted tap at 5000 ms, a tap at 5600 is ignored and a tap at 6100 goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        // Only accepted clicks move the timestamp, so a burst of ignored taps does not extend the
        // lockout.
        mLastClickTime = SystemClock.elapsedRealtime();

        FragmentActivity activity = getActivity();
        switch (v.getId()) {
            case R.id.btn_img_ram_booster:
                Intent intent = new Intent(activity, RBActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_fs_acti:
                openBSActi();
                break;

            case R.id.btn_img_cache_cleaner:
                openCleanActi();
                break;

            case R.id.btn_cd_fragone:
                CDCCleaned();
                break;

            // Shares a store link built from this app's package name as plain text through a
            // chooser titled "Share".
            case R.id.btn_bs_acti:
                Intent i = new Intent();
                i.setAction(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                String sAux = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Share"));
                break;

            // This view, the RAM booster image and the boost progress area all open RBActivity.
            case R.id.btn_status_acti:
                Intent cpustatus = new Intent(activity, RBActivity.class);
                startActivity(cpustatus);
                break;

            case R.id.btn_boost_ram_prog:
                Intent intent4 = new Intent(activity, RBActivity.class);
                startActivity(intent4);
                break;

            case R.id.btn_clear_cache_prog:
                openCleanActi();
                break;
            // Each tap builds a new fragment instance. Because setFragment adds the transaction to
            // the back stack, Back returns to this fragment.
            case R.id.btn_mine:
                setFragment(new MineFragment());
                break;

            case R.id.btn_toolkit:
                setFragment(new TwoFragment());
                break;

        }
    }

    /**
     * Replaces whatever is in the activity's mainscreen container with p, and records the
     * transaction on the back stack under no name so that Back pops it.
     */
    public void setFragment(Fragment p) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.mainscreen, p);
        ft.addToBackStack(null).commit();
    }

    private void openSecurityActivity() {
        Intent securityintent = new Intent(getContext(), SecurityActivity.class);
        startActivity(securityintent);
    }

    /**
     * Only forwards to openCD.
     */
    private void CDCCleaned() {
        openCD();

    }

    private void launchccleaned() {
        Intent intent = new Intent(getActivity(), AlreadyBS.class);
        startActivity(intent);
    }

    private void openCD() {
        Intent intt = new Intent(getActivity(), CDMain.class);
        startActivity(intt);
    }

    private void openBSActi() {
        Intent intt = new Intent(getActivity(), BSMain.class);
        startActivity(intt);
    }

    private void openCleanActi(){
        Intent intt = new Intent(getActivity(), JunkCleanActivity.class);
        // Passes a string extra to JunkCleanActivity under this key.
        intt.putExtra("junkcllforinterstitial", "successs");
        startActivity(intt);
    }

    /**
     * Both readers write into views bound in onCreateView, which has always run before onStart, so
     * the figures are refreshed on every start.
     */
    public void onStart() {
        Raminfo();
        InternalStorageInfo();//internal
        super.onStart();
    }

    private void Raminfo() {
        ActivityManager mgr = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInf = new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(memInf);
        // noteTS holds the available RAM as a human-readable size string from Formatter.
        noteTS = Formatter.formatFileSize(getActivity(), memInf.availMem);

        // totalMem exists only from API 16, so on older devices the total, the bar and the
        // percentage are skipped and a toast is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            DecimalFormat decimal = new DecimalFormat(" 0.00 GB");
            // Long division runs first, then / 1024. For example, totalMem 4,194,304,000 gives
            // 4000, shown as " 3.91 GB".
            double totalRam2 = memInf.totalMem / 1048576L;
            if (totalramtext != null) {
                totalramtext.setText(decimal.format(totalRam2 / 1024d));
            }

            //total ram to mb
            int totalramprogres = (int) (memInf.totalMem / 1048576L);

            //used ram to mb
            int usedramprogres = (int) ((memInf.totalMem / 1048576L) - (memInf.availMem / 1048576L));

            //ram progressbar
            if (ramprogressbar != null) {
                ramprogressbar.setMax(totalramprogres);
                ramprogressbar.setProgress(usedramprogres);
            }

            //usedramper

            long usedRam = memInf.totalMem - memInf.availMem;

            // Uses long arithmetic so that usedRam * 100 cannot overflow an int, and the result is
            // truncated. For example, 2,621,440,000 used of 4,194,304,000 gives 62.5, shown as "62
            // %".
            int usedPercent = (int) ((usedRam * 100L) / memInf.totalMem);

            if (usedrampercentagetext != null) {
                usedrampercentagetext.setText(usedPercent + " %");
            }

        }  else {
            Toast.makeText(getActivity(), "You have an old version of Andoid that's why total RAM is not showing", Toast.LENGTH_SHORT).show();
        }

        // The long division runs first and drops the fraction. For example, availMem 1,572,864,000
        // gives 1500, and 1500 / 1024 = 1.4648 is shown as " 1.46 GB".
        double availRam1 = memInf.availMem / 1048576L;
        DecimalFormat decim = new DecimalFormat(" 0.00 GB");

        if (freeramtext != null) {
            freeramtext.setText(decim.format(availRam1 / 1024d));
        }
    }

    /**
     * Fills the storage row. The text shows "free / total" as formatted sizes, and the percentage
     * and the donut bar come from DeviceMemory.
     */
    private void InternalStorageInfo() {
        String internalTotal = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String internalFree = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());

        txtTotal.setText(getString(R.string.heart_txt_storage_used));
        txtAvail.setText("  " + internalFree + " / " + internalTotal);
        // The cast to int drops any fraction of the percentage.
        usedSpacepercentText.setText((int) DeviceMemory.getInternalUsedSpacepercnt() + " %");
        // Both values are cast to int because the donut's max and progress are set as ints.
        int total = (int) (DeviceMemory.getInternalStorageSpace());
        int used = (int) (DeviceMemory.getInternalUsedSpace());
        if (progressIndicator != null) {
            progressIndicator.setMax(total);
            progressIndicator.setProgress(used);
        }
    }

    /**
     * Builds a 2900 ms pulse for the outer circle. The scale grows from 1.0 to 1.2 over the whole
     * 2900 ms, while the alpha waits 2000 ms and then fades from 0.2 to 0 in 900 ms, so both
     * finish together.
     */
    private void initValueAnim() {
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0.2f, 0.0f);
        alphaAnim.setDuration(900);
        // During this delay the circle keeps the alpha set before start, which startAnim resets to
        // 0.2 on each loop.
        alphaAnim.setStartDelay(2000);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outAnimCircle.setAlpha((float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f, 1.2f);
        scaleAnim.setDuration(2900);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outAnimCircle.setScaleX((float) animation.getAnimatedValue());
                outAnimCircle.setScaleY((float) animation.getAnimatedValue());
            }
        });
        animatorSet = new AnimatorSet();

        // An AnimatorSet passes its interpolator to every child animation, so both the scale and
        // the fade use this curve.
        animatorSet.setInterpolator(new EasyCubicInterpolator(0, 0, 0.58f, 1));
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // Not an override. It is called from the delayed Runnable below, and it restores alpha
            // to 0.2 because the previous run ended fully transparent.
            public void startAnim() {
                outAnimCircle.setAlpha(0.2f);
                animatorSet.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Waits 1000 ms after each end before restarting, so one full cycle takes about
                // 3.9 s.
                outAnimCircle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnim();
                    }
                }, 1000);
            }
        });
        // Both animators start at the same moment, and the start delay of alphaAnim staggers the
        // fade.
        animatorSet.playTogether(scaleAnim, alphaAnim);
    }

    @Override
    public String doBack() {
        // Same title string that onResume writes to tvram.
        return "Super Cleaner";
    }
}
