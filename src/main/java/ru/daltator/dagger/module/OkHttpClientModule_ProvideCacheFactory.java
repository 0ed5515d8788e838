/*
 * Produces a Cache on each get() by asking the held file provider for a File and passing it to
 * OkHttpClientModule.provideCache. The static provideCache can also be called directly with a
 * module and a file. It checks the result with Preconditions.checkNotNull, so a null cache throws
 * a NullPointerException instead of reaching the caller.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class OkHttpClientModule_ProvideCacheFactory implements Factory<Cache> {
  private final OkHttpClientModule module;

  private final Provider<File> fileProvider;

  public OkHttpClientModule_ProvideCacheFactory(OkHttpClientModule module,
      Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, fileProvider.get());
  }

  public static OkHttpClientModule_ProvideCacheFactory create(OkHttpClientModule module,
      Provider<File> fileProvider) {
    return new OkHttpClientModule_ProvideCacheFactory(module, fileProvider);
  }

  public static Cache provideCache(OkHttpClientModule instance,
      File file) {
    return Preconditions.checkNotNull(instance.provideCache(file), "Cannot return null from a non-@Nullable @Provides method");
  }
}
