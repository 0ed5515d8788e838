/*
 * Sets the settings manager and context fields of an AdvCabinetTabsViewPresenter from two held
 * providers when injectMembers is called on a presenter that already exists. Each static inject
 * method writes one field directly and can be called on its own.
 */
package ru.daltator.ui.advcabinet.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

/**
 * Fills the fields of an AdvCabinetTabsViewPresenter from the providers held here.
 */
public final class AdvCabinetTabsViewPresenter_MembersInjector implements MembersInjector<AdvCabinetTabsViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  public AdvCabinetTabsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<AdvCabinetTabsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider) {
    return new AdvCabinetTabsViewPresenter_MembersInjector(
        settingsManagerProvider,
        contextProvider);
  }

  @Override
  public void injectMembers(AdvCabinetTabsViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSettingsManager(AdvCabinetTabsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Direct assignment means the presenter's context field must stay accessible from this package.
   */
  public static void injectContext(AdvCabinetTabsViewPresenter instance, Context context) {
    instance.context = context;
  }
}
