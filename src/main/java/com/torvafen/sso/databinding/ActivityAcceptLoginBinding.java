/*
 * Abstract data binding for the activity_accept_login layout. It holds the status image view, the
 * status text view and the AcceptLoginViewModel that the layout reads, while the subclass decides
 * how model changes reach the views. Static inflate and bind helpers create or attach a binding
 * for that layout, using the default binding component unless one is passed.
 */
package com.torvafen.sso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvafen.sso.R;
import com.torvafen.sso.ui.viewmodel.AcceptLoginViewModel;

public abstract class ActivityAcceptLoginBinding extends ViewDataBinding {

    /**
     * _localFieldCount tells the base class how many observable fields the subclass may register
     * for change tracking; the subclass passes 3.
     */
    protected ActivityAcceptLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView activityAcceptLoginImgStatus, TextView activityAcceptLoginTxtStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityAcceptLoginImgStatus = activityAcceptLoginImgStatus;
        this.activityAcceptLoginTxtStatus = activityAcceptLoginTxtStatus;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind rather than updating
     * views at once.
     */
    public abstract void setModel(@Nullable AcceptLoginViewModel model);

    @Nullable
    public AcceptLoginViewModel getModel() {
        return mModel;
    }

    /**
     * Written by setModel(), which notifies BR.model after each assignment.
     */
    @Bindable
    protected AcceptLoginViewModel mModel;

    @NonNull
    public final ImageView activityAcceptLoginImgStatus;
    @NonNull
    public final TextView activityAcceptLoginTxtStatus;

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view comes
     * back unattached.
     */
    @NonNull
    public static ActivityAcceptLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAcceptLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAcceptLoginBinding) ViewDataBinding.<ActivityAcceptLoginBinding>inflateInternal(inflater, R.layout.activity_accept_login, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the layout's root has no parent layout parameters until it is
     * added somewhere.
     */
    @NonNull
    public static ActivityAcceptLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAcceptLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAcceptLoginBinding) ViewDataBinding.<ActivityAcceptLoginBinding>inflateInternal(inflater, R.layout.activity_accept_login, null, false, component);
    }

    /**
     * Attaches to a view that is already inflated; the cast in the overload assumes the view came
     * from activity_accept_login.
     */
    public static ActivityAcceptLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAcceptLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAcceptLoginBinding) bind(component, view, R.layout.activity_accept_login);
    }
}
