/*
 * Dagger field injector for ProjectRegistrationsObservable. injectMembers takes an AppDatabase
 * from the provider on each call and assigns it straight to the instance's database field, which
 * that assignment needs to be non-private.
 */
package com.torvafen.sso.model.registration;

import com.torvafen.sso.model.AppDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectRegistrationsObservable_MembersInjector implements MembersInjector<ProjectRegistrationsObservable> {
  private final Provider<AppDatabase> databaseProvider;

  public ProjectRegistrationsObservable_MembersInjector(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<ProjectRegistrationsObservable> create(
      Provider<AppDatabase> databaseProvider) {
    return new ProjectRegistrationsObservable_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(ProjectRegistrationsObservable instance) {
    // The provider is queried per injection; whether each call gets the same database depends on
    // how its binding is scoped.
    injectDatabase(instance, databaseProvider.get());
  }

  public static void injectDatabase(ProjectRegistrationsObservable instance, AppDatabase database) {
    instance.database = database;
  }
}
