/*
 * Fills five fields of a ChangePasswordPresenter: settings manager, application context, date-time
 * helper, network helper and API service. The constructor stores the providers once, and create
 * does nothing more than call that constructor. The providers are read again on each injectMembers
 * call, so injecting two presenters asks every provider twice. Each static inject method assigns
 * one field directly with no null check, so the presenter fields must be visible from this
 * package. The static forms let other code set a single field without building this injector.
 */
package ru.daltator.ui.profile.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.DateTimeHelper;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a ChangePasswordPresenter from the providers held here.
 */
public final class ChangePasswordPresenter_MembersInjector implements MembersInjector<ChangePasswordPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ApiService> clientApiProvider;

  public ChangePasswordPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ApiService> clientApiProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<ChangePasswordPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ApiService> clientApiProvider) {
    return new ChangePasswordPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        dateTimeHelperProvider,
        networkUtilsProvider,
        clientApiProvider);
  }

  @Override
  public void injectMembers(ChangePasswordPresenter instance) {
    // The five assignments run in this fixed order. An exception from any provider stops the rest,
    // leaving the presenter partly filled with the earlier values.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectClientApi(instance, clientApiProvider.get());
  }

  /**
   * Overwrites whatever the field held, so calling it again replaces the manager with no further
   * step.
   */
  public static void injectSettingsManager(ChangePasswordPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(ChangePasswordPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectDateTimeHelper(ChangePasswordPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }

  public static void injectNetworkUtils(ChangePasswordPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectClientApi(ChangePasswordPresenter instance, ApiService clientApi) {
    instance.clientApi = clientApi;
  }
}
