/*
 * Declares the application's Dagger component. Dagger builds an implementation that gathers
 * bindings from the twelve listed modules and exposes one members-injection method per consumer
 * class. Each inject call fills the @Inject fields and methods of the object passed in, so
 * managers, services, the activity, presenters, adapters and helpers receive their dependencies
 * without building them. Because the component carries @AppScope, a binding with that scope is
 * created once per component instance and shared by every injected object. Keeping one component
 * instance is therefore what makes such bindings application-wide.
 */
package ru.daltator.dagger

import dagger.Component
import ru.daltator.dagger.module.ApiModule
import ru.daltator.dagger.module.ApiServiceModule
import ru.daltator.dagger.module.ClientSettingsModule
import ru.daltator.dagger.module.ContextModule
import ru.daltator.dagger.module.DateTimeHelperModule
import ru.daltator.dagger.module.LocalNavigationModule
import ru.daltator.dagger.module.MoshiModule
import ru.daltator.dagger.module.NavigationModule
import ru.daltator.dagger.module.NetworkUtilsModule
import ru.daltator.dagger.module.PreferencesModule
import ru.daltator.dagger.module.RetrofitModule
import ru.daltator.dagger.module.VibrationModule
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.managers.PreferencesManager
import ru.daltator.services.ForegroundService
import ru.daltator.services.LuckyMessagingService
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.activity.mvp.ActivityViewPresenter
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter
import ru.daltator.ui.advcabinet.mvp.ActiveCampaignsViewPresenter
import ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsViewPresenter
import ru.daltator.ui.advcabinet.mvp.BalanceViewPresenter
import ru.daltator.ui.advcabinet.mvp.FinishedCampaignsViewPresenter
import ru.daltator.ui.advcabinet.mvp.StatisticsViewPresenter
import ru.daltator.ui.armode.ArModeFragment
import ru.daltator.ui.armode.mvp.ArBackwardCompabilityViewPresenter
import ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter
import ru.daltator.ui.campaign.mvp.CampaignAddressesViewPresenter
import ru.daltator.ui.campaign.mvp.CampaignSummaryViewPresenter
import ru.daltator.ui.campaign.mvp.CampaignTermsViewPresenter
import ru.daltator.ui.campaign.mvp.CampaignTypeViewPresenter
import ru.daltator.ui.campaign.mvp.CashOutPointsViewPresenter
import ru.daltator.ui.campaign.mvp.GiftDescriptionViewPresenter
import ru.daltator.ui.campaign.mvp.GiftTypeViewPresenter
import ru.daltator.ui.campaign.mvp.SuperTargetedCampaignViewPresenter
import ru.daltator.ui.campaign.mvp.TargetedCampaignViewPresenter
import ru.daltator.ui.campaign.mvp.TargetedCategoryViewPresenter
import ru.daltator.ui.feedback.mvp.FeedbackViewPresenter
import ru.daltator.ui.login.mvp.LoginViewPresenter
import ru.daltator.ui.map.adapters.MapGiftsAdapter
import ru.daltator.ui.map.mvp.FiltersViewPresenter
import ru.daltator.ui.map.mvp.GiftReceivePresenter
import ru.daltator.ui.map.mvp.MainMapViewPresenter
import ru.daltator.ui.myGifts.adapters.MyGiftsAdapter
import ru.daltator.ui.myGifts.mvp.GetGiftViewPresenter
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter
import ru.daltator.ui.myGifts.mvp.MyGiftsViewPresenter
import ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryViewPresenter
import ru.daltator.ui.myGifts.mvp.SendSocialGiftViewPresenter
import ru.daltator.ui.myGifts.mvp.SuperPrizeViewPresenter
import ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryViewPresenter
import ru.daltator.ui.profile.mvp.ChangePasswordPresenter
import ru.daltator.ui.profile.mvp.ChoiceInterestsPresenter
import ru.daltator.ui.profile.mvp.EditBusinessPresenter
import ru.daltator.ui.profile.mvp.GalleryViewPresenter
import ru.daltator.ui.profile.mvp.LoginDialogPresenter
import ru.daltator.ui.profile.mvp.ProfileEditViewPresenter
import ru.daltator.ui.profile.mvp.ProfileViewPresenter
import ru.daltator.ui.qrread.mvp.QrReaderPresenter
import ru.daltator.ui.registration.mvp.RegistrationViewPresenter
import ru.daltator.ui.registration.mvp.UserAgreementViewPresenter
import ru.daltator.ui.settings.mvp.AgencyInfoViewPresenter
import ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter
import ru.daltator.ui.settings.mvp.ProfileSettingsViewPresenter
import ru.daltator.ui.shared.DateTimePickerDialog
import ru.daltator.ui.splash.mvp.SplashViewPresenter
import ru.daltator.ui.welcome.mvp.WelcomeViewPresenter
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils

/**
 * Dagger rejects at build time any binding in these modules that carries a scope other than
 * AppScope, so bindings here are either AppScope or unscoped. Unscoped bindings yield a new
 * instance on each request.
 */
@AppScope
@Component(
    modules = [
        NavigationModule::class,
        LocalNavigationModule::class,
        ContextModule::class,
        ClientSettingsModule::class,
        PreferencesModule::class,
        DateTimeHelperModule::class,
        ApiModule::class,
        RetrofitModule::class,
        ApiServiceModule::class,
        NetworkUtilsModule::class,
        VibrationModule::class,
        MoshiModule::class
    ]
)

interface AppComponent {

    fun inject(clientSettingsManager: ClientSettingsManager)
    fun inject(preferencesManager: PreferencesManager)

    /**
     * Android creates services and activities itself, so these classes cannot use constructor
     * injection and receive their dependencies through these calls instead.
     */
    fun inject(foregroundService: ForegroundService)
    fun inject(dorreVelMessagingService: LuckyMessagingService)

    fun inject(mainActivity: MainActivity)
    fun inject(activityViewPresenter: ActivityViewPresenter)

    /**
     * Adapters, the fragment and the dialog must already exist when inject is called. The call
     * fills their fields but creates nothing.
     */
    fun inject(adapter: CampaignAdapter)
    fun inject(activeCampaignsViewPresenter: ActiveCampaignsViewPresenter)
    fun inject(tabsViewPresenter: AdvCabinetTabsViewPresenter)
    fun inject(balanceViewPresenter: BalanceViewPresenter)
    fun inject(finishedCampaignsViewPresenter: FinishedCampaignsViewPresenter)
    fun inject(statisticsViewPresenter: StatisticsViewPresenter)
    /**
     * A fragment that is recreated is a new object, so it needs a fresh inject call before its
     * injected fields are used.
     */
    fun inject(arModeFragment: ArModeFragment)
    fun inject(arBackwardCompabilityViewPresenter: ArBackwardCompabilityViewPresenter)
    fun inject(gatherGiftsViewPresenter: GatherGiftsViewPresenter)
    fun inject(campaignAddressesViewPresenter: CampaignAddressesViewPresenter)
    fun inject(campaignSummaryViewPresenter: CampaignSummaryViewPresenter)
    fun inject(campaignTermsViewPresenter: CampaignTermsViewPresenter)
    fun inject(campaignTypeViewPresenter: CampaignTypeViewPresenter)
    fun inject(cashOutPointsViewPresenter: CashOutPointsViewPresenter)
    fun inject(giftDescriptionViewPresenter: GiftDescriptionViewPresenter)
    fun inject(giftTypeViewPresenter: GiftTypeViewPresenter)
    fun inject(superTargetedCampaignViewPresenter: SuperTargetedCampaignViewPresenter)
    fun inject(targetedCampaignViewPresenter: TargetedCampaignViewPresenter)
    fun inject(targetedCategoryViewPresenter: TargetedCategoryViewPresenter)
    fun inject(feedbackViewPresenter: FeedbackViewPresenter)
    fun inject(loginViewPresenter: LoginViewPresenter)
    fun inject(adapter: MapGiftsAdapter)
    fun inject(filtersViewPresenter: FiltersViewPresenter)
    fun inject(giftReceivePresenter: GiftReceivePresenter)
    fun inject(mainMapViewPresenter: MainMapViewPresenter)
    fun inject(adapter: MyGiftsAdapter)
    fun inject(getGiftViewPresenter: GetGiftViewPresenter)
    fun inject(giveGiftViewPresenter: GiveGiftViewPresenter)
    fun inject(myGiftsViewPresenter: MyGiftsViewPresenter)
    fun inject(sendSocialGiftSummaryViewPresenter: SendSocialGiftSummaryViewPresenter)
    fun inject(sendSocialGiftViewPresenter: SendSocialGiftViewPresenter)
    fun inject(superPrizeViewPresenter: SuperPrizeViewPresenter)
    /**
     * Parameter names play no part in overload selection; only the declared type does.
     */
    fun inject(passwordRecoveryPresenter: PasswordRecoveryViewPresenter)
    fun inject(presenter: ChangePasswordPresenter)
    fun inject(choiceInterestsPresenter: ChoiceInterestsPresenter)
    fun inject(editBusinessPresenter: EditBusinessPresenter)
    fun inject(galleryViewPresenter: GalleryViewPresenter)
    fun inject(loginDialogPresenter: LoginDialogPresenter)
    fun inject(profileEditViewPresenter: ProfileEditViewPresenter)
    fun inject(profileViewPresenter: ProfileViewPresenter)
    fun inject(qrReaderPresenter: QrReaderPresenter)
    fun inject(registrationViewPresenter: RegistrationViewPresenter)
    fun inject(userAgreementViewPresenter: UserAgreementViewPresenter)
    fun inject(agencyInfoViewPresenter: AgencyInfoViewPresenter)
    fun inject(blockedUsersViewPresenter: BlockedUsersViewPresenter)
    fun inject(profileSettingsViewPresenter: ProfileSettingsViewPresenter)
    /**
     * DateTimePickerDialog, like the other UI classes, shares the AppScope instances with
     * everything else injected by this component.
     */
    fun inject(dateTimePickerDialog: DateTimePickerDialog)
    fun inject(splashViewPresenter: SplashViewPresenter)
    fun inject(welcomeViewPresenter: WelcomeViewPresenter)
    /**
     * DateTimeHelper and NetworkUtils also take field injection, so their dependencies come from
     * the same modules and scope as the UI classes.
     */
    fun inject(dateTimeHelper: DateTimeHelper)
    fun inject(networkUtils: NetworkUtils)
}
