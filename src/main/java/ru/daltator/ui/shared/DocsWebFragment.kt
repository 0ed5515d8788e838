/*
 * Shows a web page under a toolbar whose back button exits through the host activity's router.
 * getInstance attaches the given bundle as arguments. onViewCreated reads "title" for the toolbar,
 * falling back to the conditions string, and loads "data" as the URL.
 */
package ru.daltator.ui.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpAppCompatFragment
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.utils.ToolbarHelper

class DocsWebFragment : MvpAppCompatFragment() {

    companion object {
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = DocsWebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_docs_web, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarHelper.initToolbarWithBackButton(
            activity,
            requireView().findViewById(R.id.toolbar),
            object : View.OnClickListener {
                // The host activity must implement ExtendedRouterProvider, or this cast throws.
                override fun onClick(v: View) {
                    (activity as ExtendedRouterProvider).router.exit()
                }
            }
        )

        val title = arguments?.getString("title") ?: getString(R.string.conditions)
        // A missing "data" argument becomes an empty string.
        val data = arguments?.getString("data") ?: ""

        requireView().findViewById<Toolbar>(R.id.toolbar).title = title

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        requireView().findViewById<WebView>(R.id.webView).loadUrl(data)
    }
}
