/*
 * Shows a screen with the currently available RAM in gigabytes and three rows: send feedback by
 * email, open the About screen, and share the app. onCreateView binds the views, makes this
 * fragment the click listener for the rows and reads the memory figure once, so the number stays
 * as it was until the view is recreated. onResume writes the screen title into the host activity's
 * static tvram view. doBack returns the same title string to whatever registerBackListener has
 * registered this fragment with on the host activity.
 */
package com.mirilio.booster.junkcleaner.mainactivityfragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirilio.booster.junkcleaner.About;
import com.mirilio.booster.junkcleaner.Majestic_MainActivity_Studio;
import com.mirilio.booster.junkcleaner.R;

import java.text.DecimalFormat;

public class MineFragment extends Fragment implements View.OnClickListener, Majestic_MainActivity_Studio.OnBackPressedListener {

    //--------------------------------//
    View view;
    TextView txtAvail;
    LinearLayout feedback_layout, about_layout, share_layout;
    //--------------------------------//

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_mine, container, false);

        // Must be bound before updateInternalMemoryInfo runs below, because that method writes
        // into it.
        txtAvail = view.findViewById(R.id.mine_textview_size_trip);

        feedback_layout = view.findViewById(R.id.feedback_layout);
        about_layout = view.findViewById(R.id.about_layout);
        share_layout = view.findViewById(R.id.share_layout);


        // All three rows share one listener, and onClick tells them apart by view id.
        feedback_layout.setOnClickListener(this);
        about_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);

        // The memory reading is taken only here, once per created view, and not again on resume.
        updateInternalMemoryInfo();

        return view;
    }

    /**
     * Casts the host to Majestic_MainActivity_Studio, so this throws ClassCastException if the
     * fragment is hosted by any other activity.
     */
    public void registerBackListener() {
        ((Majestic_MainActivity_Studio) getActivity()).setOnBackPressedListener(this);
    }

    public void onResume() {
        super.onResume();
        // tvram is a static field, so the title is set without needing a reference to the host
        // instance.
        Majestic_MainActivity_Studio.tvram.setText("Mine");
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.feedback_layout:
                EmailMethod();
                break;

            case R.id.about_layout:
                Intent intentAbout = new Intent(getActivity(), About.class);
                startActivity(intentAbout);
                break;

            case R.id.share_layout:
                shareApp(getContext());
                break;

        }
    }


    //privacy policy coding
    private void privacy_policy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.privacypolicygenerator.info/live.php?token=YOUR_PRIVACY_POLICY_TOKEN"));
        startActivity(browserIntent);

    }


    private void EmailMethod() {
        // With ACTION_SENDTO and a mailto URI, only apps that handle mailto match; the subject and
        // starter text are prefilled and the user picks an app from a chooser.
        Uri uri = Uri.fromParts("mailto", "support@example.com", null);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "MiriLio for android Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "Your Feedback: ");
        startActivity(Intent.createChooser(intent, "Send Email from"));
    }

    /**
     * Starts the activity through the given context rather than the fragment, and
     * FLAG_ACTIVITY_NEW_TASK is required when that context is not an Activity. The package name is
     * appended to the text so the link ends with this app's id.
     */
    public void shareApp(Context context) {
        Intent i = new Intent();
        i.setAction(android.content.Intent.ACTION_SEND);
        String text = " i'm using " + getString(R.string.app_name) + " it's amazing \n download it form\n http://play.google.com/store/apps/details?id=";
        i.putExtra(Intent.EXTRA_TEXT, text + context.getPackageName());
        i.setType("text/plain");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public String doBack() {
        // Same title string that onResume writes to tvram.
        return "Mine";
    }

    private void updateInternalMemoryInfo() {

        // getActivity() is dereferenced, so this must only run while the fragment is attached.
        ActivityManager activityManager = (ActivityManager) getActivity().getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memInf = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memInf);
        // The division is on longs, so the fraction is dropped before widening. For example,
        // availMem 2,097,152,000 gives 2000, and 2000 / 1024 shows "1.95 GB".
        double availRam1 = memInf.availMem / 1048576L;
        DecimalFormat decim = new DecimalFormat("0.00 GB");

        // The guard only matters if the layout lacks the view id, because onCreateView binds it
        // before this call.
        if (txtAvail != null) {
            txtAvail.setText(decim.format(availRam1 / 1024d));
        }

    }
}
