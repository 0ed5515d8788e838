/*
 * Produces the OkHttpClient on each get() by pulling a Cache and an HttpLoggingInterceptor from
 * the two held providers and passing both to OkHttpClientModule.provideOkHttpClient. This factory
 * holds providers rather than values, so every get() asks them again, and the built client gets
 * whatever cache and interceptor those providers return at that moment.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public OkHttpClientModule_ProvideOkHttpClientFactory(OkHttpClientModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the cache provider is asked before the
    // interceptor provider; if the first throws, the second is never asked.
    return provideOkHttpClient(module, cacheProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static OkHttpClientModule_ProvideOkHttpClientFactory create(OkHttpClientModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new OkHttpClientModule_ProvideOkHttpClientFactory(module, cacheProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClientModule instance,
      Cache cache,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(cache, httpLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
