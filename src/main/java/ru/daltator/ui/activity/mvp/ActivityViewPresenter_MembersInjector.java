/*
 * Populates an ActivityViewPresenter with two ClientSettingsManager references, an ApiService, a
 * Context and NetworkUtils. Each value comes from its own provider, queried in declaration order
 * during injectMembers and written straight into the presenter's field through a static setter.
 * The settingsManager and settings fields are fed by separate providers, so whether they hold the
 * same object depends on what the caller passes in.
 */
package ru.daltator.ui.activity.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

public final class ActivityViewPresenter_MembersInjector implements MembersInjector<ActivityViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> clientApiProvider;

  /**
   * This is a second provider of the same type. Keeping it separate from settingsManagerProvider
   * lets each field be supplied independently.
   */
  private final Provider<ClientSettingsManager> settingsProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public ActivityViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> clientApiProvider, Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> appContextProvider, Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.clientApiProvider = clientApiProvider;
    this.settingsProvider = settingsProvider;
    this.appContextProvider = appContextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<ActivityViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> clientApiProvider, Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> appContextProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new ActivityViewPresenter_MembersInjector(settingsManagerProvider, clientApiProvider, settingsProvider, appContextProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(ActivityViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectClientApi(instance, clientApiProvider.get());
    // This runs after clientApi is set. If this provider throws, settings, appContext and
    // networkUtils all stay unset, while settingsManager and clientApi are already assigned.
    injectSettings(instance, settingsProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(ActivityViewPresenter instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectClientApi(ActivityViewPresenter instance, ApiService clientApi) {
    // Like every setter here, it assigns directly and returns nothing, so it may be called again
    // later to swap the dependency.
    instance.clientApi = clientApi;
  }

  public static void injectSettings(ActivityViewPresenter instance,
      ClientSettingsManager settings) {
    instance.settings = settings;
  }

  public static void injectAppContext(ActivityViewPresenter instance, Context appContext) {
    // Stores whatever Context the provider returns without checking it.
    instance.appContext = appContext;
  }

  public static void injectNetworkUtils(ActivityViewPresenter instance,
      NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
