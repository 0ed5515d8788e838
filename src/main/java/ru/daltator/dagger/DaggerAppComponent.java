/*
 * Builds the application's dependency graph and uses it to fill fields on presenters, activities,
 * fragments, adapters, services and helpers. A Builder collects module instances, the constructor
 * wires one Provider per binding in dependency order, and each public inject method passes its
 * argument to a private helper that reads those providers and sets the matching fields. Most
 * providers are wrapped in DoubleCheck, so each value is created once per component and then
 * shared by every later injection. Nothing is constructed during wiring: the first get() on a
 * provider runs its module method and pulls in whatever that method depends on. Only ContextModule
 * must be supplied; every other module is created with its no-argument constructor when left
 * unset.
 */
package ru.daltator.dagger;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import ru.daltator.core.ApiService;
import ru.daltator.core.ServerApi;
import ru.daltator.dagger.module.ApiModule;
import ru.daltator.dagger.module.ApiModule_ProvideServerApiFactory;
import ru.daltator.dagger.module.ApiServiceModule;
import ru.daltator.dagger.module.ApiServiceModule_ProvideServerApiServiceFactory;
import ru.daltator.dagger.module.ClientSettingsModule;
import ru.daltator.dagger.module.ClientSettingsModule_ProvideFactory;
import ru.daltator.dagger.module.ContextModule;
import ru.daltator.dagger.module.ContextModule_ProvideContextFactory;
import ru.daltator.dagger.module.DateTimeHelperModule;
import ru.daltator.dagger.module.DateTimeHelperModule_ProvideDateTimeHelperFactory;
import ru.daltator.dagger.module.LocalNavigationModule;
import ru.daltator.dagger.module.LocalNavigationModule_ProvideLocalNavigationHolderFactory;
import ru.daltator.dagger.module.MoshiModule;
import ru.daltator.dagger.module.MoshiModule_ProvideMoshiFactory;
import ru.daltator.dagger.module.NavigationModule;
import ru.daltator.dagger.module.NetworkUtilsModule;
import ru.daltator.dagger.module.NetworkUtilsModule_ProvideNetworkUtilsFactory;
import ru.daltator.dagger.module.OkHttpClientModule;
import ru.daltator.dagger.module.OkHttpClientModule_ProvideCacheFactory;
import ru.daltator.dagger.module.OkHttpClientModule_ProvideFileFactory;
import ru.daltator.dagger.module.OkHttpClientModule_ProvideHttpLoggingInterceptorFactory;
import ru.daltator.dagger.module.OkHttpClientModule_ProvideOkHttpClientFactory;
import ru.daltator.dagger.module.PreferencesModule;
import ru.daltator.dagger.module.PreferencesModule_ProvideFactory;
import ru.daltator.dagger.module.RetrofitModule;
import ru.daltator.dagger.module.RetrofitModule_ProvideRetrofitBuilderFactory;
import ru.daltator.dagger.module.RetrofitModule_ProvideRetrofitFactory;
import ru.daltator.dagger.module.RetrofitModule_ProvideRxAdapter$app_prodReleaseFactory;
import ru.daltator.dagger.module.VibrationModule;
import ru.daltator.dagger.module.VibrationModule_ProvideFactory;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.managers.ClientSettingsManager_MembersInjector;
import ru.daltator.managers.PreferencesManager;
import ru.daltator.managers.PreferencesManager_MembersInjector;
import ru.daltator.navigation.LocalCiceroneHolder;
import ru.daltator.services.ForegroundService;
import ru.daltator.services.ForegroundService_MembersInjector;
import ru.daltator.services.LuckyMessagingService;
import ru.daltator.services.LuckyMessagingService_MembersInjector;
import ru.daltator.ui.activity.MainActivity;
import ru.daltator.ui.activity.MainActivity_MembersInjector;
import ru.daltator.ui.activity.mvp.ActivityViewPresenter;
import ru.daltator.ui.activity.mvp.ActivityViewPresenter_MembersInjector;
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter;
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter_MembersInjector;
import ru.daltator.ui.advcabinet.mvp.ActiveCampaignsViewPresenter;
import ru.daltator.ui.advcabinet.mvp.ActiveCampaignsViewPresenter_MembersInjector;
import ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsViewPresenter;
import ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsViewPresenter_MembersInjector;
import ru.daltator.ui.advcabinet.mvp.BalanceViewPresenter;
import ru.daltator.ui.advcabinet.mvp.BalanceViewPresenter_MembersInjector;
import ru.daltator.ui.advcabinet.mvp.FinishedCampaignsViewPresenter;
import ru.daltator.ui.advcabinet.mvp.FinishedCampaignsViewPresenter_MembersInjector;
import ru.daltator.ui.advcabinet.mvp.StatisticsViewPresenter;
import ru.daltator.ui.advcabinet.mvp.StatisticsViewPresenter_MembersInjector;
import ru.daltator.ui.armode.ArModeFragment;
import ru.daltator.ui.armode.ArModeFragment_MembersInjector;
import ru.daltator.ui.armode.mvp.ArBackwardCompabilityViewPresenter;
import ru.daltator.ui.armode.mvp.ArBackwardCompabilityViewPresenter_MembersInjector;
import ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter;
import ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.CampaignAddressesViewPresenter;
import ru.daltator.ui.campaign.mvp.CampaignAddressesViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.CampaignSummaryViewPresenter;
import ru.daltator.ui.campaign.mvp.CampaignSummaryViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.CampaignTermsViewPresenter;
import ru.daltator.ui.campaign.mvp.CampaignTermsViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.CampaignTypeViewPresenter;
import ru.daltator.ui.campaign.mvp.CampaignTypeViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.CashOutPointsViewPresenter;
import ru.daltator.ui.campaign.mvp.CashOutPointsViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.GiftDescriptionViewPresenter;
import ru.daltator.ui.campaign.mvp.GiftDescriptionViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.GiftTypeViewPresenter;
import ru.daltator.ui.campaign.mvp.GiftTypeViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.SuperTargetedCampaignViewPresenter;
import ru.daltator.ui.campaign.mvp.SuperTargetedCampaignViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.TargetedCampaignViewPresenter;
import ru.daltator.ui.campaign.mvp.TargetedCampaignViewPresenter_MembersInjector;
import ru.daltator.ui.campaign.mvp.TargetedCategoryViewPresenter;
import ru.daltator.ui.campaign.mvp.TargetedCategoryViewPresenter_MembersInjector;
import ru.daltator.ui.feedback.mvp.FeedbackViewPresenter;
import ru.daltator.ui.feedback.mvp.FeedbackViewPresenter_MembersInjector;
import ru.daltator.ui.login.mvp.LoginViewPresenter;
import ru.daltator.ui.login.mvp.LoginViewPresenter_MembersInjector;
import ru.daltator.ui.map.adapters.MapGiftsAdapter;
import ru.daltator.ui.map.adapters.MapGiftsAdapter_MembersInjector;
import ru.daltator.ui.map.mvp.FiltersViewPresenter;
import ru.daltator.ui.map.mvp.FiltersViewPresenter_MembersInjector;
import ru.daltator.ui.map.mvp.GiftReceivePresenter;
import ru.daltator.ui.map.mvp.GiftReceivePresenter_MembersInjector;
import ru.daltator.ui.map.mvp.MainMapViewPresenter;
import ru.daltator.ui.map.mvp.MainMapViewPresenter_MembersInjector;
import ru.daltator.ui.myGifts.adapters.MyGiftsAdapter;
import ru.daltator.ui.myGifts.adapters.MyGiftsAdapter_MembersInjector;
import ru.daltator.ui.myGifts.mvp.GetGiftViewPresenter;
import ru.daltator.ui.myGifts.mvp.GetGiftViewPresenter_MembersInjector;
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter;
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter_MembersInjector;
import ru.daltator.ui.myGifts.mvp.MyGiftsViewPresenter;
import ru.daltator.ui.myGifts.mvp.MyGiftsViewPresenter_MembersInjector;
import ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryViewPresenter;
import ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryViewPresenter_MembersInjector;
import ru.daltator.ui.myGifts.mvp.SendSocialGiftViewPresenter;
import ru.daltator.ui.myGifts.mvp.SendSocialGiftViewPresenter_MembersInjector;
import ru.daltator.ui.myGifts.mvp.SuperPrizeViewPresenter;
import ru.daltator.ui.myGifts.mvp.SuperPrizeViewPresenter_MembersInjector;
import ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryViewPresenter;
import ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryViewPresenter_MembersInjector;
import ru.daltator.ui.profile.mvp.ChangePasswordPresenter;
import ru.daltator.ui.profile.mvp.ChangePasswordPresenter_MembersInjector;
import ru.daltator.ui.profile.mvp.ChoiceInterestsPresenter;
import ru.daltator.ui.profile.mvp.ChoiceInterestsPresenter_MembersInjector;
import ru.daltator.ui.profile.mvp.EditBusinessPresenter;
import ru.daltator.ui.profile.mvp.EditBusinessPresenter_MembersInjector;
import ru.daltator.ui.profile.mvp.GalleryViewPresenter;
import ru.daltator.ui.profile.mvp.GalleryViewPresenter_MembersInjector;
import ru.daltator.ui.profile.mvp.LoginDialogPresenter;
import ru.daltator.ui.profile.mvp.LoginDialogPresenter_MembersInjector;
import ru.daltator.ui.profile.mvp.ProfileEditViewPresenter;
import ru.daltator.ui.profile.mvp.ProfileEditViewPresenter_MembersInjector;
import ru.daltator.ui.profile.mvp.ProfileViewPresenter;
import ru.daltator.ui.profile.mvp.ProfileViewPresenter_MembersInjector;
import ru.daltator.ui.qrread.mvp.QrReaderPresenter;
import ru.daltator.ui.qrread.mvp.QrReaderPresenter_MembersInjector;
import ru.daltator.ui.registration.mvp.RegistrationViewPresenter;
import ru.daltator.ui.registration.mvp.RegistrationViewPresenter_MembersInjector;
import ru.daltator.ui.registration.mvp.UserAgreementViewPresenter;
import ru.daltator.ui.registration.mvp.UserAgreementViewPresenter_MembersInjector;
import ru.daltator.ui.settings.mvp.AgencyInfoViewPresenter;
import ru.daltator.ui.settings.mvp.AgencyInfoViewPresenter_MembersInjector;
import ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter;
import ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter_MembersInjector;
import ru.daltator.ui.settings.mvp.ProfileSettingsViewPresenter;
import ru.daltator.ui.settings.mvp.ProfileSettingsViewPresenter_MembersInjector;
import ru.daltator.ui.shared.DateTimePickerDialog;
import ru.daltator.ui.shared.DateTimePickerDialog_MembersInjector;
import ru.daltator.ui.splash.mvp.SplashViewPresenter;
import ru.daltator.ui.splash.mvp.SplashViewPresenter_MembersInjector;
import ru.daltator.ui.welcome.mvp.WelcomeViewPresenter;
import ru.daltator.ui.welcome.mvp.WelcomeViewPresenter_MembersInjector;
import ru.daltator.utils.DateTimeHelper;
import ru.daltator.utils.DateTimeHelper_MembersInjector;
import ru.daltator.utils.NetworkUtils;
import ru.daltator.utils.NetworkUtils_MembersInjector;
import ru.daltator.utils.VibrationHelper;

/**
 * Implements AppComponent by holding one Provider field per binding and serving every inject entry
 * point from those fields. The constructor is private, so instances come only from
 * builder().build(). Each built component owns its own DoubleCheck caches, so two components built
 * from separate builders would hold separate API services, settings managers, Moshi instances and
 * contexts.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Cached through DoubleCheck, so every consumer in this component receives the same Context
  // object that ContextModule returns on the first get(). That includes presenters, the file
  // factory behind the HTTP cache, and the vibration helper factory.
  private Provider<Context> provideContextProvider;

  // Its factory receives only the module and no other provider of this component.
  // inject(ClientSettingsManager) is a separate path here that hands a manager its
  // PreferencesManager and Context. Because of the DoubleCheck cache, every presenter that asks
  // for settings in one component gets the same manager object.
  private Provider<ClientSettingsManager> clientSettingsManagerProvider;

  // Not wrapped in DoubleCheck, so each get() would run the module method again. In this component
  // its only consumer is the factory behind the cached Retrofit.Builder provider, and that cached
  // provider runs its factory at most once after a successful build.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Cached, so the RxJava3 call adapter factory handed to the Retrofit builder is created once per
  // component.
  private Provider<RxJava3CallAdapterFactory> rxJava3CallAdapterFactoryProvider;

  // The same Moshi instance goes to the Retrofit builder and to the PreferencesManager,
  // NetworkUtils and LuckyMessagingService injections. HTTP bodies and those helpers therefore
  // share one Moshi configuration.
  private Provider<Moshi> provideMoshiProvider;

  // Declared before the Retrofit provider but assigned after it, because its factory takes the
  // Retrofit provider as input. The order of these field declarations carries no meaning; only the
  // assignment order in initialize does.
  private Provider<ServerApi> provideServerApiProvider;

  // Cached, so its only consumer here, the ServerApi factory, always receives one Retrofit
  // instance per component.
  private Provider<Retrofit> provideRetrofitProvider;

  // Joins the client, call adapter and Moshi providers. Caching it means the unscoped client chain
  // underneath is asked for a value only when this builder is first produced.
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  // The value injected as clientApi, apiService or apiClient into many presenters, as well as
  // MainActivity, ArModeFragment and ForegroundService. The first get() pulls the whole chain in
  // turn: ServerApi, Retrofit, Retrofit.Builder, then OkHttpClient with its Cache, File and
  // logging interceptor, plus Moshi and the call adapter.
  private Provider<ApiService> provideServerApiServiceProvider;

  // The file, cache and logging interceptor providers are unscoped. In this component they are
  // read only by the OkHttpClient factory, so their lifetime follows the single client build.
  private Provider<File> provideFileProvider;

  private Provider<Cache> provideCacheProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  // Its factory gets no other provider. inject(NetworkUtils) separately fills a NetworkUtils
  // object with Context and Moshi. Presenters that ask for network utilities share the one cached
  // instance.
  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  // Its factory gets no other provider. Fourteen injection targets read this shared instance, from
  // campaign presenters to the two list adapters and DateTimePickerDialog.
  private Provider<DateTimeHelper> provideDateTimeHelperProvider;

  // Built from the shared Context provider. Only the ArBackwardCompabilityViewPresenter and
  // ArModeFragment injections read it, so it is created only when one of those is injected.
  private Provider<VibrationHelper> vibrationHelperProvider;

  // Read only when MainActivity is injected, so every MainActivity injected through this component
  // receives the same holder.
  private Provider<LocalCiceroneHolder> provideLocalNavigationHolderProvider;

  // Its only reader here is the ClientSettingsManager injection. Its factory receives no context
  // or Moshi; inject(PreferencesManager) is the separate path that supplies those.
  private Provider<PreferencesManager> preferencesManagerProvider;

  // Expects a builder that has already gone through build(), which guarantees that every module
  // field is non-null before the factories capture them.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);

  }

  // Returns a fresh, empty builder. contextModule must be set on it before build(); every other
  // module is optional.
  public static Builder builder() {
    return new Builder();
  }

  // Only wires factories; no module method runs here. Each create call stores the provider
  // references it is handed, so a provider must be assigned before it is passed on. Moving the
  // file factory above the context assignment, for example, would pass a still-null field into
  // that factory.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wrapping a factory in DoubleCheck.provider makes get() run the module method once, store the
    // result and return that same object afterwards. The wrapped factories below follow the same
    // rule.
    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
    this.clientSettingsManagerProvider = DoubleCheck.provider(ClientSettingsModule_ProvideFactory.create(builder.clientSettingsModule));
    // Unscoped chain for the HTTP cache: the file factory reads Context, and the cache factory
    // reads that file provider. Both must be assigned before the OkHttpClient factory that
    // consumes them.
    this.provideFileProvider = OkHttpClientModule_ProvideFileFactory.create(builder.okHttpClientModule, provideContextProvider);
    this.provideCacheProvider = OkHttpClientModule_ProvideCacheFactory.create(builder.okHttpClientModule, provideFileProvider);
    // The logging interceptor has no graph inputs beyond its module, so its position only has to
    // precede the client factory.
    this.provideHttpLoggingInterceptorProvider = OkHttpClientModule_ProvideHttpLoggingInterceptorFactory.create(builder.okHttpClientModule);
    // Combines the cache and interceptor providers. The resulting client is left unwrapped; its
    // one reader is the cached Retrofit builder.
    this.provideOkHttpClientProvider = OkHttpClientModule_ProvideOkHttpClientFactory.create(builder.okHttpClientModule, provideCacheProvider, provideHttpLoggingInterceptorProvider);
    this.rxJava3CallAdapterFactoryProvider = DoubleCheck.provider(RetrofitModule_ProvideRxAdapter$app_prodReleaseFactory.create(builder.retrofitModule));
    this.provideMoshiProvider = DoubleCheck.provider(MoshiModule_ProvideMoshiFactory.create(builder.moshiModule));
    // Assigned only after the client, call adapter and Moshi providers exist, because all three
    // are captured here by reference.
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofitBuilderFactory.create(builder.retrofitModule, provideOkHttpClientProvider, rxJava3CallAdapterFactoryProvider, provideMoshiProvider));
    // Retrofit, ServerApi and the ApiService form a strict chain. Each step captures the provider
    // assigned just before it, so this order cannot be shuffled.
    this.provideRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofitFactory.create(builder.retrofitModule, provideRetrofitBuilderProvider));
    this.provideServerApiProvider = DoubleCheck.provider(ApiModule_ProvideServerApiFactory.create(builder.apiModule, provideRetrofitProvider));
    this.provideServerApiServiceProvider = DoubleCheck.provider(ApiServiceModule_ProvideServerApiServiceFactory.create(builder.apiServiceModule, provideServerApiProvider));
    // The remaining providers are independent of the HTTP chain. Among them only the vibration
    // factory needs an earlier field, the context provider.
    this.provideNetworkUtilsProvider = DoubleCheck.provider(NetworkUtilsModule_ProvideNetworkUtilsFactory.create(builder.networkUtilsModule));
    this.provideDateTimeHelperProvider = DoubleCheck.provider(DateTimeHelperModule_ProvideDateTimeHelperFactory.create(builder.dateTimeHelperModule));
    this.vibrationHelperProvider = DoubleCheck.provider(VibrationModule_ProvideFactory.create(builder.vibrationModule, provideContextProvider));
    this.provideLocalNavigationHolderProvider = DoubleCheck.provider(LocalNavigationModule_ProvideLocalNavigationHolderFactory.create(builder.localNavigationModule));
    this.preferencesManagerProvider = DoubleCheck.provider(PreferencesModule_ProvideFactory.create(builder.preferencesModule));
  }

  // Each public inject method hands its argument to a private helper and ignores the returned
  // reference. The caller's own object is filled in place, and nothing new is created for it.
  @Override
  public void inject(ActivityViewPresenter presenter) {
    injectActivityViewPresenter(presenter);
  }

  @Override
  public void inject(SplashViewPresenter presenter) {
    injectSplashViewPresenter(presenter);
  }

  @Override
  public void inject(MainMapViewPresenter presenter) {
    injectMainMapViewPresenter(presenter);
  }

  @Override
  public void inject(ProfileViewPresenter presenter) {
    injectProfileViewPresenter(presenter);
  }

  @Override
  public void inject(GalleryViewPresenter presenter) {
    injectGalleryViewPresenter(presenter);
  }

  @Override
  public void inject(WelcomeViewPresenter presenter) {
    injectWelcomeViewPresenter(presenter);
  }

  @Override
  public void inject(LoginViewPresenter presenter) {
    injectLoginViewPresenter(presenter);
  }

  @Override
  public void inject(ProfileEditViewPresenter presenter) {
    injectProfileEditViewPresenter(presenter);
  }

  @Override
  public void inject(RegistrationViewPresenter presenter) {
    injectRegistrationViewPresenter(presenter);
  }

  @Override
  public void inject(PasswordRecoveryViewPresenter presenter) {
    injectPasswordRecoveryViewPresenter(presenter);
  }

  @Override
  public void inject(AdvCabinetTabsViewPresenter presenter) {
    injectAdvCabinetTabsViewPresenter(presenter);
  }

  @Override
  public void inject(ActiveCampaignsViewPresenter presenter) {
    injectActiveCampaignsViewPresenter(presenter);
  }

  @Override
  public void inject(FinishedCampaignsViewPresenter presenter) {
    injectFinishedCampaignsViewPresenter(presenter);
  }

  @Override
  public void inject(BalanceViewPresenter presenter) {
    injectBalanceViewPresenter(presenter);
  }

  @Override
  public void inject(StatisticsViewPresenter presenter) {
    injectStatisticsViewPresenter(presenter);
  }

  @Override
  public void inject(GiftTypeViewPresenter presenter) {
    injectGiftTypeViewPresenter(presenter);
  }

  @Override
  public void inject(GiftDescriptionViewPresenter presenter) {
    injectGiftDescriptionViewPresenter(presenter);
  }

  @Override
  public void inject(CampaignTermsViewPresenter presenter) {
    injectCampaignTermsViewPresenter(presenter);
  }

  @Override
  public void inject(CampaignAddressesViewPresenter presenter) {
    injectCampaignAddressesViewPresenter(presenter);
  }

  @Override
  public void inject(CampaignSummaryViewPresenter presenter) {
    injectCampaignSummaryViewPresenter(presenter);
  }

  @Override
  public void inject(CashOutPointsViewPresenter presenter) {
    injectCashOutPointsViewPresenter(presenter);
  }

  @Override
  public void inject(TargetedCampaignViewPresenter presenter) {
    injectTargetedCampaignViewPresenter(presenter);
  }

  @Override
  public void inject(SuperTargetedCampaignViewPresenter presenter) {
    injectSuperTargetedCampaignViewPresenter(presenter);
  }

  @Override
  public void inject(MyGiftsViewPresenter presenter) {
    injectMyGiftsViewPresenter(presenter);
  }

  @Override
  public void inject(GatherGiftsViewPresenter presenter) {
    injectGatherGiftsViewPresenter(presenter);
  }

  @Override
  public void inject(EditBusinessPresenter presenter) {
    injectEditBusinessPresenter(presenter);
  }

  @Override
  public void inject(ProfileSettingsViewPresenter presenter) {
    injectProfileSettingsViewPresenter(presenter);
  }

  @Override
  public void inject(LoginDialogPresenter presenter) {
    injectLoginDialogPresenter(presenter);
  }

  @Override
  public void inject(CampaignTypeViewPresenter presenter) {
    injectCampaignTypeViewPresenter(presenter);
  }

  @Override
  public void inject(ChangePasswordPresenter presenter) {
    injectChangePasswordPresenter(presenter);
  }

  @Override
  public void inject(QrReaderPresenter presenter) {
    injectQrReaderPresenter(presenter);
  }

  @Override
  public void inject(GiveGiftViewPresenter presenter) {
    injectGiveGiftViewPresenter(presenter);
  }

  @Override
  public void inject(ArBackwardCompabilityViewPresenter presenter) {
    injectArBackwardCompabilityViewPresenter(presenter);
  }

  // Same delegation pattern for non-presenter targets: activities, fragments, adapters, managers,
  // helpers, services and dialogs all go through one private helper each.
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(ArModeFragment fragment) {
    injectArModeFragment(fragment);
  }

  @Override
  public void inject(MapGiftsAdapter adapter) {
    injectMapGiftsAdapter(adapter);
  }

  @Override
  public void inject(ClientSettingsManager settingsManager) {
    injectClientSettingsManager(settingsManager);
  }

  @Override
  public void inject(PreferencesManager preferencesManager) {
    injectPreferencesManager(preferencesManager);
  }

  @Override
  public void inject(DateTimeHelper dateTimeHelper) {
    injectDateTimeHelper(dateTimeHelper);
  }

  @Override
  public void inject(NetworkUtils networkUtils) {
    injectNetworkUtils(networkUtils);
  }

  @Override
  public void inject(CampaignAdapter campaignAdapter) {
    injectCampaignAdapter(campaignAdapter);
  }

  @Override
  public void inject(MyGiftsAdapter myGiftsAdapter) {
    injectMyGiftsAdapter(myGiftsAdapter);
  }

  // The parameter name is kept as declared; it is the LuckyMessagingService instance that the
  // helper fills.
  @Override
  public void inject(LuckyMessagingService dorreVelMessagingService) {
    injectLuckyMessagingService(dorreVelMessagingService);
  }

  @Override
  public void inject(DateTimePickerDialog dateTimePickerDialog) {
    injectDateTimePickerDialog(dateTimePickerDialog);
  }

  @Override
  public void inject(UserAgreementViewPresenter userAgreementViewPresenter) {
    injectUserAgreementViewPresenter(userAgreementViewPresenter);
  }

  @Override
  public void inject(FiltersViewPresenter filtersViewPresenter) {
    injectFiltersViewPresenter(filtersViewPresenter);
  }

  @Override
  public void inject(GiftReceivePresenter giftReceivePresenter) {
    injectGiftReceivePresenter(giftReceivePresenter);
  }

  @Override
  public void inject(TargetedCategoryViewPresenter targetedCategoryViewPresenter) {
    injectTargetedCategoryViewPresenter(targetedCategoryViewPresenter);
  }

  @Override
  public void inject(BlockedUsersViewPresenter presenter) {
    injectBlockedUsersViewPresenter(presenter);
  }

  @Override
  public void inject(AgencyInfoViewPresenter agencyInfoViewPresenter) {
    injectAgencyInfoViewPresenter(agencyInfoViewPresenter);
  }

  @Override
  public void inject(ForegroundService foregroundService) {
    injectForegroundService(foregroundService);
  }

  @Override
  public void inject(GetGiftViewPresenter getGiftViewPresenter) {
    injectGetGiftViewPresenter(getGiftViewPresenter);
  }

  @Override
  public void inject(FeedbackViewPresenter feedbackViewPresenter) {
    injectFeedbackViewPresenter(feedbackViewPresenter);
  }

  @Override
  public void inject(SuperPrizeViewPresenter superPrizeViewPresenter) {
    injectSuperPrizeViewPresenter(superPrizeViewPresenter);
  }

  @Override
  public void inject(SendSocialGiftViewPresenter sendSocialGiftViewPresenter) {
    injectSendSocialGiftViewPresenter(sendSocialGiftViewPresenter);
  }

  @Override
  public void inject(SendSocialGiftSummaryViewPresenter sendSocialGiftSummaryViewPresenter) {
    injectSendSocialGiftSummaryViewPresenter(sendSocialGiftSummaryViewPresenter);
  }

  @Override
  public void inject(ChoiceInterestsPresenter choiceInterestsPresenter) {
    injectChoiceInterestsPresenter(choiceInterestsPresenter);
  }

  // Passes the settings manager twice, once as settingsManager and once as settings. Both calls
  // read the same DoubleCheck provider, so both fields end up referring to one object. The get()
  // calls run in the order written. If building the API service chain throws, the settings manager
  // field has already been set and the remaining fields stay unset. DoubleCheck stores a value
  // only on success, so a later injection retries the build.
  private ActivityViewPresenter injectActivityViewPresenter(
      ActivityViewPresenter instance) {
    ActivityViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ActivityViewPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    ActivityViewPresenter_MembersInjector.injectSettings(instance, clientSettingsManagerProvider.get());
    ActivityViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    ActivityViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Reads settings, the API service, network utilities and context. When this is the first
  // injection in a component, the API service get() here is what constructs Retrofit, OkHttpClient
  // and the cache.
  private SplashViewPresenter injectSplashViewPresenter(SplashViewPresenter instance) {
    SplashViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    SplashViewPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    SplashViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    SplashViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Reads the same four dependencies as the splash presenter. Because of the caching, whichever of
  // these two presenters is injected first pays for building the shared objects, and the other
  // reuses them.
  private MainMapViewPresenter injectMainMapViewPresenter(MainMapViewPresenter instance) {
    MainMapViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    MainMapViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    MainMapViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    MainMapViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Four shared dependencies. The ApiService here is the same object held by every other presenter
  // in this component.
  private ProfileViewPresenter injectProfileViewPresenter(ProfileViewPresenter instance) {
    ProfileViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ProfileViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    ProfileViewPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    ProfileViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Takes only settings and context. Injecting it never touches the API service provider, so no
  // HTTP client or cache is built on its account.
  private GalleryViewPresenter injectGalleryViewPresenter(GalleryViewPresenter instance) {
    GalleryViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    GalleryViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    return instance;
  }

  // Its single dependency is the settings manager, so this injection creates at most that manager
  // and nothing else.
  private WelcomeViewPresenter injectWelcomeViewPresenter(WelcomeViewPresenter instance) {
    WelcomeViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    return instance;
  }

  // Fills four fields; the API service is stored under the apiClient name on this presenter.
  private LoginViewPresenter injectLoginViewPresenter(LoginViewPresenter instance) {
    LoginViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    LoginViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    LoginViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    LoginViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // One of the presenters that also reads the shared DateTimeHelper besides the usual settings,
  // context, network and API service.
  private ProfileEditViewPresenter injectProfileEditViewPresenter(
      ProfileEditViewPresenter instance) {
    ProfileEditViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ProfileEditViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    ProfileEditViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    ProfileEditViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    ProfileEditViewPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    return instance;
  }

  // Context is set first here. If the later API service get() fails, the presenter keeps its
  // context field, while the API service, settings and network fields stay unset.
  private RegistrationViewPresenter injectRegistrationViewPresenter(
      RegistrationViewPresenter instance) {
    RegistrationViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    RegistrationViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    RegistrationViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    RegistrationViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Takes no settings manager, only context, API service and network utilities, so it does not
  // cause ClientSettingsManager to be created.
  private PasswordRecoveryViewPresenter injectPasswordRecoveryViewPresenter(
      PasswordRecoveryViewPresenter instance) {
    PasswordRecoveryViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    PasswordRecoveryViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    PasswordRecoveryViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Settings and context only, so no network objects are created through this injection.
  private AdvCabinetTabsViewPresenter injectAdvCabinetTabsViewPresenter(
      AdvCabinetTabsViewPresenter instance) {
    AdvCabinetTabsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    AdvCabinetTabsViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Five fields, including the shared DateTimeHelper; every value comes from a cached provider, so
  // repeated injections reuse the same objects.
  private ActiveCampaignsViewPresenter injectActiveCampaignsViewPresenter(
      ActiveCampaignsViewPresenter instance) {
    ActiveCampaignsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ActiveCampaignsViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    ActiveCampaignsViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    ActiveCampaignsViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    ActiveCampaignsViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    return instance;
  }

  // Has no context field in this injection; settings, API service and network utilities are all it
  // receives.
  private FinishedCampaignsViewPresenter injectFinishedCampaignsViewPresenter(
      FinishedCampaignsViewPresenter instance) {
    FinishedCampaignsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    FinishedCampaignsViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    FinishedCampaignsViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Settings and context only; the HTTP chain stays untouched by this injection.
  private BalanceViewPresenter injectBalanceViewPresenter(BalanceViewPresenter instance) {
    BalanceViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    BalanceViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    return instance;
  }

  // Reads all five common dependencies: settings, context, API service, date helper and network
  // utilities.
  private StatisticsViewPresenter injectStatisticsViewPresenter(StatisticsViewPresenter instance) {
    StatisticsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    StatisticsViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    StatisticsViewPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    StatisticsViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    StatisticsViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Four dependencies; the API service is passed under the apiClient name.
  private GiftTypeViewPresenter injectGiftTypeViewPresenter(GiftTypeViewPresenter instance) {
    GiftTypeViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    GiftTypeViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    GiftTypeViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    GiftTypeViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Settings and context only, like the other setup screens that make no network calls through
  // injected fields.
  private GiftDescriptionViewPresenter injectGiftDescriptionViewPresenter(
      GiftDescriptionViewPresenter instance) {
    GiftDescriptionViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    GiftDescriptionViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    return instance;
  }

  // Adds the DateTimeHelper to settings and context, but takes no API service, so injecting it
  // never constructs the HTTP client.
  private CampaignTermsViewPresenter injectCampaignTermsViewPresenter(
      CampaignTermsViewPresenter instance) {
    CampaignTermsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    CampaignTermsViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    CampaignTermsViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    return instance;
  }

  // Four dependencies, with the API service stored as apiClient.
  private CampaignAddressesViewPresenter injectCampaignAddressesViewPresenter(
      CampaignAddressesViewPresenter instance) {
    CampaignAddressesViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    CampaignAddressesViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    CampaignAddressesViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    CampaignAddressesViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Five dependencies. The DateTimeHelper and API service are the same instances shared with the
  // other campaign presenters.
  private CampaignSummaryViewPresenter injectCampaignSummaryViewPresenter(
      CampaignSummaryViewPresenter instance) {
    CampaignSummaryViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    CampaignSummaryViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    CampaignSummaryViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    CampaignSummaryViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    CampaignSummaryViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Four dependencies identical in kind to the campaign addresses presenter.
  private CashOutPointsViewPresenter injectCashOutPointsViewPresenter(
      CashOutPointsViewPresenter instance) {
    CashOutPointsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    CashOutPointsViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    CashOutPointsViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    CashOutPointsViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Five dependencies, matching the campaign summary presenter field for field, though each is set
  // through its own injector.
  private TargetedCampaignViewPresenter injectTargetedCampaignViewPresenter(
      TargetedCampaignViewPresenter instance) {
    TargetedCampaignViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    TargetedCampaignViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    TargetedCampaignViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    TargetedCampaignViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    TargetedCampaignViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Settings and context only; no network or date helper is requested.
  private SuperTargetedCampaignViewPresenter injectSuperTargetedCampaignViewPresenter(
      SuperTargetedCampaignViewPresenter instance) {
    SuperTargetedCampaignViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    SuperTargetedCampaignViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    return instance;
  }

  // Settings, API service and network utilities; this injection supplies no context.
  private MyGiftsViewPresenter injectMyGiftsViewPresenter(MyGiftsViewPresenter instance) {
    MyGiftsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    MyGiftsViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    MyGiftsViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Settings and context only, so the HTTP chain stays untouched by this injection.
  private GatherGiftsViewPresenter injectGatherGiftsViewPresenter(GatherGiftsViewPresenter instance) {
    GatherGiftsViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    GatherGiftsViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    return instance;
  }

  // Like ActivityViewPresenter, receives the settings manager twice, as settings and as
  // settingsManager. Both come from the one cached provider and therefore refer to the same
  // object.
  private EditBusinessPresenter injectEditBusinessPresenter(EditBusinessPresenter instance) {
    EditBusinessPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    EditBusinessPresenter_MembersInjector.injectSettings(instance, clientSettingsManagerProvider.get());
    EditBusinessPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    EditBusinessPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    EditBusinessPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    return instance;
  }

  // Receives the settings manager only under the settings name, alongside API service, context and
  // network utilities.
  private ProfileSettingsViewPresenter injectProfileSettingsViewPresenter(
      ProfileSettingsViewPresenter instance) {
    ProfileSettingsViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    ProfileSettingsViewPresenter_MembersInjector.injectSettings(instance, clientSettingsManagerProvider.get());
    ProfileSettingsViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    ProfileSettingsViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Context is set first and the settings manager last. Each value is independent of the others,
  // so the order only matters for which fields exist if a get() throws partway.
  private LoginDialogPresenter injectLoginDialogPresenter(LoginDialogPresenter instance) {
    LoginDialogPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    LoginDialogPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    LoginDialogPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    LoginDialogPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    return instance;
  }

  // Five dependencies; the DateTimeHelper is read first, so on a fresh component it is created
  // before the API chain.
  private CampaignTypeViewPresenter injectCampaignTypeViewPresenter(
      CampaignTypeViewPresenter instance) {
    CampaignTypeViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    CampaignTypeViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    CampaignTypeViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    CampaignTypeViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    CampaignTypeViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Five dependencies, including the shared DateTimeHelper.
  private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
    ChangePasswordPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ChangePasswordPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    ChangePasswordPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    ChangePasswordPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    ChangePasswordPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    return instance;
  }

  // Five dependencies, ending with the DateTimeHelper; the API service is stored as apiClient.
  private QrReaderPresenter injectQrReaderPresenter(QrReaderPresenter instance) {
    QrReaderPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    QrReaderPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    QrReaderPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    QrReaderPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    QrReaderPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    return instance;
  }

  // Four dependencies, with context set last.
  private GiveGiftViewPresenter injectGiveGiftViewPresenter(GiveGiftViewPresenter instance) {
    GiveGiftViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    GiveGiftViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    GiveGiftViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    GiveGiftViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // One of only two targets that receive the VibrationHelper. The helper's first get() builds it
  // from the shared Context provider.
  private ArBackwardCompabilityViewPresenter injectArBackwardCompabilityViewPresenter(
      ArBackwardCompabilityViewPresenter instance) {
    ArBackwardCompabilityViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    ArBackwardCompabilityViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ArBackwardCompabilityViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    ArBackwardCompabilityViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    ArBackwardCompabilityViewPresenter_MembersInjector.injectVibrationHelper(instance, vibrationHelperProvider.get());
    return instance;
  }

  // The only target that receives the LocalCiceroneHolder, so a navigation holder is created only
  // once MainActivity is injected.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectCiceroneHolder(instance, provideLocalNavigationHolderProvider.get());
    MainActivity_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    MainActivity_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    MainActivity_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    return instance;
  }

  // The vibration helper is stored under the vibrationService name here. Its value is the same
  // cached object the AR presenter receives.
  private ArModeFragment injectArModeFragment(ArModeFragment instance) {
    ArModeFragment_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    ArModeFragment_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ArModeFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    ArModeFragment_MembersInjector.injectVibrationService(instance, vibrationHelperProvider.get());
    return instance;
  }

  // Only the settings manager is set; this adapter takes nothing else from the graph.
  private MapGiftsAdapter injectMapGiftsAdapter(MapGiftsAdapter instance) {
    MapGiftsAdapter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    return instance;
  }

  // Fills a ClientSettingsManager passed in by the caller; it need not be the instance held by
  // clientSettingsManagerProvider. The PreferencesManager is read first, creating it on first use
  // through a factory that has no graph inputs.
  private ClientSettingsManager injectClientSettingsManager(ClientSettingsManager instance) {
    ClientSettingsManager_MembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    ClientSettingsManager_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    return instance;
  }

  // Context and the shared Moshi instance. On a fresh component the Moshi get() here creates the
  // same instance the Retrofit builder will later use.
  private PreferencesManager injectPreferencesManager(PreferencesManager instance) {
    PreferencesManager_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    PreferencesManager_MembersInjector.injectMoshi(instance, provideMoshiProvider.get());
    return instance;
  }

  // Only the Context is set; this is separate from the cached DateTimeHelper provider, and it
  // fills whatever instance is passed.
  private DateTimeHelper injectDateTimeHelper(DateTimeHelper instance) {
    DateTimeHelper_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Sets context and the shared Moshi on the given object, so NetworkUtils and the HTTP layer use
  // one Moshi configuration.
  private NetworkUtils injectNetworkUtils(NetworkUtils instance) {
    NetworkUtils_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkUtils_MembersInjector.injectMoshi(instance, provideMoshiProvider.get());
    return instance;
  }

  // Both list adapters receive only the shared DateTimeHelper.
  private CampaignAdapter injectCampaignAdapter(CampaignAdapter instance) {
    CampaignAdapter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    return instance;
  }

  private MyGiftsAdapter injectMyGiftsAdapter(MyGiftsAdapter instance) {
    MyGiftsAdapter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    return instance;
  }

  // Settings and Moshi only. The messaging service does not receive the API service here, so it
  // never triggers the HTTP chain.
  private LuckyMessagingService injectLuckyMessagingService(LuckyMessagingService instance) {
    LuckyMessagingService_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    LuckyMessagingService_MembersInjector.injectMoshi(instance, provideMoshiProvider.get());
    return instance;
  }

  // Receives the same DateTimeHelper as the presenters, so date handling is shared between the
  // dialog and its callers.
  private DateTimePickerDialog injectDateTimePickerDialog(DateTimePickerDialog instance) {
    DateTimePickerDialog_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    return instance;
  }

  // Only the Context is set.
  private UserAgreementViewPresenter injectUserAgreementViewPresenter(
      UserAgreementViewPresenter instance) {
    UserAgreementViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Four dependencies, with context first and the settings manager last.
  private FiltersViewPresenter injectFiltersViewPresenter(FiltersViewPresenter instance) {
    FiltersViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    FiltersViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    FiltersViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    FiltersViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    return instance;
  }

  // Four dependencies, identical in kind to the give-gift presenter.
  private GiftReceivePresenter injectGiftReceivePresenter(GiftReceivePresenter instance) {
    GiftReceivePresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    GiftReceivePresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    GiftReceivePresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    GiftReceivePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Four dependencies; the API service is stored as apiClient.
  private TargetedCategoryViewPresenter injectTargetedCategoryViewPresenter(
      TargetedCategoryViewPresenter instance) {
    TargetedCategoryViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    TargetedCategoryViewPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    TargetedCategoryViewPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    TargetedCategoryViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Four dependencies, with the API service stored as apiService.
  private BlockedUsersViewPresenter injectBlockedUsersViewPresenter(
      BlockedUsersViewPresenter instance) {
    BlockedUsersViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    BlockedUsersViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    BlockedUsersViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    BlockedUsersViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Four dependencies, matching the blocked users presenter field for field.
  private AgencyInfoViewPresenter injectAgencyInfoViewPresenter(AgencyInfoViewPresenter instance) {
    AgencyInfoViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    AgencyInfoViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    AgencyInfoViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    AgencyInfoViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Settings, API service and network utilities. The service receives no context from this
  // component.
  private ForegroundService injectForegroundService(ForegroundService instance) {
    ForegroundService_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    ForegroundService_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    ForegroundService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Four dependencies, all from cached providers.
  private GetGiftViewPresenter injectGetGiftViewPresenter(GetGiftViewPresenter instance) {
    GetGiftViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    GetGiftViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    GetGiftViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    GetGiftViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Four dependencies, with context set last.
  private FeedbackViewPresenter injectFeedbackViewPresenter(FeedbackViewPresenter instance) {
    FeedbackViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    FeedbackViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    FeedbackViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    FeedbackViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Settings, API service and network utilities; no context is passed.
  private SuperPrizeViewPresenter injectSuperPrizeViewPresenter(SuperPrizeViewPresenter instance) {
    SuperPrizeViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    SuperPrizeViewPresenter_MembersInjector.injectApiService(instance, provideServerApiServiceProvider.get());
    SuperPrizeViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Five dependencies. The DateTimeHelper matches the one the summary presenter below receives.
  private SendSocialGiftViewPresenter injectSendSocialGiftViewPresenter(
      SendSocialGiftViewPresenter instance) {
    SendSocialGiftViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    SendSocialGiftViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    SendSocialGiftViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    SendSocialGiftViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    SendSocialGiftViewPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    return instance;
  }

  // Five dependencies, mirroring the send-gift presenter, so both screens share the same helper,
  // API service and settings objects.
  private SendSocialGiftSummaryViewPresenter injectSendSocialGiftSummaryViewPresenter(
      SendSocialGiftSummaryViewPresenter instance) {
    SendSocialGiftSummaryViewPresenter_MembersInjector.injectSettingsManager(instance, clientSettingsManagerProvider.get());
    SendSocialGiftSummaryViewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    SendSocialGiftSummaryViewPresenter_MembersInjector.injectDateTimeHelper(instance, provideDateTimeHelperProvider.get());
    SendSocialGiftSummaryViewPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    SendSocialGiftSummaryViewPresenter_MembersInjector.injectClientApi(instance, provideServerApiServiceProvider.get());
    return instance;
  }

  // Receives the settings manager only under the settings name, plus API service, context and
  // network utilities.
  private ChoiceInterestsPresenter injectChoiceInterestsPresenter(
      ChoiceInterestsPresenter instance) {
    ChoiceInterestsPresenter_MembersInjector.injectApiClient(instance, provideServerApiServiceProvider.get());
    ChoiceInterestsPresenter_MembersInjector.injectSettings(instance, clientSettingsManagerProvider.get());
    ChoiceInterestsPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    ChoiceInterestsPresenter_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  // Collects module instances before build(). Each setter rejects null and overwrites any value
  // set earlier. Every field except contextModule is filled with a default in build() when left
  // null.
  public static final class Builder {
    private ContextModule contextModule;

    private ClientSettingsModule clientSettingsModule;

    private PreferencesModule preferencesModule;

    private DateTimeHelperModule dateTimeHelperModule;

    private ApiModule apiModule;

    private RetrofitModule retrofitModule;

    private OkHttpClientModule okHttpClientModule;

    private ApiServiceModule apiServiceModule;

    private NetworkUtilsModule networkUtilsModule;

    private VibrationModule vibrationModule;

    private LocalNavigationModule localNavigationModule;

    private MoshiModule moshiModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder navigationModule(NavigationModule navigationModule) {
      // The null check still runs, so passing null throws a NullPointerException even though the
      // module is then discarded and never stored.
      Preconditions.checkNotNull(navigationModule);
      return this;
    }

    /**
     * Each setter stores a non-null module and returns this so calls can be chained; calling a
     * setter twice keeps only the last module.
     */
    public Builder localNavigationModule(LocalNavigationModule localNavigationModule) {
      this.localNavigationModule = Preconditions.checkNotNull(localNavigationModule);
      return this;
    }

    /**
     * The one module build() cannot default. Without it, build() stops at the requirement check.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder clientSettingsModule(ClientSettingsModule clientSettingsModule) {
      this.clientSettingsModule = Preconditions.checkNotNull(clientSettingsModule);
      return this;
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder dateTimeHelperModule(DateTimeHelperModule dateTimeHelperModule) {
      this.dateTimeHelperModule = Preconditions.checkNotNull(dateTimeHelperModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder okHttpClientModule(OkHttpClientModule okHttpClientModule) {
      this.okHttpClientModule = Preconditions.checkNotNull(okHttpClientModule);
      return this;
    }

    public Builder apiServiceModule(ApiServiceModule apiServiceModule) {
      this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
      return this;
    }

    public Builder networkUtilsModule(NetworkUtilsModule networkUtilsModule) {
      this.networkUtilsModule = Preconditions.checkNotNull(networkUtilsModule);
      return this;
    }

    public Builder vibrationModule(VibrationModule vibrationModule) {
      this.vibrationModule = Preconditions.checkNotNull(vibrationModule);
      return this;
    }

    public Builder moshiModule(MoshiModule moshiModule) {
      this.moshiModule = Preconditions.checkNotNull(moshiModule);
      return this;
    }

    /**
     * Replaces each unset optional module with a new instance and then constructs the component.
     * These defaults are written back into the builder's own fields. A second build() on the same
     * builder therefore reuses those module objects but creates a new component with fresh, empty
     * caches.
     */
    public AppComponent build() {
      // This default is applied before the ContextModule check, so a build() that fails on a
      // missing context still leaves this module set on the builder.
      if (localNavigationModule == null) {
        this.localNavigationModule = new LocalNavigationModule();
      }
      // Throws an IllegalStateException naming ContextModule when no context module was supplied;
      // none of the later defaults are created in that case.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (clientSettingsModule == null) {
        this.clientSettingsModule = new ClientSettingsModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (dateTimeHelperModule == null) {
        this.dateTimeHelperModule = new DateTimeHelperModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new OkHttpClientModule();
      }
      if (apiServiceModule == null) {
        this.apiServiceModule = new ApiServiceModule();
      }
      if (networkUtilsModule == null) {
        this.networkUtilsModule = new NetworkUtilsModule();
      }
      if (vibrationModule == null) {
        this.vibrationModule = new VibrationModule();
      }
      if (moshiModule == null) {
        this.moshiModule = new MoshiModule();
      }
      // Only reached with every module field non-null, which the constructor and initialize rely
      // on when they hand modules to the factories.
      return new DaggerAppComponent(this);
    }
  }
}
