/*
 * Drives the screen for handing over one of the user's gifts. It reads the gift from the launch
 * arguments, shows it, loads the friend list, and runs a debounced people search as the user
 * types. Picking a friend first asks the server how many points the transfer earns and shows a
 * confirmation; only after confirmation is the gift sent, and the user returns to the gifts tabs
 * with a bonus dialog. Sharing instead registers an invite on the server, builds a short Firebase
 * dynamic link from the returned notification id, and opens the system share sheet. Every request
 * runs through RxUtils schedulers, is registered with unSubscribeOnDestroy, and on failure goes to
 * networkUtils.processError with a lambda that repeats the same call.
 */
package ru.daltator.ui.myGifts.mvp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.model.UserFriend
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.CommonErrorHandler
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.NotificationDialogType
import ru.daltator.utils.RxUtils
import timber.log.Timber

/**
 * Injected fields are filled in init through the app's Dagger component, so they are ready before
 * any view attaches.
 */
@InjectViewState
class GiveGiftViewPresenter(
    val router: ExtendedRouter,
    arguments: Bundle?
) :
    BasePresenter<GiveGiftView>(), CommonErrorHandler {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var context: Context

    /**
     * Holds only the latest search request, so a newer search or a too-short query can cancel the
     * one still in flight. Friend and gift requests use local disposables instead.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var settingsManager: ClientSettingsManager
    /**
     * The last query of two or more characters; getPeoples reads it when the delayed runnable
     * fires.
     */
    private var query: String? = null

    // Search requests are debounced through this handler
    private val handler = Handler()
    /**
     * The same Runnable instance is posted and removed, which is what lets removeCallbacks cancel
     * a pending search.
     */
    private val getPeoplesRunnable = Runnable { getPeoples() }

    private fun getPeoples() {
        // Cancels the previous search so an older, slower response cannot overwrite the list for
        // the newer query.
        disposable?.run { if (!isDisposed) dispose() }
        // The single response object is wrapped in a one-element list for the view.
        disposable = apiService
            .getUsersByQuery(settingsManager.currentUserId, settingsManager.currentUserKey, query)
            .compose(RxUtils.applySchedulers())
            .subscribe({ uf -> viewState.setSearchResultList(arrayListOf(uf)) }, { error -> })
        // Also disposed on destroy. The !! holds because disposable was assigned on the line
        // above.
        unSubscribeOnDestroy(disposable!!)
    }

    private val giftResponse: GetMyGiftsResponse

    companion object {
        const val GIFT_PARAM = "giftParam"
        /**
         * Debounce window in milliseconds. For example, typing "ab" and then "abc" within 500 ms
         * sends only one request, for "abc".
         */
        private const val REQUEST_DELAY = 500L
    }

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        // A null Bundle or a missing entry makes this non-null cast throw, so the screen must be
        // opened with a GetMyGiftsResponse under GIFT_PARAM.
        giftResponse = arguments?.getSerializable(GIFT_PARAM) as GetMyGiftsResponse
    }

    override fun attachView(view: GiveGiftView?) {
        super.attachView(view)
        // Runs on every attach, so the gift is redrawn and the friends are fetched again each time
        // a view attaches.
        viewState.showPresent(giftResponse)
        getFriends()
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun detachView(view: GiveGiftView?) {
        super.detachView(view)
        // Drops a pending search so it does not fire while no view is attached.
        handler.removeCallbacks(getPeoplesRunnable)
    }

    /**
     * On error, router is passed in both handler slots, and the retry calls getFriends again.
     */
    private fun getFriends() {
        val disposable = apiService
            .getUserFriends(settingsManager.currentUserId, settingsManager.currentUserKey)
            .compose(RxUtils.applySchedulers())
            .subscribe({ viewState.setFriends(it) }, { error ->
                networkUtils.processError(error, null, router, router) { getFriends() }
            })
        unSubscribeOnDestroy(disposable)
    }

    fun onQueryTextChange(search: String?) {
        handler.removeCallbacks(getPeoplesRunnable)

        // A null query or one of 0–1 characters clears the results. For example, "a" clears the
        // list, while "ab" schedules a search after REQUEST_DELAY.
        if (search != null && search.length > 1) {
            query = search
            handler.postDelayed(getPeoplesRunnable, REQUEST_DELAY)
        } else {
            // Cancels an in-flight search so its response cannot refill the list just cleared.
            disposable?.run { if (!isDisposed) dispose() }
            viewState.setSearchResultList(emptyList())
        }
    }

    /**
     * The first of two steps: the server's notification id becomes the query parameter of the
     * shared link.
     */
    fun onSharePressed() {
        viewState.showLoading(true)
        val disposable = apiService
            .inviteWithGift(
                settingsManager.currentUserId,
                settingsManager.currentUserKey,
                giftResponse.userGiftID
            )
            .compose(RxUtils.applySchedulers())
            .subscribe(
                { notificationId ->
                    viewState.showLoading(false)
                    // createDynamicLink turns loading on again, so the spinner goes off only
                    // briefly between the two steps.
                    createDynamicLink(notificationId)
                },
                { error ->
                    viewState.showLoading(false)
                    // Passing this as the error handler routes server errors to the
                    // CommonErrorHandler overrides below.
                    networkUtils.processError(error, null, null, this) { onSharePressed() }
                })
        unSubscribeOnDestroy(disposable)
    }

    /**
     * Builds a link that carries notificationId, with a social preview made from the gift name, a
     * description string and the gift image. On success the short link is shared; on failure a
     * generic error message is shown.
     */
    private fun createDynamicLink(notificationId: Int) {
        viewState.showLoading(true)
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(
                Uri.parse(
                    "https://${if ("prod" == "qa") {
                        "qa."
                    } else {
                        ""
                    }}gifts.example/getgift?notificationID=$notificationId"
                )
            )
            .setDomainUriPrefix(
                if ("prod" == "qa") {
                    "https://app.qa.gifts.example/invite"
                } else {
                    "https://app.gifts.example/invite"
                }
            )
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
            .setIosParameters(
                DynamicLink.IosParameters.Builder(
                    if ("prod" == "qa") {
                        "com.example.app-qa"
                    } else {
                        "com.example.app"
                    }
                ).setAppStoreId("YOUR_APP_STORE_ID").build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle("Подарок ${giftResponse.userGiftName}")
                    .setDescription(context.getString(R.string.description_give_gift))
                    .setImageUrl(Uri.parse(Const.getImageUrl(giftResponse.userGiftImageID)))
                    .build()
            )
            .buildShortDynamicLink()
            .addOnSuccessListener { result ->
                viewState.showLoading(false)

                // Short link created
                val shortLink = result.shortLink
                // The preview link is only logged; sharing uses the short link alone.
                val flowchartLink = result.previewLink
                Timber.tag("ARRR")
                    .d("GiveGiftViewPresenter.createDynamicLink: flowchart: $flowchartLink")
                sendSpamToFriends(shortLink.toString())
            }
            .addOnFailureListener { exception ->
                // Error
                viewState.showLoading(false)
                router.showSystemMessage(context.getString(R.string.error))
            }
    }

    /**
     * The share text is the invite string, a newline, then the link. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity run from the injected Context, which is not necessarily an Activity.
     */
    private fun sendSpamToFriends(link: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.putExtra(

            Intent.EXTRA_TEXT, "${context.getString(R.string.user_invite_text_RIGHT_TEXT_REQUIRED)}\n" +
                    link
        )
        sendIntent.type = "text/plain"
        context.startActivity(sendIntent)
    }

    /**
     * Only fetches the points the transfer would earn. Nothing is sent until the view calls
     * confirmedGiftSending with those points.
     */
    fun onFriendClicked(userFriend: UserFriend) {
        viewState.showLoading(true)
        val disposable = apiService
            .getPointsForGiveGift(
                settingsManager.currentUserId,
                settingsManager.currentUserKey,
                userFriend.userID,
                giftResponse.userGiftID
            )
            .compose(RxUtils.applySchedulers())
            .subscribe(
                { points ->
                    viewState.showLoading(false)
                    viewState.showGiveGiftConfirmationDialog(userFriend, points)
                },
                { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, null, this) { onFriendClicked(userFriend) }
                })
        unSubscribeOnDestroy(disposable)
    }

    /**
     * points is not sent to the server. It only travels in the Bundle under "data" to the
     * PLUS_ONE_BONUS dialog shown after returning to MyGiftsTabsScreen.
     */
    fun confirmedGiftSending(userFriend: UserFriend, points: Int) {
        viewState.showLoading(true)
        val disposable = apiService
            .sendGiftToFriend(
                settingsManager.currentUserId,
                settingsManager.currentUserKey,
                giftResponse.userGiftID,
                userFriend.userID
            )
            .compose(RxUtils.applySchedulers())
            .subscribe(
                {
                    viewState.showLoading(false)
                    router.backToWithNotificationDialog(
                        Screens.MyGiftsTabsScreen(),
                        NotificationDialogType.PLUS_ONE_BONUS,
                        Bundle().apply { putInt("data", points) }
                    )
                },
                { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, null, this) {
                        confirmedGiftSending(userFriend, points)
                    }
                }
            )
        unSubscribeOnDestroy(disposable)
    }

    /**
     * This override and the next two map these auth-related errors to the same internal-server
     * message.
     */
    override fun onWrongPasswordError() {
        router.showSystemMessage(context.getString(R.string.server_internal))
    }

    override fun onOrgDoesntHaveTokenError() {
        router.showSystemMessage(context.getString(R.string.server_internal))
    }

    override fun onUserDoesntExistError() {
        router.showSystemMessage(context.getString(R.string.server_internal))
    }

    override fun onUserIsBannedError() {
        viewState.showYouAreBannedDialog()
    }

    override fun onCommonError(
        title: String?,
        message: String?,
        retryTitle: String?,
        onRetry: (() -> Unit)?
    ) {
        viewState.showYouAreBannedDialog()
    }

    fun rejectSendGift() {

    }
}
