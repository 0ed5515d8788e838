/*
 * Dagger factory that turns a ServerApi into an ApiService; ServerApi is the type
 * ApiModule_ProvideServerApiFactory produces. Each get first asks apiProvider for a ServerApi,
 * then passes it with the held module to the static provideServerApiService. That method calls the
 * module and throws NullPointerException if the module returns null. Whether repeated gets share
 * one ApiService depends on the module, since this class keeps no instance.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.core.ServerApi;

public final class ApiServiceModule_ProvideServerApiServiceFactory implements Factory<ApiService> {
  private final ApiServiceModule module;

  private final Provider<ServerApi> apiProvider;

  public ApiServiceModule_ProvideServerApiServiceFactory(ApiServiceModule module,
      Provider<ServerApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiService get() {
    return provideServerApiService(module, apiProvider.get());
  }

  public static ApiServiceModule_ProvideServerApiServiceFactory create(ApiServiceModule module,
      Provider<ServerApi> apiProvider) {
    return new ApiServiceModule_ProvideServerApiServiceFactory(module, apiProvider);
  }

  public static ApiService provideServerApiService(ApiServiceModule instance,
      ServerApi api) {
    return Preconditions.checkNotNull(instance.provideServerApiService(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
