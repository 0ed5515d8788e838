/*
 * Injects a settings manager, an application context and a date-time helper into an existing
 * CampaignTermsViewPresenter. The three providers are held from construction onward. injectMembers
 * reads one value from each and stores it through the matching static setter, which other code may
 * also call directly.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.DateTimeHelper;

/**
 * Fills the fields of a CampaignTermsViewPresenter from the providers held here.
 */
public final class CampaignTermsViewPresenter_MembersInjector implements MembersInjector<CampaignTermsViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  /**
   * Stores the providers without checking them; a null provider fails only at the get call in
   * injectMembers.
   */
  public CampaignTermsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
  }

  public static MembersInjector<CampaignTermsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    return new CampaignTermsViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        dateTimeHelperProvider);
  }

  /**
   * Runs in the order settings manager, context, date-time helper; if a get throws partway, only
   * the fields before it have been replaced.
   */
  @Override
  public void injectMembers(CampaignTermsViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
  }

  public static void injectSettingsManager(CampaignTermsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(CampaignTermsViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectDateTimeHelper(CampaignTermsViewPresenter instance, DateTimeHelper dateTimeHelper) {
    // Direct assignment, so the field must be visible from this package; a null instance throws
    // NullPointerException.
    instance.dateTimeHelper = dateTimeHelper;
  }
}
