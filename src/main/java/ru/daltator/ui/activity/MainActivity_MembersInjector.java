/*
 * Wires a MainActivity with a LocalCiceroneHolder, a ClientSettingsManager, NetworkUtils and an
 * ApiService. Four providers are captured at construction. injectMembers resolves them in that
 * order and stores each result in the activity field of matching type through a static setter. The
 * activity instance is passed in rather than created here, so injection must run before the
 * activity touches these fields, or they read as null.
 */
package ru.daltator.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.navigation.LocalCiceroneHolder;
import ru.daltator.utils.NetworkUtils;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The four provider fields are final and read only in injectMembers, so the same injector can be
   * reused across activity instances.
   */
  private final Provider<LocalCiceroneHolder> ciceroneHolderProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ApiService> clientApiProvider;

  public MainActivity_MembersInjector(Provider<LocalCiceroneHolder> ciceroneHolderProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<ApiService> clientApiProvider) {
    this.ciceroneHolderProvider = ciceroneHolderProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LocalCiceroneHolder> ciceroneHolderProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<ApiService> clientApiProvider) {
    return new MainActivity_MembersInjector(ciceroneHolderProvider, settingsManagerProvider, networkUtilsProvider, clientApiProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectCiceroneHolder(instance, ciceroneHolderProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    // The ApiService goes into the field named clientApi, not apiService as in the service
    // injectors, so its setter is injectClientApi.
    injectClientApi(instance, clientApiProvider.get());
  }

  public static void injectCiceroneHolder(MainActivity instance,
      LocalCiceroneHolder ciceroneHolder) {
    instance.ciceroneHolder = ciceroneHolder;
  }

  public static void injectSettingsManager(MainActivity instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectNetworkUtils(MainActivity instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectClientApi(MainActivity instance, ApiService clientApi) {
    instance.clientApi = clientApi;
  }
}
