/*
 * Sets the settings manager and appContext fields of a BalanceViewPresenter from two held
 * providers when injectMembers is called on a presenter that already exists. The static inject
 * methods each write one field and can be used alone.
 */
package ru.daltator.ui.advcabinet.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

/**
 * Fills the fields of a BalanceViewPresenter from the providers held here.
 */
public final class BalanceViewPresenter_MembersInjector implements MembersInjector<BalanceViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  public BalanceViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<BalanceViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    return new BalanceViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider);
  }

  @Override
  public void injectMembers(BalanceViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectSettingsManager(BalanceViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Assigns directly, so appContext must stay accessible from this package; no check is made on
   * which Context the provider returns.
   */
  public static void injectAppContext(BalanceViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }
}
