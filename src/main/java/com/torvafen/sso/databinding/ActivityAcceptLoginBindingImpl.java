/*
 * Pushes three observable fields of AcceptLoginViewModel into the accept-login views: the image
 * drawable, the image visibility and the description text. A long bit mask records what changed.
 * Each observable's change callback sets its own bit, setModel sets the model bit, and
 * invalidateAll sets a bit that stands for everything. executeBindings swaps the mask to zero
 * under the lock, re-reads and re-registers only the observables whose bits are set, then writes
 * only the affected views.
 */
package com.torvafen.sso.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torvafen.sso.BR;
import com.torvafen.sso.ui.viewmodel.AcceptLoginViewModel;

public class ActivityAcceptLoginBindingImpl extends ActivityAcceptLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree and fills a 3-slot array: slot 0 is the root, slot 1 the
     * text and slot 2 the image. No included layouts or id-only views exist here, hence both
     * tables are null.
     */
    public ActivityAcceptLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAcceptLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // The tags only served as markers for finding views during mapping, so they are cleared
        // afterwards.
        this.activityAcceptLoginImgStatus.setTag(null);
        this.activityAcceptLoginTxtStatus.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first rebind write every view, even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and each mask in executeBindings (0x19, 0x1a,
                // 0x1c) contains it, so all three views are rewritten. The mask is assigned rather
                // than ORed because every other bit is implied.
                mDirtyFlags = 0x10L;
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

    /**
     * Returns false for any variable id other than BR.model, telling callers this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((AcceptLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable AcceptLoginViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The model bit 0x8 is in all three masks, so replacing the model re-reads every field
            // and moves change listeners to the new model's observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAcceptLoginStatusImageSrc((ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onChangeModelAcceptLoginImageStatusVisibility((ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelAcceptLoginTxtDescription((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAcceptLoginStatusImageSrc(ObservableField<Drawable> ModelAcceptLoginStatusImageSrc, int fieldId) {
        // Only a whole-object change (BR._all), which ObservableField sends on set, marks the bit.
        // Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAcceptLoginImageStatusVisibility(ObservableInt ModelAcceptLoginImageStatusVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAcceptLoginTxtDescription(ObservableField<String> ModelAcceptLoginTxtDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is read and cleared inside the lock, so a change arriving during binding sets a
        // fresh bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelAcceptLoginTxtDescriptionGet = null;
        ObservableField<Drawable> modelAcceptLoginStatusImageSrc = null;
        int modelAcceptLoginImageStatusVisibilityGet = 0;
        ObservableField<String> modelAcceptLoginTxtDescription = null;
        Drawable modelAcceptLoginStatusImageSrcGet = null;
        AcceptLoginViewModel model = mModel;
        ObservableInt modelAcceptLoginImageStatusVisibility = null;

        // Example: if only the image source changed, the mask is 0x1. 0x1 & 0x19 is nonzero, while
        // 0x1 & 0x1a and 0x1 & 0x1c are zero, so only the drawable is read and set.
        if ((dirtyFlags & 0x19L) != 0) {



                if (model != null) {
                    // read Model.acceptLoginStatusImageSrc
                    modelAcceptLoginStatusImageSrc = model.acceptLoginStatusImageSrc;
                }
                // Registering at slot 0 ties this observable's changes to onFieldChange with id 0,
                // and it follows whichever model is current.
                updateRegistration(0, modelAcceptLoginStatusImageSrc);


                if (modelAcceptLoginStatusImageSrc != null) {
                    // read Model.acceptLoginStatusImageSrc.get()
                    modelAcceptLoginStatusImageSrcGet = modelAcceptLoginStatusImageSrc.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (model != null) {
                    // read Model.acceptLoginImageStatusVisibility
                    modelAcceptLoginImageStatusVisibility = model.acceptLoginImageStatusVisibility;
                }
                updateRegistration(1, modelAcceptLoginImageStatusVisibility);


                // With no model the visibility stays 0, which equals View.VISIBLE, so the image
                // stays shown with a null drawable rather than hidden.
                if (modelAcceptLoginImageStatusVisibility != null) {
                    // read Model.acceptLoginImageStatusVisibility.get()
                    modelAcceptLoginImageStatusVisibilityGet = modelAcceptLoginImageStatusVisibility.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {



                if (model != null) {
                    // read Model.acceptLoginTxtDescription
                    modelAcceptLoginTxtDescription = model.acceptLoginTxtDescription;
                }
                updateRegistration(2, modelAcceptLoginTxtDescription);


                if (modelAcceptLoginTxtDescription != null) {
                    // read Model.acceptLoginTxtDescription.get()
                    modelAcceptLoginTxtDescriptionGet = modelAcceptLoginTxtDescription.get();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.activityAcceptLoginImgStatus, modelAcceptLoginStatusImageSrcGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The observable holds a View visibility constant, which is passed straight to
            // setVisibility.
            this.activityAcceptLoginImgStatus.setVisibility(modelAcceptLoginImageStatusVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.activityAcceptLoginTxtStatus, modelAcceptLoginTxtDescriptionGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.acceptLoginStatusImageSrc
        flag 1 (0x2L): model.acceptLoginImageStatusVisibility
        flag 2 (0x4L): model.acceptLoginTxtDescription
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
