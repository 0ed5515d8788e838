/*
 * Shows a full-screen splash video and passes its events to a presenter. The presenter asks this
 * view to start or stop playback, and the view reports taps and the end of playback back to it.
 * Moxy creates the presenter through createPresenter, which needs the hosting activity to supply a
 * router. Listeners are set in onViewCreated, and startPlayer and cancelPlaying need the view to
 * exist already, since requireView throws otherwise.
 */
package ru.daltator.ui.splash

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.VideoView

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.splash.mvp.SplashView
import ru.daltator.ui.splash.mvp.SplashViewPresenter

class SplashFragment : MvpAppCompatFragment(), SplashView {

    companion object {
        /**
         * A null bundle leaves the fragment with no arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = SplashFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @InjectPresenter
    internal lateinit var presenter: SplashViewPresenter

    @ProvidePresenter
    fun createPresenter(): SplashViewPresenter =
        SplashViewPresenter((activity as ExtendedRouterProvider).router)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_splash_fragment, container, false)
    }

    override fun cancelPlaying() {
        requireView().findViewById<VideoView>(R.id.videoView).stopPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.mainContent).setOnClickListener {
            presenter.onVideoClicked()
        }
        // VideoView draws on its own surface, and putting that surface on top keeps the video
        // above the window's other content.
        requireView().findViewById<VideoView>(R.id.videoView).setZOrderOnTop(true)
        requireView().findViewById<VideoView>(R.id.videoView)
            .setOnPreparedListener {
                // The cover stays visible until the player is prepared, which hides the empty
                // surface before playback begins.
                val videoCover = requireView().findViewById<View>(R.id.videoCover)
                videoCover.visibility = View.GONE
            }
        requireView().findViewById<VideoView>(R.id.videoView).setOnCompletionListener {
            presenter.onVideoFinished()
        }
    }

    override fun startPlayer(uri: Uri) {
        requireView().findViewById<VideoView>(R.id.videoView).apply {
            setVideoURI(uri)
            start()
        }
    }

}
