/*
 * Binds one project row. Each pass asks the view model for the registration at the bound position
 * and shows its project name. The first, full pass also attaches two click listeners that route
 * back into _internalCallbackOnClick with source id 1 or 2. Setting either variable marks its
 * dirty bit and schedules a pass; executeBindings takes and clears the bits under the lock, then
 * reads the current variables.
 */
package com.torvafen.sso.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torvafen.sso.BR;
import com.torvafen.sso.model.registration.ProjectRegistration;
import com.torvafen.sso.ui.viewmodel.ProjectRegistrationViewModel;

/**
 * Binding for project_list_item. Dirty bits: 0x1 viewModel, 0x2 position, 0x4 full invalidation.
 * A row click calls onItemClick(position) and the delete button onDeleteClick(position).
 */
public class ProjectListItemBindingImpl extends ViewDataBinding implements com.torvafen.sso.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final Button mboundView2;
    // variables
    @Nullable
    private ProjectRegistrationViewModel mViewModel;
    /**
     * Boxed so it can be null until set; it is handed unchanged to the view model both when
     * binding and on clicks.
     */
    @Nullable
    private Integer mPosition;
    /**
     * Listener for a click on the row, with source id 1; it is created once and attached only on
     * the full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Listener for the delete button, with source id 2; it is created once and attached only on
     * the full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ProjectListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the row, 1 the project name, 2 the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ProjectListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears each mapped view's tag once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.torvafen.sso.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.torvafen.sso.generated.callback.OnClickListener(this, 2);
        // Sets only the full-invalidation bit, so the first pass binds both the listeners and the
        // name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is full invalidation; the pass that follows reattaches the listeners and
                // rereads the name.
                mDirtyFlags = 0x4L;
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
        // Accepts viewModel and position; setVariable returns false for any other id.
        if (BR.viewModel == variableId) {
            setViewModel((ProjectRegistrationViewModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ProjectRegistrationViewModel ViewModel) {
        // Stores the value before marking it dirty, so the pending pass reads the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules a pass rather than binding at once.
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer Position) {
        // Same order as setViewModel: store the value, set bit 0x2, notify, then schedule a pass.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a pass here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during the pass sets a
            // fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProjectRegistrationViewModel viewModel = mViewModel;
        Integer position = mPosition;
        ProjectRegistration viewModelGetProjectRegistrationAtPosition = null;
        String viewModelGetProjectRegistrationAtPositionProjectName = null;

        // 0x7 covers all three bits, because the name depends on both variables and on full
        // invalidation. After setPosition alone, the flags are 0x2: 0x2&0x7 is nonzero, so the
        // name is reread, but 0x2&0x4 is 0, so the listeners are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getProjectRegistrationAt(position)
                    viewModelGetProjectRegistrationAtPosition = viewModel.getProjectRegistrationAt(position);
                }
                // With no view model or no registration at that position, the name stays null and
                // the text is set from null.
                if (viewModelGetProjectRegistrationAtPosition != null) {
                    // read viewModel.getProjectRegistrationAt(position).projectName
                    viewModelGetProjectRegistrationAtPositionProjectName = viewModelGetProjectRegistrationAtPosition.getProjectName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners never change, so they are attached only on a full pass.
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelGetProjectRegistrationAtPositionProjectName);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the variables at click time, so a reused row reports the position it was last
        // bound to.
        ProjectRegistrationViewModel viewModel = mViewModel;
        Integer position = mPosition;
        // A click before the variables are set does nothing.
        if (viewModel == null) {
            return;
        }
        // The source id is the one each listener was built with in the constructor.
        switch(sourceId) {
            case 1: {
                viewModel.onItemClick(position);
                break;
            }
            case 2: {
                viewModel.onDeleteClick(position);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): position
        flag 2 (0x4L): null
    flag mapping end*/
}
