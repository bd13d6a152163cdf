/*
 * Declares storage operations for ProjectRegistration rows, as synchronous varargs methods and as
 * default callback overloads. Each callback overload starts a new thread, runs the matching
 * synchronous method there and posts onSuccess to the main looper. onError is called directly on
 * that worker thread, not posted, so error handlers run off the main thread.
 */
package com.torvafen.sso.model.registration;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public interface ProjectRegistrationDAO {

    void insert(ProjectRegistration... registrations);

    void delete(ProjectRegistration... registrations);

    void update(ProjectRegistration... registrations);

    List<ProjectRegistration> loadAll();

    /**
     * Returns the first row whose key matches, or null when none does.
     */
    ProjectRegistration loadByProjectKey(String projectKey);

    /**
     * onSuccess receives the same object that was passed in for writes, and the loaded row or null
     * for loadByProjectKey.
     */
    interface ICallback {
        void onSuccess(ProjectRegistration registration);
        void onError(Exception e);
    }

    /**
     * The one-argument call inside resolves to the varargs insert, because the callback overload
     * needs two arguments.
     */
    default void insert(ProjectRegistration registration, ICallback callback) {
        new Thread(() -> {
            try {
                insert(registration);
                // A new main-looper Handler is created per call, so success always reaches the
                // callback on the UI thread, after the write has finished.
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onSuccess(registration);
                });
            } catch (Exception e) {
                callback.onError(e);
                e.printStackTrace();
            }
        }).start();
    }

    default void update(ProjectRegistration registration, ICallback callback) {
        new Thread(() -> {
            try {
                update(registration);
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onSuccess(registration);
                });
            } catch (Exception e) {
                callback.onError(e);
                e.printStackTrace();
            }
        }).start();
    }

    default void delete(ProjectRegistration registration, ICallback callback) {
        new Thread(() -> {
            try {
                delete(registration);
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onSuccess(registration);
                });
            } catch (Exception e) {
                callback.onError(e);
                e.printStackTrace();
            }
        }).start();
    }

    default void loadByProjectKey(String projectKey, ICallback callback) {
        new Thread(() -> {
            try {
                // May be null when no row matches, and onSuccess is still called with it.
                ProjectRegistration registration = loadByProjectKey(projectKey);
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onSuccess(registration);
                });
            } catch (Exception e) {
                callback.onError(e);
                e.printStackTrace();
            }
        }).start();
    }
}
