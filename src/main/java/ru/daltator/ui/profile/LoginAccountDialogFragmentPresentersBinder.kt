/*
 * Connects the fragment's presenter field to Moxy. getPresenterFields returns a single
 * PresenterField for "presenter" of type LoginDialogPresenter. Its providePresenter calls the
 * fragment's own factory, and its bind casts the result and assigns it to the fragment.
 */
package ru.daltator.ui.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.profile.mvp.LoginDialogPresenter

// Moxy resolves the binder by the "$$PresentersBinder" class name
class `LoginAccountDialogFragment$$PresentersBinder` :
    PresenterBinder<LoginAccountDialogFragment>(){
        inner class presenterBinder :
            PresenterField<LoginAccountDialogFragment>("presenter" ,  null,  LoginDialogPresenter::class.java){
            override fun bind(target: LoginAccountDialogFragment, presenter: MvpPresenter<*>) {
                 // The cast throws ClassCastException if Moxy passes anything other than a
                 // LoginDialogPresenter.
                 target.presenter = presenter as LoginDialogPresenter
            }

            override fun providePresenter(delegated: LoginAccountDialogFragment): MvpPresenter<*> {
                return delegated.providePresenter()
            }
        }


    override fun getPresenterFields(): MutableList<PresenterField<LoginAccountDialogFragment>> {
            // A new list is built on each call.
            val presenterBinders = mutableListOf<PresenterField<LoginAccountDialogFragment>>()
             presenterBinders.add(presenterBinder())


            return presenterBinders
        }
    }
