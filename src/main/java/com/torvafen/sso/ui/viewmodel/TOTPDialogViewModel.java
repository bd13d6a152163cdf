/*
 * Stores the Context given to init and a separately constructed instance of this class in
 * otpDialog; TOTPDialogFragment binds this view model to its layout as the model.
 */
package com.torvafen.sso.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model for {@link com.torvafen.sso.ui.dialog.TOTPDialogFragment}
 */
public class TOTPDialogViewModel extends ViewModel {


    private static final String TAG = "OTPDialogView";
    private Context context;

    public TOTPDialogViewModel otpDialog;

    public void init(Context context) {
        this.context = context;
        otpDialog = new TOTPDialogViewModel();
    }

}
