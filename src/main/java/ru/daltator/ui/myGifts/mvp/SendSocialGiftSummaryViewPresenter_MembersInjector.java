/*
 * Sets five dependencies on an existing SendSocialGiftSummaryViewPresenter: a settings manager, a
 * context, a date-time helper, network utilities, and an API service kept in a field named
 * clientApi. The constructor and create take the providers in that order. injectMembers resolves
 * each one and hands the value to a static setter that assigns the presenter field.
 */
package ru.daltator.ui.myGifts.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.DateTimeHelper;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a SendSocialGiftSummaryViewPresenter from the providers held here.
 */
public final class SendSocialGiftSummaryViewPresenter_MembersInjector implements MembersInjector<SendSocialGiftSummaryViewPresenter> {
  /**
   * Only providers are kept, so each injectMembers call makes five fresh get() calls.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ApiService> clientApiProvider;

  public SendSocialGiftSummaryViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ApiService> clientApiProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<SendSocialGiftSummaryViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ApiService> clientApiProvider) {
    return new SendSocialGiftSummaryViewPresenter_MembersInjector(
        settingsManagerProvider,
        contextProvider,
        dateTimeHelperProvider,
        networkUtilsProvider,
        clientApiProvider);
  }

  /**
   * Fields are filled in the order settings, context, date-time helper, network, then API. If a
   * get() throws, the earlier fields stay set and the later ones are left as they were. Arguments
   * are evaluated first, so a null instance still causes the settings provider to be queried
   * before the NullPointerException.
   */
  @Override
  public void injectMembers(SendSocialGiftSummaryViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectClientApi(instance, clientApiProvider.get());
  }

  public static void injectSettingsManager(SendSocialGiftSummaryViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectContext(SendSocialGiftSummaryViewPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * There is no null check, so whatever the provider returned is stored. The field cannot be
   * private, since it is written from this class.
   */
  public static void injectDateTimeHelper(SendSocialGiftSummaryViewPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }

  public static void injectNetworkUtils(SendSocialGiftSummaryViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * Takes the ApiService under the name clientApi, matching the presenter's field name rather than
   * the type.
   */
  public static void injectClientApi(SendSocialGiftSummaryViewPresenter instance, ApiService clientApi) {
    instance.clientApi = clientApi;
  }
}
