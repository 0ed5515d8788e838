/*
 * Sets four dependencies on an already constructed FeedbackViewPresenter: a settings manager, an
 * API service, network utilities and a context. The constructor or create stores one Provider per
 * dependency. injectMembers then asks each provider for a value and passes it to the matching
 * static setter, which writes the presenter field directly.
 */
package ru.daltator.ui.feedback.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a FeedbackViewPresenter from the providers held here.
 */
public final class FeedbackViewPresenter_MembersInjector implements MembersInjector<FeedbackViewPresenter> {
  /**
   * Providers are kept instead of values, so nothing is looked up until injectMembers runs, and
   * every run queries each provider again.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public FeedbackViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FeedbackViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new FeedbackViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider,
        contextProvider);
  }

  /**
   * Values are fetched and set in the order settings, API, network, context. If one get() throws,
   * the fields already set keep their new values and the rest are untouched. Each get() runs
   * before its setter is entered, so a null instance fails with NullPointerException only after
   * the first provider call.
   */
  @Override
  public void injectMembers(FeedbackViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Assigns the field directly, so settingsManager on the presenter cannot be private; being
   * static, the setter can also set this one field without an injector.
   */
  public static void injectSettingsManager(FeedbackViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(FeedbackViewPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(FeedbackViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectContext(FeedbackViewPresenter instance, Context context) {
    instance.context = context;
  }
}
