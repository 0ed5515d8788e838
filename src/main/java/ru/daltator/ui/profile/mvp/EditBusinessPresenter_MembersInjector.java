/*
 * Fills five fields of an EditBusinessPresenter: the API service, two ClientSettingsManager fields
 * named settings and settingsManager, the context and the network helper. The two manager fields
 * are fed by two separate providers, so whether they hold the same object is decided by what those
 * providers return, not here. injectMembers reads each provider once per call and passes the value
 * to a static setter. That setter writes the field directly, so the presenter's fields must be
 * visible from this package.
 */
package ru.daltator.ui.profile.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of an EditBusinessPresenter from the providers held here.
 */
public final class EditBusinessPresenter_MembersInjector implements MembersInjector<EditBusinessPresenter> {
  private final Provider<ApiService> apiClientProvider;

  private final Provider<ClientSettingsManager> settingsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Second provider of the same type as settingsProvider; it feeds only the settingsManager field.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  public EditBusinessPresenter_MembersInjector(
      Provider<ApiService> apiClientProvider,
      Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<EditBusinessPresenter> create(
      Provider<ApiService> apiClientProvider,
      Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider) {
    return new EditBusinessPresenter_MembersInjector(
        apiClientProvider,
        settingsProvider,
        contextProvider,
        networkUtilsProvider,
        settingsManagerProvider);
  }

  @Override
  public void injectMembers(EditBusinessPresenter instance) {
    // Assignments happen in declaration order, with settingsManager last. If a provider throws,
    // the fields before it keep their new values and the rest are left untouched.
    injectApiClient(instance, apiClientProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectContext(instance, contextProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectApiClient(EditBusinessPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectSettings(EditBusinessPresenter instance, ClientSettingsManager settings) {
    instance.settings = settings;
  }

  public static void injectContext(EditBusinessPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectNetworkUtils(EditBusinessPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * Writes only settingsManager; the settings field is set separately by injectSettings.
   */
  public static void injectSettingsManager(EditBusinessPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
