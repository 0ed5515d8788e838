/*
 * Sets four fields of an ArModeFragment from four held providers when injectMembers is called on a
 * fragment that already exists. injectMembers asks each provider once, in the order API service,
 * settings manager, network utils, vibration helper, and hands each value to a static inject
 * method that writes that one field. Each static method can be called on its own to set one
 * dependency.
 */
package ru.daltator.ui.armode;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;
import ru.daltator.utils.VibrationHelper;

/**
 * Fills the fields of an ArModeFragment from the providers held here.
 */
public final class ArModeFragment_MembersInjector implements MembersInjector<ArModeFragment> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<VibrationHelper> vibrationServiceProvider;

  /**
   * Keeps the providers only; none is asked before injectMembers runs.
   */
  public ArModeFragment_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<VibrationHelper> vibrationServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.vibrationServiceProvider = vibrationServiceProvider;
  }

  public static MembersInjector<ArModeFragment> create(
      Provider<ApiService> apiServiceProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<VibrationHelper> vibrationServiceProvider) {
    return new ArModeFragment_MembersInjector(
        apiServiceProvider,
        settingsManagerProvider,
        networkUtilsProvider,
        vibrationServiceProvider);
  }

  @Override
  public void injectMembers(ArModeFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectVibrationService(instance, vibrationServiceProvider.get());
  }

  public static void injectApiService(ArModeFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSettingsManager(ArModeFragment instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectNetworkUtils(ArModeFragment instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * The VibrationHelper goes into the field vibrationService, which must stay accessible from this
   * package.
   */
  public static void injectVibrationService(ArModeFragment instance, VibrationHelper vibrationService) {
    instance.vibrationService = vibrationService;
  }
}
