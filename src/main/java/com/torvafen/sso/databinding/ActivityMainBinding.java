/*
 * Abstract data binding for activity_main. It exposes the toolbar, the floating action menu and
 * its two buttons, the logo, the empty-list text, the project list and the loading spinner, plus
 * the ProjectRegistrationViewModel the layout binds to. Static inflate and bind helpers create or
 * attach a binding for that layout, using the default component unless one is given. The subclass
 * turns model changes into view updates.
 */
package com.torvafen.sso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.torvafen.sso.R;
import com.torvafen.sso.ui.viewmodel.ProjectRegistrationViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * The view fields are assigned only here and are final, so each view reference is fixed for
     * the binding's lifetime.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout activityMainConstraintContainer, ImageView activityMainLogo,
            TextView activityMainNoRegistrationTxt, RecyclerView activityMainProjectListRecyclerView,
            Toolbar activityMainToolbar, FloatingActionButton activityManualInputAdd,
            FloatingActionButton activityQrScannerAdd, FloatingActionMenu menu,
            ContentLoadingProgressBar spinnerLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMainConstraintContainer = activityMainConstraintContainer;
        this.activityMainLogo = activityMainLogo;
        this.activityMainNoRegistrationTxt = activityMainNoRegistrationTxt;
        this.activityMainProjectListRecyclerView = activityMainProjectListRecyclerView;
        this.activityMainToolbar = activityMainToolbar;
        this.activityManualInputAdd = activityManualInputAdd;
        this.activityQrScannerAdd = activityQrScannerAdd;
        this.menu = menu;
        this.spinnerLoading = spinnerLoading;
    }

    /**
     * Implementations record the new model and schedule a rebind that re-reads the adapter and
     * both observable fields.
     */
    public abstract void setModel(@Nullable ProjectRegistrationViewModel model);

    @Nullable
    public ProjectRegistrationViewModel getModel() {
        return mModel;
    }

    /**
     * Written by setModel(), which notifies BR.model after each assignment.
     */
    @Bindable
    protected ProjectRegistrationViewModel mModel;

    /**
     * This is the layout's root view; the subclass maps it from slot 0.
     */
    @NonNull
    public final ConstraintLayout activityMainConstraintContainer;
    @NonNull
    public final ImageView activityMainLogo;
    /**
     * Its visibility, like the logo's, follows model.showEmpty.
     */
    @NonNull
    public final TextView activityMainNoRegistrationTxt;
    /**
     * Its adapter comes from the model's getAdapter and is applied through CustomViewBindings.
     */
    @NonNull
    public final RecyclerView activityMainProjectListRecyclerView;
    /**
     * The toolbar, the menu and its two buttons have ids but no bound expressions, so bindings
     * never touch them after inflation.
     */
    @NonNull
    public final Toolbar activityMainToolbar;
    @NonNull
    public final FloatingActionButton activityManualInputAdd;
    @NonNull
    public final FloatingActionButton activityQrScannerAdd;
    @NonNull
    public final FloatingActionMenu menu;
    /**
     * Its visibility follows model.loading.
     */
    @NonNull
    public final ContentLoadingProgressBar spinnerLoading;
    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view comes
     * back unattached.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMainBinding) ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMainBinding) ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    /**
     * Attaches to an already inflated view; the cast in the overload assumes the view came from
     * activity_main.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
    }
}
