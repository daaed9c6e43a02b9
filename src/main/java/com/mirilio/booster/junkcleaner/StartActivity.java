/*
 * Consent gate shown before the permission screen. A stored "agree" under "agreement" in the
 * "session" preferences sends the user straight on to PermissionActivity. Otherwise it shows
 * underlined links to the privacy and terms pages, a checkbox and a start button. Pressing start
 * while agreement is true stores "agree" and moves on; while it is false, a toast asks the user to
 * check the terms.
 */
package com.mirilio.booster.junkcleaner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class StartActivity extends AppCompatActivity {

    TextView btn_start;
    CheckBox checkBox;
    TextView tv_privcypolicy;
    TextView tv_termsofuse;
    /**
     * Starts as true, so start proceeds before the checkbox is touched; afterwards the listener
     * keeps it equal to the checkbox state.
     */
    boolean agreement=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mainbtnsss)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" +getString(R.string.app_title)+ "</font>"));
        btn_start=findViewById(R.id.btn_start);
        tv_termsofuse=findViewById(R.id.termsofuse);
        tv_privcypolicy=findViewById(R.id.privacypolicy);
        checkBox=findViewById(R.id.checkbox);
        layoutDesign();
        // Returning users who already agreed skip to PermissionActivity, and finish removes this
        // screen from the back stack.
        String getReturnValue = getSharedPreferences("session", MODE_PRIVATE).getString("agreement","notAgree");
        if(getReturnValue.equals("agree"))
        {
            Intent intent=new Intent(StartActivity.this,PermissionActivity.class);
            startActivity(intent);
            finish();
        }
        tv_privcypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUrl(getResources().getString(R.string.privacyUrl));
            }
        });
        tv_termsofuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUrl(getResources().getString(R.string.termsofserviceUrl));
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    agreement=true;
                else
                    agreement=false;
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agreement)
                {
                    session();
                    Intent intent=new Intent(StartActivity.this,PermissionActivity.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please Check Terms and Conditions",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * When no app can open the link, ActivityNotFoundException is swallowed and the tap does
     * nothing.
     */
    public void gotoUrl(String url) {
        try {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(launchBrowser);
        } catch (ActivityNotFoundException anfe1) {

        }
    }

    public void layoutDesign(){
        // The HTML u tags make both links render underlined.
        tv_termsofuse.setText(Html.fromHtml("<p><u>Terms of Use</u></p>"));
        tv_privcypolicy.setText(Html.fromHtml("<p><u>Privacy Policy</u></p>"));
    }

    public void session()
    {

        // Persists the consent value that onCreate here and the main activity's HomeScreen read to
        // skip this screen.
        SharedPreferences.Editor getShared = getSharedPreferences("session", MODE_PRIVATE).edit();
        getShared.putString("agreement", "agree");
        getShared.commit();
        getShared.apply();
    }
}
