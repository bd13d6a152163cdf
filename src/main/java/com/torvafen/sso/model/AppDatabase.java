/*
 * Declares the Room database that holds ProjectRegistration rows at schema version 3 and exposes
 * its DAO.
 */
package com.torvafen.sso.model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torvafen.sso.model.registration.ProjectRegistration;
import com.torvafen.sso.model.registration.ProjectRegistrationDAO;

@Database(entities = {ProjectRegistration.class},version = 3)
public abstract class AppDatabase extends RoomDatabase {
    private static final String TAG = AppDatabase.class.getSimpleName();
    private static final String DB_NAME = "solid_sso_db";

    public abstract ProjectRegistrationDAO getProjectRegistrationDAO();

    // Each call builds a new database object on the file solid_sso_db. When the stored version has
    // no migration path, fallbackToDestructiveMigration drops and recreates the tables, losing
    // existing registrations.
    public static AppDatabase build(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }
}
