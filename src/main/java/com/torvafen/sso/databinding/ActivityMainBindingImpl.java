/*
 * Binds ProjectRegistrationViewModel to the main screen. model.loading drives the spinner's
 * visibility, model.showEmpty drives both the logo and the empty text, and the model's adapter is
 * set on the project list. Each observable sets its own bit, setModel sets the model bit, and
 * invalidateAll sets a full-refresh bit. executeBindings then consumes the mask and updates only
 * the views whose masks overlap it.
 */
package com.torvafen.sso.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.torvafen.sso.BR;
import com.torvafen.sso.R;
import com.torvafen.sso.ui.adapater.ProjectRegistrationRecyclerViewAdapter;
import com.torvafen.sso.ui.binding.CustomViewBindings;
import com.torvafen.sso.ui.viewmodel.ProjectRegistrationViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with only an id and no binding expression are listed here with their slots, 5 to
        // 8, so mapBindings can place them; these are the toolbar, the menu and both buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_main_toolbar, 5);
        sViewsWithIds.put(R.id.menu, 6);
        sViewsWithIds.put(R.id.activity_manual_input_Add, 7);
        sViewsWithIds.put(R.id.activity_qr_scanner_add, 8);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots: 0 the root container, 1 the list, 2 the logo, 3 the empty text, 4
        // the spinner, and 5 to 8 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the number of tracked observable fields, loading and showEmpty. The adapter
        // is read through a plain getter and is not observed.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[5]
            , (FloatingActionButton) bindings[7]
            , (FloatingActionButton) bindings[8]
            , (FloatingActionMenu) bindings[6]
            , (ContentLoadingProgressBar) bindings[4]
            );
        // Only the five expression-bound views are listed here; their tags served only to locate
        // them during mapBindings.
        this.activityMainConstraintContainer.setTag(null);
        this.activityMainLogo.setTag(null);
        this.activityMainNoRegistrationTxt.setTag(null);
        this.activityMainProjectListRecyclerView.setTag(null);
        this.spinnerLoading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and lies in every mask used in executeBindings (0xf,
                // 0xc, 0xd, 0xe).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((ProjectRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ProjectRegistrationViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The model bit 0x4 is in 0xc, 0xd and 0xe, so a new model re-reads the adapter and
            // both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelLoading((ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelShowEmpty((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLoading(ObservableInt ModelLoading, int fieldId) {
        // Only a whole-object change (BR._all) marks the loading bit; returning true asks the base
        // class for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowEmpty(ObservableInt ModelShowEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelLoadingGet = 0;
        int modelShowEmptyGet = 0;
        ProjectRegistrationRecyclerViewAdapter modelGetAdapter = null;
        ProjectRegistrationViewModel model = mModel;
        ObservableInt modelLoading = null;
        ObservableInt modelShowEmpty = null;

        // 0xf is the union of all four bits, so a zero mask skips every read.
        if ((dirtyFlags & 0xfL) != 0) {


            // The adapter mask 0xc holds only the model and full-refresh bits, so a change to
            // loading or showEmpty never re-sets the adapter. A different adapter from the same
            // model takes effect only after setModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (model != null) {
                        // read Model.getAdapter()
                        modelGetAdapter = model.getAdapter();
                    }
            }
            // Example: when loading changes, the mask is 0x1. 0x1 & 0xd is nonzero, while 0x1 &
            // 0xe and 0x1 & 0xc are zero, so only the spinner visibility is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {



                    if (model != null) {
                        // read Model.loading
                        modelLoading = model.loading;
                    }
                    updateRegistration(0, modelLoading);


                    if (modelLoading != null) {
                        // read Model.loading.get()
                        modelLoadingGet = modelLoading.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (model != null) {
                        // read Model.showEmpty
                        modelShowEmpty = model.showEmpty;
                    }
                    updateRegistration(1, modelShowEmpty);


                    if (modelShowEmpty != null) {
                        // read Model.showEmpty.get()
                        modelShowEmptyGet = modelShowEmpty.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // One showEmpty value is applied to both views, so the logo and the text always show
            // or hide together. With no model it stays 0, which is View.VISIBLE.
            this.activityMainLogo.setVisibility(modelShowEmptyGet);
            this.activityMainNoRegistrationTxt.setVisibility(modelShowEmptyGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With no model, null is passed as the adapter.
            CustomViewBindings.bindRecyclerViewAdapter(this.activityMainProjectListRecyclerView, modelGetAdapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no model the spinner gets 0, which is View.VISIBLE.
            this.spinnerLoading.setVisibility(modelLoadingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.loading
        flag 1 (0x2L): model.showEmpty
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
