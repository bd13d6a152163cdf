/*
 * Supplies a SolidAPIClient to the dependency graph: each get() asks the held AppModule's
 * apiClient() for a value, and a null result raises an error rather than being passed on to the
 * code that needs it.
 */
package com.torvafen.sso.module;

import com.torvafen.sso.api.SolidAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ApiClientFactory implements Factory<SolidAPIClient> {
  private final AppModule module;

  public AppModule_ApiClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SolidAPIClient get() {
    return provideInstance(module);
  }

  public static SolidAPIClient provideInstance(AppModule module) {
    return proxyApiClient(module);
  }

  public static AppModule_ApiClientFactory create(AppModule module) {
    return new AppModule_ApiClientFactory(module);
  }

  public static SolidAPIClient proxyApiClient(AppModule instance) {
    // The message names the rule being enforced: a method that is not marked nullable must never
    // yield null.
    return Preconditions.checkNotNull(instance.apiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
