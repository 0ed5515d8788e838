/*
 * Dagger factory that builds ServerApi. Each get pulls a Retrofit from retrofitProvider and passes
 * it, with the held ApiModule, to the static provideServerApi. That method calls the module's
 * provideServerApi and throws NullPointerException with the shown message if the result is null.
 * Nothing here caches the result. The static create and provideServerApi let component code either
 * build the factory or call the provider method directly.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.daltator.core.ServerApi;

public final class ApiModule_ProvideServerApiFactory implements Factory<ServerApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideServerApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServerApi get() {
    return provideServerApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideServerApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideServerApiFactory(module, retrofitProvider);
  }

  public static ServerApi provideServerApi(ApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideServerApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
