/*
 * Holds the observable values that the accept-login screen binds to: a loading visibility, a
 * status text, a status-image visibility and a status drawable. The three setters switch these
 * values between the pending, success and failed states. init must run first, because it creates
 * the observable fields and stores the Context that the setters use to load strings and drawables;
 * before init, the fields are null.
 */
package com.torvafen.sso.ui.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

import com.torvafen.sso.R;

/**
 * View model with fields and functions to use in data bindings for Accept login view.
 *
 */
public class AcceptLoginViewModel extends ViewModel {

    private static final String TAG = "AcceptLoginActivityViewModel";

    private Context context;

    public AcceptLoginViewModel acceptLoginBinding;

    public ObservableInt loading;
    public ObservableField<String> acceptLoginTxtDescription;
    public ObservableInt acceptLoginImageStatusVisibility;
    public ObservableField<Drawable> acceptLoginStatusImageSrc;

    @SuppressLint("UseCompatLoadingForDrawables")
    public void init(Context context) {
        this.context = context;
        acceptLoginBinding = new AcceptLoginViewModel();

        // Setup Initial views
        loading = new ObservableInt(View.GONE);
        acceptLoginImageStatusVisibility = new ObservableInt(View.GONE);
        acceptLoginTxtDescription = new ObservableField<>(context.getString(R.string.accept_login_activity_txt_status_pending));
        // The pending state already holds the success icon, but its visibility is GONE, so nothing
        // shows until a status setter makes the image visible.
        acceptLoginStatusImageSrc = new ObservableField<>(context.getDrawable(R.drawable.icon_success_black));

    }

    public void setPending() {
        // Restores exactly the values init sets, so the screen can return to pending after a
        // result.
        loading.set(View.GONE);
        acceptLoginTxtDescription.set(context.getString(R.string.accept_login_activity_txt_status_pending));
        acceptLoginImageStatusVisibility.set(View.GONE);
        acceptLoginStatusImageSrc.set(context.getDrawable(R.drawable.icon_success_black));
    }

    public void setStatusSuccess() {
        loading.set(View.GONE);
        acceptLoginTxtDescription.set(context.getString(R.string.accept_login_activity_txt_status_success));
        // Success and failure both reveal the image; only the drawable differs, and loading stays
        // GONE in all three states.
        acceptLoginImageStatusVisibility.set(View.VISIBLE);
        acceptLoginStatusImageSrc.set(context.getDrawable(R.drawable.icon_success_black));
    }

    public void setStatusFailed() {
        loading.set(View.GONE);
        acceptLoginTxtDescription.set(context.getString(R.string.accept_login_activity_txt_status_failed));
        acceptLoginImageStatusVisibility.set(View.VISIBLE);
        // The only state that swaps in the error icon; setPending and setStatusSuccess both put
        // the success icon back.
        acceptLoginStatusImageSrc.set(context.getDrawable(R.drawable.icon_error_black));
    }
}
