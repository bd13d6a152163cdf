/*
 * Keeps the Context passed to init, and also a separately constructed instance of this class in a
 * public field; it defines no other state or behaviour.
 */
package com.torvafen.sso.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model for input code dialog
 */
public class ManualInputDialogViewModel extends ViewModel {

    private static final String TAG = "ManualInputDialogModel";

    private Context context;

    public ManualInputDialogViewModel manualInputDialogViewModel;

    public void init(Context context) {
        this.context = context;
        manualInputDialogViewModel = new ManualInputDialogViewModel();
    }



}
