/*
 * Supplies the AppDatabase to the dependency graph: each get() goes through the static helpers to
 * the held AppModule's provideDatabase(), and Preconditions turns a null result into an error
 * instead of handing it on.
 */
package com.torvafen.sso.module;

import com.torvafen.sso.model.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  public AppModule_ProvideDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module);
  }

  public static AppDatabase provideInstance(AppModule module) {
    return proxyProvideDatabase(module);
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module) {
    return new AppModule_ProvideDatabaseFactory(module);
  }

  public static AppDatabase proxyProvideDatabase(AppModule instance) {
    // Whether each call returns a new database or the same one is up to provideDatabase() itself.
    return Preconditions.checkNotNull(instance.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
