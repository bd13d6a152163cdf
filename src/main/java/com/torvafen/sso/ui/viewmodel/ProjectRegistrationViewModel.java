/*
 * Backs the project list screen. init creates the registrations observable, the selection
 * LiveData, an adapter bound to this view model, and the loading and empty-state visibilities, so
 * it has to run before any other call. fetchList asks the observable to load the list. The loaded
 * list can be passed to setProjectRegistrationsInAdapter, which also redraws the rows. Row clicks
 * record an action id and then post the chosen registration to selected, so an observer of
 * selected can read getActionId to decide between deleting and showing the TOTP.
 */
package com.torvafen.sso.ui.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvafen.sso.R;
import com.torvafen.sso.model.registration.ProjectRegistration;
import com.torvafen.sso.model.registration.ProjectRegistrationsObservable;
import com.torvafen.sso.ui.adapater.ProjectRegistrationRecyclerViewAdapter;

import java.util.List;

/**
 * View model to display registrations list
 * Registrations list fetched with projectRegistrations.fetchList()
 */
public class ProjectRegistrationViewModel extends ViewModel {

    public static int CLICK_ACTION_DELETE = 1;
    public static int CLICK_ACTION_VIEW_TOTP = 0;
    public ObservableInt loading;
    public MutableLiveData<ProjectRegistration> selected;
    public ObservableInt showEmpty;
    private static final String TAG = "ProjectRegistrationView";
    private ProjectRegistrationRecyclerViewAdapter adapter;
    private ProjectRegistrationsObservable projectRegistrations;
    private int actionId;

    public void init(Context context) {
        projectRegistrations = new ProjectRegistrationsObservable();
        selected = new MutableLiveData<>();
        // The adapter gets this view model, and every row binds to it with its position, so click
        // handlers in the layout reach onItemClick and onDeleteClick here.
        adapter = new ProjectRegistrationRecyclerViewAdapter(context, R.layout.project_list_item, this);
        loading = new ObservableInt(View.GONE);
        showEmpty = new ObservableInt(View.GONE);
    }

    public void fetchList() {
        projectRegistrations.fetchList();
    }

    public MutableLiveData<List<ProjectRegistration>> getProjectRegistrations(){
        return projectRegistrations.getRegistrations();
    }

    public ProjectRegistrationRecyclerViewAdapter getAdapter()
    {
        return adapter;
    }

    public void setProjectRegistrationsInAdapter(List<ProjectRegistration> list){
        adapter.setProjectRegistrations(list);
        // The adapter's setter does not notify RecyclerView, so every row is redrawn here.
        adapter.notifyDataSetChanged();
    }

    public  MutableLiveData<ProjectRegistration> getSelected(){
        return selected;
    }


    /**
     *
     * Set actionId to be delete and send registration at position as selected live Data
     */
    public void onDeleteClick(Integer position) {
        // actionId must be set before setValue, because LiveData delivers the new value to active
        // observers inside setValue, and they read getActionId at that moment.
        actionId = CLICK_ACTION_DELETE;
        ProjectRegistration item = getProjectRegistrationAt(position);
        selected.setValue(item);
    }

    /**
     *Set actionId to be view TOTP and send registration at position as selected live Data
     */
    public void onItemClick(Integer position)
    {
        actionId  = CLICK_ACTION_VIEW_TOTP;
        ProjectRegistration item = getProjectRegistrationAt(position);
        // Posts null when the position cannot be resolved, so observers of selected must handle a
        // null registration.
        selected.setValue(item);

    }

    /**
     *
     * Return registration for position passed
     */
    public ProjectRegistration getProjectRegistrationAt(Integer position) {
        // Check if registration list is loaded
        boolean isProjectRegistrationListLoaded = projectRegistrations.getRegistrations().getValue() != null;
        // Check if position is not exceeding the size of cached data
        boolean isNumberOfProjectRegistrationAllocated = isProjectRegistrationListLoaded
                ? projectRegistrations.getRegistrations().getValue().size() > position
                : false;
        // The item is read from the observable's list, not the adapter's. For a loaded list of 3
        // items, position 1 returns the second item, while position 3 fails the size > position
        // check and returns null; null is also returned while the list is not loaded.
        return isProjectRegistrationListLoaded && position != null && isNumberOfProjectRegistrationAllocated
                ? projectRegistrations.getRegistrations().getValue().get(position)
                : null;
    }

    public int getActionId() {
        return actionId;
    }
}
