/*
 * Adapts a list of ProjectRegistration items to RecyclerView rows. Each row is inflated through
 * data binding from the one layout given to the constructor. getItemViewType returns that layout
 * id, and onCreateViewHolder inflates whatever id arrives as the view type. Each row is bound to
 * the shared ProjectRegistrationViewModel and its own position, not to the item itself.
 * setProjectRegistrations only swaps the list reference, so a refresh needs a separate notify
 * call, as ProjectRegistrationViewModel.setProjectRegistrationsInAdapter makes.
 */
package com.torvafen.sso.ui.adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvafen.sso.BR;
import com.torvafen.sso.model.registration.ProjectRegistration;
import com.torvafen.sso.ui.viewmodel.ProjectRegistrationViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Generic for recycler view
 */
public class ProjectRegistrationRecyclerViewAdapter extends RecyclerView.Adapter<ProjectRegistrationRecyclerViewAdapter.GenericViewHolder> {

    private static final String TAG = "ProjectRegistrationRecy";
    private WeakReference<Context> context;
    private int layoutId;
    private List<ProjectRegistration> projectRegistrations;
    private ProjectRegistrationViewModel viewModel;

    public ProjectRegistrationRecyclerViewAdapter(Context context, @LayoutRes int layoutId, ProjectRegistrationViewModel viewmodel) {
        this.context = new WeakReference<>(context);
        this.layoutId = layoutId;
        this.viewModel = viewmodel;
    }


    @LayoutRes
    private int getLayoutIdForPosition(int position) {
        return layoutId;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as zero rows, so the adapter is empty until
        // setProjectRegistrations is called.
        return projectRegistrations == null ? 0 : projectRegistrations.size();
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        // viewType holds the layout id from getItemViewType. attachToParent is false because
        // RecyclerView attaches the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new GenericViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {

        // Only the position is handed to the row. The layout reaches the item through the view
        // model, which reads its own registrations list.
        holder.bind(viewModel, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIdForPosition(position);
    }


    public void setProjectRegistrations(List<ProjectRegistration> projectRegistrations) {
        this.projectRegistrations = projectRegistrations;
    }


    /**
     * Generic viewholder to be used with any viewModel and list item
     */
    class GenericViewHolder extends RecyclerView.ViewHolder {
         final ViewDataBinding binding;

        GenericViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ProjectRegistrationViewModel viewModel, Integer index) {
            binding.setVariable(BR.viewModel, viewModel);
            binding.setVariable(BR.position, index);
            // Applies the new variables at once rather than on the next frame, so a recycled row
            // does not briefly show the values of its previous position.
            binding.executePendingBindings();

        }
    }

}
