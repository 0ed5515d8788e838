package ru.daltator.ui.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.daltator.R

/**
 * Shown by the pager adapters for a page position they have no screen for.
 */
class NavigationErrorStubFragment : Fragment() {

    companion object {
        /**
         * A new fragment on every read.
         */
        val newInstance: Fragment
            get() = NavigationErrorStubFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_navigation_error_stub, container, false)
    }
}
