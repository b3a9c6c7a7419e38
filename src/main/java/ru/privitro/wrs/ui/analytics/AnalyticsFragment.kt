/*
 * Shows a web page in a fragment. onCreate turns on the options menu and, if a callback is
 * present, sets the Analytics title. onCreateView inflates the layout, turns on JavaScript in its
 * WebView and loads a page.
 */
package ru.privitro.wrs.ui.analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import ru.privitro.wrs.data.SystemPropertyRepo
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.ui.ACommonFragment

class AnalyticsFragment : ACommonFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        callback?.setTitle(R.string.analytics)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_analytics, container, false)
        val analyticsView = view.findViewById<WebView>(R.id.analyticsView)
        analyticsView.settings.javaScriptEnabled = true
        // The page address is not fixed in code; it is read from the system property
        // "mobile.bi.url" each time the view is created.
        val url = SystemPropertyRepo.getStringProperty("mobile.bi.url")
        analyticsView.loadUrl(url)
        return view
    }
}
