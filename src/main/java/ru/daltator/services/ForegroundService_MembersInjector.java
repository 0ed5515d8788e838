/*
 * Supplies a ForegroundService with its settings manager, ApiService and NetworkUtils by pulling
 * each from its own provider and assigning the matching field. The service object is passed in
 * rather than created here, so its fields hold values only after injectMembers has run. Any code
 * in the service that reads them must come after injection.
 */
package ru.daltator.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

public final class ForegroundService_MembersInjector implements MembersInjector<ForegroundService> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public ForegroundService_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider, Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<ForegroundService> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new ForegroundService_MembersInjector(settingsManagerProvider, apiServiceProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(ForegroundService instance) {
    // The order is settings, then API, then network. A failing provider stops the sequence and
    // leaves the remaining fields unset.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(ForegroundService instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(ForegroundService instance, ApiService apiService) {
    // The static setters let a caller inject a single dependency, for example a replacement
    // ApiService, without building the whole injector.
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(ForegroundService instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
