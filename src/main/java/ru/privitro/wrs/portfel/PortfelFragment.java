/*
 * Shows a server-hosted page inside a WebView. The view is built from the fragment_portfel_webview
 * layout, the WebView is cleared and set up for scripts and storage, and then the configured
 * server's /portfel path is loaded. Apart from HTTP authentication, the WebViewClient and
 * WebChromeClient change no loading behaviour. They log page starts and finishes, errors, each
 * intercepted request with its headers, and console output through Logger. The fragment is
 * retained across configuration changes, and onResume sets the host title through the inherited
 * callback.
 */
package ru.privitro.wrs.portfel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentPortfelWebviewBinding;
import ru.privitro.wrs.lib.databinding.FragmentPortfelWebviewBindingImpl;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.Logger;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class PortfelFragment extends ACommonFragment {

    FragmentPortfelWebviewBinding binding;

    public static PortfelFragment getInstance() {

        return new PortfelFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this object across configuration changes, but onCreateView
        // still runs again and builds a new WebView each time.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The binding is made directly: the app's DataBinderMapperImpl names every layout's binding.
        binding = new FragmentPortfelWebviewBindingImpl(null, inflater.inflate(R.layout.fragment_portfel_webview, container, false));
        final WebSettings settings = binding.webview.getSettings();
        // Form data, history and the cache, disk files included because of the true argument, are
        // cleared on every view creation before the page loads.
        binding.webview.clearFormData();
        binding.webview.clearHistory();
        binding.webview.clearCache(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // None of these stores is cleared above, so DOM storage and web databases keep their data
        // between loads while scripts run.
        settings.setJavaScriptEnabled(true);

        binding.webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.l("onReceivedError " + errorCode);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.l("-- onPageStarted " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.l("-- onPageFinished " + url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Every HTTP authentication challenge is answered at once with fixed credentials,
                // for any host and realm, without asking the user.
                handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only logs the method, URL and each header; returning the default result lets the
                // WebView fetch the resource itself.
                Logger.l("request " + request.getMethod() + " " + request.getUrl().toString());
                Map<String, String> headers = request.getRequestHeaders();
                for (String key : headers.keySet()) {
                    Logger.l("header " + key + " " + headers.get(key));
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.l("webview " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        String s = AppSettings.getInstance().getServer();
        // The address is ApiClient.getProtocol() followed directly by the stored server and then
        // /portfel, with no separator added between the first two parts.
        s = ApiClient.getProtocol() + s + "/portfel";
        binding.webview.loadUrl(s);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so coming back to this fragment restores the title after another
        // screen changed it.
        callback.setTitle(R.string.directors_portfel);
    }
}
