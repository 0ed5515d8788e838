/*
 * Shows a feedback screen with a star rating and a text field, and hands user actions to
 * FeedbackViewPresenter. The presenter is built from the host activity's router and the fragment
 * arguments. It calls back through showProgress, showFeedbackError and setInitialRate. The views
 * are looked up by id on each use, so these callbacks work only while the fragment has a view.
 */
package ru.daltator.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.feedback.mvp.FeedbackView
import ru.daltator.ui.feedback.mvp.FeedbackViewPresenter
import ru.daltator.utils.TextInputLayoutHelper
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class FeedbackFragment : MvpAppCompatFragment(), FeedbackView {

    @InjectPresenter
    internal lateinit var presenter: FeedbackViewPresenter

    /**
     * Moxy calls this to build the presenter. The host activity must implement
     * ExtendedRouterProvider, or the cast throws.
     */
    @ProvidePresenter
    fun createPresenter(): FeedbackViewPresenter {
        val router = (activity as ExtendedRouterProvider).router
        return FeedbackViewPresenter(router, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar back button goes through the presenter rather than straight to the activity.
        ToolbarHelper.initToolbarWithBackButton(activity,
                requireView().findViewById<Toolbar>(R.id.toolbar),
                View.OnClickListener {
                    presenter.onBackPressed()
                })

        // Clears any error set by showFeedbackError once the user edits the text.
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().findViewById(R.id.feedbackInputLayout))

        // The text and rating are read when the button is clicked, not stored. A rating of 3.5 is
        // truncated to 3 by toInt.
        requireView().findViewById<MaterialButton>(R.id.sendButton).setOnClickListener {
            presenter.onRateApp(requireView().findViewById<TextInputEditText>(R.id.feedbackInputEditText).text.toString(),
                    requireView().findViewById<RatingBar>(R.id.ratingBar).rating.toInt())
        }
    }

    override fun showProgress(show: Boolean) {
        requireView().findViewById<RelativeLayout>(R.id.progress_bar).show(show)
    }

    override fun showFeedbackError(message: String) {
        requireView().findViewById<TextInputLayout>(R.id.feedbackInputLayout).error = message
    }

    override fun setInitialRate(initialRate: Int) {
        requireView().findViewById<RatingBar>(R.id.ratingBar).rating = initialRate.toFloat()
    }

    companion object{
        /**
         * The bundle may be null. It becomes the fragment arguments, which createPresenter later
         * passes to the presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment{
            val feedbackFragment = FeedbackFragment()
            feedbackFragment.arguments = bundle
            return feedbackFragment
        }
    }
}
