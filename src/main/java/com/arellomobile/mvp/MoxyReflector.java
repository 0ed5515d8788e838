/*
 * Holds three lookup tables that Moxy's runtime reads by class: each presenter class maps to the
 * object that makes its view state, each activity, fragment or dialog fragment class maps to a
 * list of presenter binders, and each strategy class maps to a shared strategy instance. The
 * static block fills all three once, when this class is first initialized, and nothing shown
 * writes to them afterward, so the three getters only read. Lookups match the exact class object
 * passed in. A class with no entry, including a subclass of a registered class, gets null;
 * supertypes are never searched.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generated code (what Moxy's annotation processor writes), kept as source: every presenter with its
 * view state provider, every view with its presenter binders, and the strategies the view states use.
 */
public final class MoxyReflector {
    /**
     * Key is a presenter class and value is its view state provider, stored as Object and cast
     * back in getViewState. A presenter class missing from this table gets null from getViewState.
     */
    private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    /**
     * Key is a view class and value is its list of binders. Every list built below holds exactly
     * one binder, made once at class initialization. getPresenterBinders returns that same list to
     * every caller, so one binder object serves all instances of that view class.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
    /**
     * Keyed by the strategy's own class, so each strategy type has one instance that every caller
     * shares. Only the three strategy classes imported above are present.
     */
    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    static {
        // Each put below pairs a presenter class with a provider object created here during class
        // initialization. If two puts ever used the same key, HashMap would keep only the later
        // provider and silently drop the earlier one.
        sViewStateProviders.put(ru.daltator.ui.activity.mvp.ActivityViewPresenter.class, new ru.daltator.ui.activity.mvp.ActivityViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.advcabinet.mvp.ActiveCampaignsViewPresenter.class, new ru.daltator.ui.advcabinet.mvp.ActiveCampaignsViewPresenterViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsViewPresenter.class, new ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.advcabinet.mvp.BalanceViewPresenter.class, new ru.daltator.ui.advcabinet.mvp.BalanceViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.advcabinet.mvp.FinishedCampaignsViewPresenter.class, new ru.daltator.ui.advcabinet.mvp.FinishedCampaignsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.advcabinet.mvp.StatisticsViewPresenter.class, new ru.daltator.ui.advcabinet.mvp.StatisticsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.armode.mvp.ArBackwardCompabilityViewPresenter.class, new ru.daltator.ui.armode.mvp.ArBackwardCompabilityViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter.class, new ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.CampaignAddressesViewPresenter.class, new ru.daltator.ui.campaign.mvp.CampaignAddressesViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.CampaignSummaryViewPresenter.class, new ru.daltator.ui.campaign.mvp.CampaignSummaryViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.CampaignTermsViewPresenter.class, new ru.daltator.ui.campaign.mvp.CampaignTermsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.CampaignTypeViewPresenter.class, new ru.daltator.ui.campaign.mvp.CampaignTypeViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.CashOutPointsViewPresenter.class, new ru.daltator.ui.campaign.mvp.CashOutPointsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.GiftDescriptionViewPresenter.class, new ru.daltator.ui.campaign.mvp.GiftDescriptionViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.GiftTypeViewPresenter.class, new ru.daltator.ui.campaign.mvp.GiftTypeViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.SuperTargetedCampaignViewPresenter.class, new ru.daltator.ui.campaign.mvp.SuperTargetedCampaignViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.TargetedCampaignViewPresenter.class, new ru.daltator.ui.campaign.mvp.TargetedCampaignViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.campaign.mvp.TargetedCategoryViewPresenter.class, new ru.daltator.ui.campaign.mvp.TargetedCategoryViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.feedback.mvp.FeedbackViewPresenter.class, new ru.daltator.ui.feedback.mvp.FeedbackViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.login.mvp.LoginViewPresenter.class, new ru.daltator.ui.login.mvp.LoginViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.map.mvp.FiltersViewPresenter.class, new ru.daltator.ui.map.mvp.FiltersViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.map.mvp.GiftReceivePresenter.class, new ru.daltator.ui.map.mvp.GiftReceivePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.map.mvp.MainMapViewPresenter.class, new ru.daltator.ui.map.mvp.MainMapViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.myGifts.mvp.GetGiftViewPresenter.class, new ru.daltator.ui.myGifts.mvp.GetGiftViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter.class, new ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.myGifts.mvp.MyGiftsTabsViewPresenter.class, new ru.daltator.ui.myGifts.mvp.MyGiftsTabsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.myGifts.mvp.MyGiftsViewPresenter.class, new ru.daltator.ui.myGifts.mvp.MyGiftsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryViewPresenter.class, new ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.myGifts.mvp.SendSocialGiftViewPresenter.class, new ru.daltator.ui.myGifts.mvp.SendSocialGiftViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.myGifts.mvp.SuperPrizeViewPresenter.class, new ru.daltator.ui.myGifts.mvp.SuperPrizeViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryViewPresenter.class, new ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.profile.mvp.ChangePasswordPresenter.class, new ru.daltator.ui.profile.mvp.ChangePasswordPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.profile.mvp.ChoiceInterestsPresenter.class, new ru.daltator.ui.profile.mvp.ChoiceInterestsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.profile.mvp.EditBusinessPresenter.class, new ru.daltator.ui.profile.mvp.EditBusinessPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.profile.mvp.GalleryViewPresenter.class, new ru.daltator.ui.profile.mvp.GalleryViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.profile.mvp.LoginDialogPresenter.class, new ru.daltator.ui.profile.mvp.LoginDialogPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.profile.mvp.ProfileEditViewPresenter.class, new ru.daltator.ui.profile.mvp.ProfileEditViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.profile.mvp.ProfileViewPresenter.class, new ru.daltator.ui.profile.mvp.ProfileViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.qrread.mvp.QrReaderPresenter.class, new ru.daltator.ui.qrread.mvp.QrReaderPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.registration.mvp.RegistrationViewPresenter.class, new ru.daltator.ui.registration.mvp.RegistrationViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.registration.mvp.UserAgreementViewPresenter.class, new ru.daltator.ui.registration.mvp.UserAgreementViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.settings.mvp.AgencyInfoViewPresenter.class, new ru.daltator.ui.settings.mvp.AgencyInfoViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter.class, new ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.settings.mvp.ProfileSettingsViewPresenter.class, new ru.daltator.ui.settings.mvp.ProfileSettingsViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.splash.mvp.SplashViewPresenter.class, new ru.daltator.ui.splash.mvp.SplashViewPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.daltator.ui.welcome.mvp.WelcomeViewPresenter.class, new ru.daltator.ui.welcome.mvp.WelcomeViewPresenter$$ViewStateProvider());
        // Binders are registered per concrete view class: this entry serves MainActivity.class
        // only. A subclass of MainActivity passed to getPresenterBinders would get null.
        // Arrays.asList gives a fixed-size list, so callers can read or replace the single binder,
        // but add or remove throws UnsupportedOperationException.
        sPresenterBinders.put(ru.daltator.ui.activity.MainActivity.class, Arrays.<Object>asList(new ru.daltator.ui.activity.MainActivityPresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.advcabinet.ActiveCampaignsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.advcabinet.ActiveCampaignsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.advcabinet.AdvCabinetTabsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.advcabinet.AdvCabinetTabsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.advcabinet.BalanceFragment.class, Arrays.<Object>asList(new ru.daltator.ui.advcabinet.BalanceFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.advcabinet.FinishedCampaignsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.advcabinet.FinishedCampaignsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.advcabinet.StatisticsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.advcabinet.StatisticsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.armode.ArBackwardCompatibilityFragment.class, Arrays.<Object>asList(new ru.daltator.ui.armode.ArBackwardCompatibilityFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.armode.ArModeFragment.class, Arrays.<Object>asList(new ru.daltator.ui.armode.ArModeFragmentPresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.CampaignAddressesFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.CampaignAddressesFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.CampaignSummaryFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.CampaignSummaryFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.CampaignTermsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.CampaignTermsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.CampaignTypeFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.CampaignTypeFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.CashOutPointsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.CashOutPointsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.GiftDescriptionFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.GiftDescriptionFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.GiftTypeFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.GiftTypeFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.SuperTargetedCampaignFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.SuperTargetedCampaignFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.TargetedCampaignFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.TargetedCampaignFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.campaign.TargetedCategoryFragment.class, Arrays.<Object>asList(new ru.daltator.ui.campaign.TargetedCategoryFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.feedback.FeedbackFragment.class, Arrays.<Object>asList(new ru.daltator.ui.feedback.FeedbackFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.login.LoginFragment.class, Arrays.<Object>asList(new ru.daltator.ui.login.LoginFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.map.FiltersFragment.class, Arrays.<Object>asList(new ru.daltator.ui.map.FiltersFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.map.GiftReceiveFragment.class, Arrays.<Object>asList(new ru.daltator.ui.map.GiftReceiveFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.map.MainMapFragment.class, Arrays.<Object>asList(new ru.daltator.ui.map.MainMapFragmentPresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.myGifts.GetGiftFragment.class, Arrays.<Object>asList(new ru.daltator.ui.myGifts.GetGiftFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.myGifts.GiveGiftFragment.class, Arrays.<Object>asList(new ru.daltator.ui.myGifts.GiveGiftFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.myGifts.MyGiftsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.myGifts.MyGiftsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.myGifts.MyGiftsTabsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.myGifts.MyGiftsTabsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.myGifts.SendSocialGiftFragment.class, Arrays.<Object>asList(new ru.daltator.ui.myGifts.SendSocialGiftFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.myGifts.SendSocialGiftSummaryFragment.class, Arrays.<Object>asList(new ru.daltator.ui.myGifts.SendSocialGiftSummaryFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.myGifts.SuperPrizeFragment.class, Arrays.<Object>asList(new ru.daltator.ui.myGifts.SuperPrizeFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.passwordRecovery.PasswordRecoveryFragment.class, Arrays.<Object>asList(new ru.daltator.ui.passwordRecovery.PasswordRecoveryFragment$$PresentersBinder()));
        // Dialog fragments are keyed exactly like ordinary fragments; the table makes no
        // distinction between kinds of view.
        sPresenterBinders.put(ru.daltator.ui.profile.ChangePasswordDialogFragment.class, Arrays.<Object>asList(new ru.daltator.ui.profile.ChangePasswordDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.profile.ChoiceInterestsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.profile.ChoiceInterestsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.profile.EditBusinessProfileFragment.class, Arrays.<Object>asList(new ru.daltator.ui.profile.EditBusinessProfileFragmentPresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.profile.GalleryFragment.class, Arrays.<Object>asList(new ru.daltator.ui.profile.GalleryFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.profile.LoginAccountDialogFragment.class, Arrays.<Object>asList(new ru.daltator.ui.profile.LoginAccountDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.profile.ProfileEditFragment.class, Arrays.<Object>asList(new ru.daltator.ui.profile.ProfileEditFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.profile.ProfileFragment.class, Arrays.<Object>asList(new ru.daltator.ui.profile.ProfileFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.qrread.QrReaderFragment.class, Arrays.<Object>asList(new ru.daltator.ui.qrread.QrReaderFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.registration.RegistrationFragment.class, Arrays.<Object>asList(new ru.daltator.ui.registration.RegistrationFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.registration.UserAgreementFragment.class, Arrays.<Object>asList(new ru.daltator.ui.registration.UserAgreementFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.settings.AgencyInfoFragment.class, Arrays.<Object>asList(new ru.daltator.ui.settings.AgencyInfoFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.settings.BlockedUsersFragment.class, Arrays.<Object>asList(new ru.daltator.ui.settings.BlockedUsersFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.settings.ProfileSettingsFragment.class, Arrays.<Object>asList(new ru.daltator.ui.settings.ProfileSettingsFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.splash.SplashFragment.class, Arrays.<Object>asList(new ru.daltator.ui.splash.SplashFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.daltator.ui.welcome.WelcomeFragment.class, Arrays.<Object>asList(new ru.daltator.ui.welcome.WelcomeFragment$$PresentersBinder()));
        // Each strategy instance is built once here. Because getStrategy hands the same object to
        // every caller, any state a strategy kept would be shared by every view state that uses
        // that strategy class.
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
    }

    /**
     * Finds the provider registered for the exact presenter class and asks it for a view state.
     * For a class with no entry, such as getViewState(Object.class), it returns null without
     * calling anything. The cast throws ClassCastException if a stored value is not a
     * ViewStateProvider. Whether each call yields a fresh view state is up to the provider.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider provider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // The null check covers only a missing entry. A provider whose getViewState returns null
        // passes that null straight through, so callers cannot tell the two cases apart.
        return provider == null ? null : provider.getViewState();
    }

    /**
     * Returns the registered list itself, not a copy, or null for an unregistered view class. A
     * caller that iterates the result without a null check throws NullPointerException for such a
     * class.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // HashMap.get accepts a null key. getPresenterBinders(null) therefore returns null rather
        // than throwing, since no null key was ever put.
        return sPresenterBinders.get(delegated);
    }

    /**
     * Returns the shared instance for AddToEndSingleStrategy, AddToEndStrategy or SkipStrategy.
     * Any other class yields null, even a subclass of one of these three. The result is typed
     * Object, so the caller casts it to the strategy type it needs.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
