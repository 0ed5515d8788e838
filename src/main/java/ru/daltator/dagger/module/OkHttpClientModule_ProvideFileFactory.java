/*
 * Produces the cache folder File on each get() by taking a Context from the held provider and
 * passing it to OkHttpClientModule.provideFile, which places the folder under that context's cache
 * directory. The static provideFile wraps the module call with Preconditions.checkNotNull, so a
 * null result throws a NullPointerException instead of being returned.
 */
package ru.daltator.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class OkHttpClientModule_ProvideFileFactory implements Factory<File> {
  private final OkHttpClientModule module;

  private final Provider<Context> contextProvider;

  public OkHttpClientModule_ProvideFileFactory(OkHttpClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideFile(module, contextProvider.get());
  }

  public static OkHttpClientModule_ProvideFileFactory create(OkHttpClientModule module,
      Provider<Context> contextProvider) {
    return new OkHttpClientModule_ProvideFileFactory(module, contextProvider);
  }

  public static File provideFile(OkHttpClientModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideFile(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
