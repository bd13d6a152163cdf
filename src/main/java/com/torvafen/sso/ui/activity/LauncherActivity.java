/*
 * Runs at launch: reads the device identifier once through SharedPreferenceUtil, starts
 * MainActivity and finishes, so Back does not return here.
 */
package com.torvafen.sso.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvafen.sso.R;
import com.torvafen.sso.utils.SharedPreferenceUtil;

public class LauncherActivity extends AppCompatActivity {

    private final static String TAG = "LauncherActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The returned identifier is discarded; only the effect of the call matters here.
        new SharedPreferenceUtil(this).getDeviceIdentifier();
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        finish();
    }
}
