/*
 * Sets CampaignAdapter.dateTimeHelper from a held provider when injectMembers is called on an
 * adapter that already exists.
 */
package ru.daltator.ui.advcabinet.adapters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.utils.DateTimeHelper;

/**
 * Fills the field of a CampaignAdapter from the providers held here.
 */
public final class CampaignAdapter_MembersInjector implements MembersInjector<CampaignAdapter> {
  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  public CampaignAdapter_MembersInjector(
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
  }

  public static MembersInjector<CampaignAdapter> create(
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    return new CampaignAdapter_MembersInjector(
        dateTimeHelperProvider);
  }

  @Override
  public void injectMembers(CampaignAdapter instance) {
    // The provider is asked anew on every injectMembers call; nothing is cached here.
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
  }

  /**
   * Writes the field directly, so dateTimeHelper on CampaignAdapter must stay accessible from this
   * package. Callers can also use this method to set a helper without an injector.
   */
  public static void injectDateTimeHelper(CampaignAdapter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }
}
