/*
 * Fills the dependency fields of a QrReaderPresenter that already exists, following Dagger's
 * members-injection contract. A caller builds the injector once, through create or the
 * constructor, with five providers, then calls injectMembers on each presenter. That call pulls
 * one value from every provider and writes it straight into the matching field. The static inject
 * methods set one field from a value the caller already holds and touch no provider. Because this
 * class assigns the presenter's fields directly, those fields cannot be private.
 */
package ru.daltator.ui.qrread.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.DateTimeHelper;
import ru.daltator.utils.NetworkUtils;

public final class QrReaderPresenter_MembersInjector implements MembersInjector<QrReaderPresenter> {
  /**
   * Providers are stored as given and only dereferenced inside injectMembers, so a null provider
   * shows up there as a NullPointerException, not at construction time.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  public QrReaderPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
  }

  /**
   * Equivalent to the constructor. Each parameter has a distinct Provider type argument, so
   * passing two of them in the wrong order is a compile error.
   */
  public static MembersInjector<QrReaderPresenter> create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    return new QrReaderPresenter_MembersInjector(
        contextProvider,
        apiClientProvider,
        networkUtilsProvider,
        settingsManagerProvider,
        dateTimeHelperProvider);
  }

  @Override
  public void injectMembers(QrReaderPresenter instance) {
    // Each provider's get runs once per call, in this order. Injecting the same presenter twice
    // overwrites all five fields with whatever the providers return the second time. A null from a
    // provider is stored as is.
    instance.context = contextProvider.get();
    instance.apiClient = apiClientProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
    instance.dateTimeHelper = dateTimeHelperProvider.get();
  }

  /**
   * Sets only this field and leaves the other four untouched, so a presenter filled this way has
   * only the fields the caller set explicitly.
   */
  public static void injectContext(QrReaderPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectApiClient(QrReaderPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(QrReaderPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectSettingsManager(QrReaderPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectDateTimeHelper(QrReaderPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }
}
