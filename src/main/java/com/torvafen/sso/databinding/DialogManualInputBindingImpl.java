/*
 * Tracks only whether a rebind is pending. invalidateAll sets the single dirty bit and
 * executeBindings clears it, and nothing else ever sets it. setVariable accepts no id, so no data
 * reaches the layout's views through this binding.
 */
package com.torvafen.sso.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_manual_input. The layout has no variables and no expressions.
 */
public class DialogManualInputBindingImpl extends ViewDataBinding {

    public DialogManualInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable local fields: nothing in the layout is observed for changes.
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Invalidating at the end of construction marks a first pass as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; it stands for full invalidation.
                mDirtyFlags = 0x1L;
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
        // Returns false for every id, which tells the caller that this layout has no such
        // variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending bit without touching any view, since the layout has nothing to
            // bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
