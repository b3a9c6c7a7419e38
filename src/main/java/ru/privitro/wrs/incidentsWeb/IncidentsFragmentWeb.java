/*
 * Shows a web page in a WebView after first probing its address with a separate HTTP request.
 * onCreateView inflates the layout, wipes the WebView's stored data, enables script and storage,
 * and builds the address from the login kept in AppSettings. It shows the inherited progress
 * indicator and fires an asynchronous OkHttp GET; on the main thread, the response code decides
 * whether the WebView loads the address or shows a short error text, and a network failure posts a
 * ShowAlert event. The WebViewClient logs page and request activity with queries stripped and
 * hides the indicator when the page finishes or fails.
 */
package ru.privitro.wrs.incidentsWeb;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentIncidentsWebBinding;
import ru.privitro.wrs.lib.databinding.FragmentIncidentsWebBindingImpl;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.Logger;

public class IncidentsFragmentWeb extends ACommonFragment
{
    public static IncidentsFragmentWeb getInstance()
    {
        return new IncidentsFragmentWeb();
    }

    FragmentIncidentsWebBinding binding;
    String url;

    // Drops the query part so that the secret key does not end up in the log
    private static String withoutQuery(String s)
    {
        if (s == null) return null;

        int q = s.indexOf('?');

        // Example: a/b?x=1&y=2 becomes a/b; a string with no '?' comes back unchanged.
        return q < 0 ? s : s.substring(0, q);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps this fragment object, and so url and binding, across
        // configuration changes; onCreateView still runs again for each new view, repeating the
        // probe request.
        setRetainInstance(true);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding is made directly: the app's DataBinderMapperImpl names every layout's binding.
        binding = new FragmentIncidentsWebBindingImpl(null, inflater.inflate(R.layout.fragment_incidents_web, container, false));

        WebSettings webSettings = binding.webview.getSettings();

        // Clearing form data, history and cache means every created view starts with nothing left
        // over from earlier loads.
        binding.webview.clearFormData();
        binding.webview.clearHistory();
        binding.webview.clearCache(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // The login from AppSettings is sent as sap_code; the same url serves both the probe
        // request and every loadUrl below.
        url = "https://incidents.example/mobile/access_token/?secret_key=YOUR_SECRET_KEY&sap_code=" + AppSettings.getInstance().getLogin();

        binding.webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

                Logger.l("-- onPageStarted " + withoutQuery(url));
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                Logger.l("-- onPageFinished " + withoutQuery(url));

                // Hides the progress indicator shown just before the probe request.
                progress.hide();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                Logger.l("Internet Connection May not be active Or " + error);

                progress.hide();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
            {
                // Every request the WebView makes is logged with its method and query-stripped
                // address, followed by all of its headers.
                Logger.l("request " + request.getMethod() + " " + withoutQuery(request.getUrl().toString()));

                Map<String, String> hs = request.getRequestHeaders();

                for (String k : hs.keySet()) Logger.l("header " + k + " " + hs.get(k));

                // Returning the default result lets the WebView fetch the resource itself; this
                // override only observes.
                return super.shouldInterceptRequest(view, request);
            }
        });

        // OkHttp runs its callbacks on a background thread, so every WebView call and the alert
        // event are posted through this main-looper Handler.
        Handler mainHandler = new Handler(getActivity().getMainLooper());

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        progress.show(getActivity());

        // enqueue returns at once: onCreateView hands back the root view before any response
        // arrives, and the WebView stays empty until one of the posted loads runs.
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                progress.hide();

                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Posted from the main thread, so the ShowAlert event with the
                        // no_connection message is delivered from there.
                        EventBus.getDefault().post(new ShowAlert(R.string.no_connection));
                    }
                });

                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                if (!response.isSuccessful())
                {
                    // Only 403 and 404 change what is shown, displaying plain text that names the
                    // bad parameter; 401 and every other failure code still load the page, just as
                    // a success does.
                    switch (response.code())
                    {
                        case 401:
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    binding.webview.loadUrl(url);
                                }
                            });
                            break;

                        case 403:
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    binding.webview.loadData("incorrect secret_key", "text", "UTF-8");
                                }
                            });
                            break;

                        case 404:
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    binding.webview.loadData("incorrect sap_code", "text", "UTF-8");
                                }
                            });
                            break;

                        default:
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    binding.webview.loadUrl(url);
                                }
                            });
                    }

                    // Closing the body releases the response's connection; both branches do this
                    // after posting their load.
                    response.body().close();
                }
                else
                {
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            binding.webview.loadUrl(url);
                        }
                    });

                    response.body().close();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on each resume, so the title is set again whenever the fragment returns to the
        // foreground.
        callback.setTitle("Инциденты");
    }
}
