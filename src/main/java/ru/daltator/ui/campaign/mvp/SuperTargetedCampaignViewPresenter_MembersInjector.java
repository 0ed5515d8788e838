/*
 * Sets the settings manager and application context fields of an existing
 * SuperTargetedCampaignViewPresenter. The two providers are kept from construction onward. Each
 * injectMembers call draws one value from each provider and stores it through the matching public
 * static setter, which can also be used directly.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

/**
 * Fills the fields of a SuperTargetedCampaignViewPresenter from the providers held here.
 */
public final class SuperTargetedCampaignViewPresenter_MembersInjector implements MembersInjector<SuperTargetedCampaignViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  public SuperTargetedCampaignViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<SuperTargetedCampaignViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    return new SuperTargetedCampaignViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider);
  }

  /**
   * Assigns the settings manager first, then the context; a failing context get leaves the
   * settings manager already replaced.
   */
  @Override
  public void injectMembers(SuperTargetedCampaignViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectSettingsManager(SuperTargetedCampaignViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Direct field assignment, so the field must be visible from this package; a null instance
   * throws NullPointerException.
   */
  public static void injectAppContext(SuperTargetedCampaignViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }
}
