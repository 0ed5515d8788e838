/*
 * Dagger factory for LocalCiceroneHolder. get calls the held LocalNavigationModule through the
 * static provideLocalNavigationHolder, which turns a null result into NullPointerException. Since
 * no holder is kept here, whether screens see one holder or several is decided by the module's
 * provideLocalNavigationHolder, not by this factory.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.daltator.navigation.LocalCiceroneHolder;

public final class LocalNavigationModule_ProvideLocalNavigationHolderFactory implements Factory<LocalCiceroneHolder> {
  private final LocalNavigationModule module;

  public LocalNavigationModule_ProvideLocalNavigationHolderFactory(LocalNavigationModule module) {
    this.module = module;
  }

  @Override
  public LocalCiceroneHolder get() {
    return provideLocalNavigationHolder(module);
  }

  public static LocalNavigationModule_ProvideLocalNavigationHolderFactory create(LocalNavigationModule module) {
    return new LocalNavigationModule_ProvideLocalNavigationHolderFactory(module);
  }

  public static LocalCiceroneHolder provideLocalNavigationHolder(LocalNavigationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocalNavigationHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
