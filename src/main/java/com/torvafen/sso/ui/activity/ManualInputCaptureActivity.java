package com.torvafen.sso.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.torvafen.sso.ApplicationState;
import com.torvafen.sso.R;
import com.torvafen.sso.ui.dialog.ManualInputDialogFragment;

/**
 * Shows the dialog to type in a registration code and hands the code back to its caller, as
 * BarcodeCaptureActivity hands back a barcode.
 */
public class ManualInputCaptureActivity extends AppCompatActivity implements ManualInputDialogFragment.ManualInputDialogListener {

    public static final String TAG = ManualInputCaptureActivity.class.getName();
    public static final String RegistrationCode = "RegistrationCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        ApplicationState.getInstance().appComponent().inject(this);

        // After re-creation the fragment manager restores the dialog itself.
        if (savedInstanceState == null) {
            new ManualInputDialogFragment().show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void registerToken(String token) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RegistrationCode, token);
        setResult(CommonStatusCodes.SUCCESS, resultIntent);
        finish();
    }

    @Override
    public void cancelAction() {
        finish();
    }
}
