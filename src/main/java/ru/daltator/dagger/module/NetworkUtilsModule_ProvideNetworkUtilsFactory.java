/*
 * Dagger factory for NetworkUtils with no dependencies. get routes through the static
 * provideNetworkUtils, which calls the held NetworkUtilsModule and throws NullPointerException
 * with the shown message when the module returns null. Each get reaches the module again.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.daltator.utils.NetworkUtils;

public final class NetworkUtilsModule_ProvideNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final NetworkUtilsModule module;

  public NetworkUtilsModule_ProvideNetworkUtilsFactory(NetworkUtilsModule module) {
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    return provideNetworkUtils(module);
  }

  public static NetworkUtilsModule_ProvideNetworkUtilsFactory create(NetworkUtilsModule module) {
    return new NetworkUtilsModule_ProvideNetworkUtilsFactory(module);
  }

  public static NetworkUtils provideNetworkUtils(NetworkUtilsModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
