/*
 * Abstract base for the dialog_otp binding. It holds the progress bar view, the pin text view and
 * the model slot. DialogOtpBindingImpl supplies setModel and the binding pass. Callers reach the
 * two views through the public final fields.
 */
package com.torvafen.sso.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torvafen.sso.ui.viewmodel.TOTPDialogViewModel;

/**
 * Binding base for dialog_otp. The two view fields are fixed at construction; afterwards only the
 * model variable changes.
 */
public abstract class DialogOtpBinding extends ViewDataBinding {

    /**
     * The views arrive already found, so a subclass must look them up before calling this
     * constructor.
     */
    protected DialogOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, TextView totpTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.totpTxt = totpTxt;
    }

    public abstract void setModel(@Nullable TOTPDialogViewModel model);

    @Bindable
    protected TOTPDialogViewModel mModel;

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView totpTxt;
}
