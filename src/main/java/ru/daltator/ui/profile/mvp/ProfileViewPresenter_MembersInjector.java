/*
 * Sets four fields of a ProfileViewPresenter: settings manager, application context, API service
 * and network helper. The constructor keeps the providers, create simply calls it, and they are
 * read only inside injectMembers, one value each per presenter injected. Every static setter
 * assigns one presenter field directly, which requires those fields to be accessible from this
 * package. Sharing of objects between presenters depends entirely on the providers.
 */
package ru.daltator.ui.profile.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a ProfileViewPresenter from the providers held here.
 */
public final class ProfileViewPresenter_MembersInjector implements MembersInjector<ProfileViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> clientApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public ProfileViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> clientApiProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.clientApiProvider = clientApiProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<ProfileViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> clientApiProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new ProfileViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        clientApiProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(ProfileViewPresenter instance) {
    // Fields are written with the settings manager first and the network helper last. A throwing
    // provider stops the rest, leaving the earlier fields set. No value is checked for null before
    // it is stored.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectClientApi(instance, clientApiProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(ProfileViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(ProfileViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Overwrites the previous API service; code outside injectMembers can use this to set just that
   * field.
   */
  public static void injectClientApi(ProfileViewPresenter instance, ApiService clientApi) {
    instance.clientApi = clientApi;
  }

  public static void injectNetworkUtils(ProfileViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
