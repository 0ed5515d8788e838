/*
 * Collects Rx subscriptions handed in by subclass presenters and disposes of all of them together
 * when the presenter is destroyed.
 */
package ru.daltator.navigation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class BasePresenter<View: MvpView> : MvpPresenter<View>() {

    private val mCompositeDisposableDestroy = CompositeDisposable()

    /**
     * A null subscription is simply ignored.
     */
    fun unSubscribeOnDestroy(subscription: Disposable?) {
        if (subscription != null) {
            mCompositeDisposableDestroy.add(subscription)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the container is disposed, RxJava disposes any later addition right away.
        mCompositeDisposableDestroy.dispose()
        mCompositeDisposableDestroy.clear()
    }
}
