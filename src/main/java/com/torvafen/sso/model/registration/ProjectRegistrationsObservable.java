/*
 * Loads every stored registration on a background thread and publishes the list through a LiveData
 * that observers watch. The database field is filled by the application component during the
 * constructor, so it is set before fetchList can use it. Each fetchList call starts a separate
 * thread and replaces the published value.
 */
package com.torvafen.sso.model.registration;

import androidx.databinding.BaseObservable;
import androidx.lifecycle.MutableLiveData;

import com.torvafen.sso.ApplicationState;
import com.torvafen.sso.model.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProjectRegistrationsObservable extends BaseObservable {
    private final static String TAG = "ProjectRegistrationsObservable";
    private List<ProjectRegistration> registrationList;
    private MutableLiveData<List<ProjectRegistration>> registrations;
    private String status;

    @Inject protected AppDatabase database;

    public ProjectRegistrationsObservable() {
        this.registrationList = new ArrayList<>();
        this.registrations = new MutableLiveData<>();
        // Field injection has to run here, since fetchList reads database and nothing else assigns
        // it.
        ApplicationState.getInstance().appComponent().inject(this);
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MutableLiveData<List<ProjectRegistration>> getRegistrations() {
        return registrations;
    }

    public void fetchList() {
        new Thread(()-> {
            // loadAll returns an empty list, not null, when no rows exist.
            List<ProjectRegistration> list = database.getProjectRegistrationDAO().loadAll();
            registrationList.clear();
            // postValue is used because this runs off the main thread; observers receive the list
            // on the main thread, and quick successive posts may deliver only the latest list.
            registrations.postValue(list);
        }).start();
    }
}
