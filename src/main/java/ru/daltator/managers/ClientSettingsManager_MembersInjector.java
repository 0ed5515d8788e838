/*
 * Fills the two injectable fields of a ClientSettingsManager, a PreferencesManager and a Context,
 * by writing them directly from providers held since construction. create and the constructor
 * build the same injector.
 */
package ru.daltator.managers;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientSettingsManager_MembersInjector implements MembersInjector<ClientSettingsManager> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<Context> appContextProvider;

  public ClientSettingsManager_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<Context> appContextProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<ClientSettingsManager> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<Context> appContextProvider) {
    return new ClientSettingsManager_MembersInjector(preferencesManagerProvider, appContextProvider);
  }

  @Override
  public void injectMembers(ClientSettingsManager instance) {
    // Providers are queried in field order. If one throws, fields assigned before it stay set and
    // later ones are left untouched.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectPreferencesManager(ClientSettingsManager instance,
      PreferencesManager preferencesManager) {
    // Writes the field directly with no null check, so the field must stay non-private and in this
    // package for the assignment to compile.
    instance.preferencesManager = preferencesManager;
  }

  public static void injectAppContext(ClientSettingsManager instance, Context appContext) {
    instance.appContext = appContext;
  }
}
