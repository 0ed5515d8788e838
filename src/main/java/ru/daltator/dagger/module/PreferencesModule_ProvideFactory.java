/*
 * Produces a PreferencesManager on each get() by calling provide() on the held PreferencesModule.
 * The static provide passes the result through Preconditions.checkNotNull, so a null manager
 * throws a NullPointerException instead of reaching the injected code.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.daltator.managers.PreferencesManager;

public final class PreferencesModule_ProvideFactory implements Factory<PreferencesManager> {
  private final PreferencesModule module;

  public PreferencesModule_ProvideFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public PreferencesManager get() {
    return provide(module);
  }

  public static PreferencesModule_ProvideFactory create(PreferencesModule module) {
    return new PreferencesModule_ProvideFactory(module);
  }

  public static PreferencesManager provide(PreferencesModule instance) {
    return Preconditions.checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
