/*
 * Sets five fields of a StatisticsViewPresenter from five held providers when injectMembers is
 * called on a presenter that already exists. injectMembers asks the providers once each, in the
 * order settings manager, context, API service, date-time helper, network utils, and passes each
 * result to a static inject method that writes one field. The static methods can be called alone
 * to set a single field without the other providers.
 */
package ru.daltator.ui.advcabinet.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.DateTimeHelper;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a StatisticsViewPresenter from the providers held here.
 */
public final class StatisticsViewPresenter_MembersInjector implements MembersInjector<StatisticsViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> clientApiProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Stores the providers only; nothing is created until injectMembers runs, and every later call
   * asks each provider again.
   */
  public StatisticsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> clientApiProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.clientApiProvider = clientApiProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<StatisticsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> clientApiProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new StatisticsViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        clientApiProvider,
        dateTimeHelperProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(StatisticsViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectClientApi(instance, clientApiProvider.get());
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(StatisticsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Assigns the provided Context as it is; no null check is made here.
   */
  public static void injectAppContext(StatisticsViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * The API service goes into the field clientApi, which must stay accessible from this package
   * for the direct write.
   */
  public static void injectClientApi(StatisticsViewPresenter instance, ApiService clientApi) {
    instance.clientApi = clientApi;
  }

  public static void injectDateTimeHelper(StatisticsViewPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }

  public static void injectNetworkUtils(StatisticsViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
