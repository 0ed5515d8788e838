/*
 * Drives the feedback screen: it reads a starting star rating from the arguments, pushes it to the
 * view on first attach, and sends the review text and rating to the API with progress shown
 * meanwhile. On success it hides progress, leaves the screen, then shows a system message through
 * the router. On failure it hides progress and hands the error to networkUtils, along with a
 * lambda that calls onRateApp again with the same feedback and rating.
 */
package ru.daltator.ui.feedback.mvp

import android.content.Context
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.OsCode
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class FeedbackViewPresenter(val router: ExtendedRouter, val arguments: Bundle?) : BasePresenter<FeedbackView>() {

    // инджекты
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * Star count for the screen; a null bundle, or a bundle without the "data" key, leaves it 0.
     */
    var initialRate: Int = 0

    init {
        // The injected fields are filled here, before onRateApp or onFirstViewAttach can read
        // context or apiService.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        this.initialRate = arguments?.getInt("data") ?: 0
    }

    /**
     * Runs for the first view attached, so the starting rate is pushed once rather than on every
     * reattach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // установка значения звезд рейтинга
        this.viewState.setInitialRate(this.initialRate)
    }

    // возврат назад
    fun onBackPressed() {
        this.router.exit()
    }

    // отправление отзыва
    fun onRateApp(feedback: String, rating: Int) {
        // проверка на пустоту
        if (feedback.isEmpty()) {
            // Only the empty string is rejected; text made of spaces alone passes this check and
            // is sent.
            this.viewState.showFeedbackError(this.context.getString(R.string.error_empty_feedback))
            return
        }
        // показ индикатора загрузки
        this.viewState.showProgress(true)
        // выполнение запроса
        this.unSubscribeOnDestroy(
                this.apiService.createAppReview(this.settingsManager.currentUserId, this.settingsManager.currentUserKey, OsCode.ANDROID.id, feedback, rating)
                        // применение схедуллеров
                        .compose(RxUtils.applySchedulers())
                        // выполнение запроса
                        .subscribe({
                            // скрытие индикатора загрузки
                            this.viewState.showProgress(false)
                            // возврат на предыдущий экран
                            this.router.exit()
                            // показ информна о отправке отзыва
                            this.router.showSystemMessage(this.context.getString(R.string.alert_feedback_success))
                        }, {
                            // скрытие индикатора загрузки
                            this.viewState.showProgress(false)
                            // обработка ошибки
                            this.networkUtils.processError(it, null, this.router, this.router) { this.onRateApp(feedback, rating) }
                        }))
    }
}
