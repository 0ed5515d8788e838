/*
 * Builds VibrationHelper instances for Dagger by pairing a VibrationModule with a Context
 * provider. get() fetches a Context and passes it to the static provide, which calls the module
 * and rejects a null result.
 */
package ru.daltator.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.daltator.utils.VibrationHelper;

public final class VibrationModule_ProvideFactory implements Factory<VibrationHelper> {
  private final VibrationModule module;

  private final Provider<Context> contextProvider;

  public VibrationModule_ProvideFactory(VibrationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VibrationHelper get() {
    // Nothing is cached here: each get() asks the provider for a Context and calls the module
    // again.
    return provide(module, contextProvider.get());
  }

  public static VibrationModule_ProvideFactory create(VibrationModule module,
      Provider<Context> contextProvider) {
    return new VibrationModule_ProvideFactory(module, contextProvider);
  }

  public static VibrationHelper provide(VibrationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provide(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
