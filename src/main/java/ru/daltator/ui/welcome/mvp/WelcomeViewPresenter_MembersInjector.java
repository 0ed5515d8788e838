/*
 * Fills in the ClientSettingsManager field of an already built WelcomeViewPresenter. create stores
 * a provider, and injectMembers pulls one value from it and assigns it through
 * injectSettingsManager, which needs the field to be writable from this package.
 */
package ru.daltator.ui.welcome.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

public final class WelcomeViewPresenter_MembersInjector implements MembersInjector<WelcomeViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  public WelcomeViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<WelcomeViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider) {
    return new WelcomeViewPresenter_MembersInjector(settingsManagerProvider);
  }

  @Override
  public void injectMembers(WelcomeViewPresenter instance) {
    // The value is fetched on each call, not when this injector is built.
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSettingsManager(WelcomeViewPresenter instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
