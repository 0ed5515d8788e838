/*
 * Gives a ChoiceInterestsPresenter its API service, settings manager, context and network helper.
 * The constructor only keeps the four providers. injectMembers later pulls one value from each and
 * passes it to the static setter of the same name, which stores it straight into the presenter's
 * field, so those fields must be accessible from this package. A fresh pull happens for every
 * presenter injected, and any sharing of objects between presenters is up to the providers.
 */
package ru.daltator.ui.profile.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a ChoiceInterestsPresenter from the providers held here.
 */
public final class ChoiceInterestsPresenter_MembersInjector implements MembersInjector<ChoiceInterestsPresenter> {
  private final Provider<ApiService> apiClientProvider;

  private final Provider<ClientSettingsManager> settingsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public ChoiceInterestsPresenter_MembersInjector(
      Provider<ApiService> apiClientProvider,
      Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.apiClientProvider = apiClientProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<ChoiceInterestsPresenter> create(
      Provider<ApiService> apiClientProvider,
      Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new ChoiceInterestsPresenter_MembersInjector(
        apiClientProvider,
        settingsProvider,
        contextProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(ChoiceInterestsPresenter instance) {
    // Order here is API client, settings, context, network helper. A provider that throws leaves
    // the later fields unset while the earlier ones stay assigned.
    injectApiClient(instance, apiClientProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectContext(instance, contextProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectApiClient(ChoiceInterestsPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectSettings(ChoiceInterestsPresenter instance, ClientSettingsManager settings) {
    instance.settings = settings;
  }

  /**
   * The value is stored as given, with no null check and no copy kept by this class.
   */
  public static void injectContext(ChoiceInterestsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectNetworkUtils(ChoiceInterestsPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
