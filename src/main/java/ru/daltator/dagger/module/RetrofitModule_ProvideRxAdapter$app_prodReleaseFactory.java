/*
 * Produces an RxJava3CallAdapterFactory on each get() by calling the held RetrofitModule's
 * provideRxAdapter, which takes no arguments, so no providers are held.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

public final class RetrofitModule_ProvideRxAdapter$app_prodReleaseFactory implements Factory<RxJava3CallAdapterFactory> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideRxAdapter$app_prodReleaseFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public RxJava3CallAdapterFactory get() {
    return provideRxAdapter(module);
  }

  public static RetrofitModule_ProvideRxAdapter$app_prodReleaseFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideRxAdapter$app_prodReleaseFactory(module);
  }

  /**
   * Preconditions.checkNotNull turns a null result into a NullPointerException with the given
   * message, so callers never receive null from here.
   */
  public static RxJava3CallAdapterFactory provideRxAdapter(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.provideRxAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
