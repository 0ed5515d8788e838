/*
 * Gives a LuckyMessagingService its ClientSettingsManager and Moshi by reading both providers and
 * writing the corresponding fields directly. The providers are kept from construction, so one
 * injector instance can fill any number of service objects, asking the providers again on each
 * call.
 */
package ru.daltator.services;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

public final class LuckyMessagingService_MembersInjector implements MembersInjector<LuckyMessagingService> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Moshi> moshiProvider;

  public LuckyMessagingService_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider, Provider<Moshi> moshiProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MembersInjector<LuckyMessagingService> create(
      Provider<ClientSettingsManager> settingsManagerProvider, Provider<Moshi> moshiProvider) {
    return new LuckyMessagingService_MembersInjector(settingsManagerProvider, moshiProvider);
  }

  @Override
  public void injectMembers(LuckyMessagingService instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    // Moshi is resolved after the settings manager, so an exception from the settings provider
    // means moshi is never assigned.
    injectMoshi(instance, moshiProvider.get());
  }

  public static void injectSettingsManager(LuckyMessagingService instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectMoshi(LuckyMessagingService instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
