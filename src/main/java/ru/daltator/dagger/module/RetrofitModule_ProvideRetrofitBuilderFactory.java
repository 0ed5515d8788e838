/*
 * Produces a Retrofit.Builder on each get() by pulling an OkHttpClient, an
 * RxJava3CallAdapterFactory and a Moshi from the three held providers and handing them to
 * RetrofitModule.provideRetrofitBuilder. Each get() asks every provider again, so the builder
 * receives whatever they return at that moment. The static provideRetrofitBuilder is the checked
 * entry point: a null builder from the module throws a NullPointerException through
 * Preconditions.checkNotNull.
 */
package ru.daltator.dagger.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava3CallAdapterFactory> rxJava3CallAdapterFactoryAdapterProvider;

  private final Provider<Moshi> moshiProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava3CallAdapterFactory> rxJava3CallAdapterFactoryAdapterProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.rxJava3CallAdapterFactoryAdapterProvider = rxJava3CallAdapterFactoryAdapterProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Arguments are evaluated left to right, so the client provider runs first, then the call
    // adapter factory provider, then the Moshi provider; if one throws, the later ones are not
    // asked.
    return provideRetrofitBuilder(module, okHttpClientProvider.get(), rxJava3CallAdapterFactoryAdapterProvider.get(), moshiProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitBuilderFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava3CallAdapterFactory> rxJava3CallAdapterFactoryAdapterProvider,
      Provider<Moshi> moshiProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module, okHttpClientProvider, rxJava3CallAdapterFactoryAdapterProvider, moshiProvider);
  }

  public static Retrofit.Builder provideRetrofitBuilder(RetrofitModule instance,
      OkHttpClient okHttpClient,
      RxJava3CallAdapterFactory rxJava3CallAdapterFactoryAdapter,
      Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(okHttpClient, rxJava3CallAdapterFactoryAdapter, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
