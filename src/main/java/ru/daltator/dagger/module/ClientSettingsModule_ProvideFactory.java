/*
 * Dagger factory for ClientSettingsManager that needs no other dependency. Each get calls the held
 * module's provide through the static method of the same name, which rejects a null result with
 * NullPointerException. No instance is cached here, so each get returns whatever provide returns.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.daltator.managers.ClientSettingsManager;

public final class ClientSettingsModule_ProvideFactory implements Factory<ClientSettingsManager> {
  private final ClientSettingsModule module;

  public ClientSettingsModule_ProvideFactory(ClientSettingsModule module) {
    this.module = module;
  }

  @Override
  public ClientSettingsManager get() {
    return provide(module);
  }

  public static ClientSettingsModule_ProvideFactory create(ClientSettingsModule module) {
    return new ClientSettingsModule_ProvideFactory(module);
  }

  public static ClientSettingsManager provide(ClientSettingsModule instance) {
    return Preconditions.checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
