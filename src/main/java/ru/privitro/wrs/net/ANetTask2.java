/*
 * Runs network work as an AsyncTask with the same lifecycle as ANetTask, without the status tables
 * or checklist helpers. onPreExecute records whether an active network exists, and doInBackground
 * runs backgroundTask and folds success, a NetError or a RetrofitError into one NetError.
 * onPostExecute passes that result to the optional NetCallback. Subclasses override backgroundTask
 * and throw NetError for their own failures.
 */
package ru.privitro.wrs.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.ConversionException;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.util.Logger;

public abstract class ANetTask2 extends AsyncTask<Void, Void, NetError> {
    protected Context context;
    private NetCallback callback;

    /**
     * Starts as true and is replaced in onPreExecute before doInBackground reads it.
     */
    private boolean netStatus = true;

    public ANetTask2(Context c) {
        context = c.getApplicationContext();
    }

    public void setCallback(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    protected NetError doInBackground(Void... params) {
        NetError netError;
        try {
            // Without an active network the job is skipped and errorNoConnection is returned
            // directly.
            if(!netStatus){
                return NetError.errorNoConnection();
            }
            backgroundTask();
            return NetError.ok();
        } catch (NetError netError1) {
            netError = netError1;
        } catch (RetrofitError error) {
            // In debug builds a conversion failure is rethrown as a RuntimeException instead of
            // becoming a NetError.
            if (WrsApp.isDebuggagle) {
                Throwable cause = error.getCause();
                if (cause instanceof ConversionException) {
                    throw new RuntimeException(cause);
                }
            }

            Response response = error.getResponse();

            if (null == response)
                return NetError.defaultError();

            int status = response.getStatus();
            Logger.l("response status " + status);
            // A 401 posts ReauthRequired before returning errorAuth; other statuses are described
            // by the x-error and x-error-text headers, which default to "unknown" and "", with the
            // last occurrence winning.
            if (status == 401) {
                EventBus.getDefault().post(new ReauthRequired());
                return NetError.errorAuth();
            }

            List<Header> headers =response.getHeaders();
            String errorText = "";
            String errorReason = "unknown";

            if (headers != null) {
                for(Header header: headers) {
                    if ("x-error".equals(header.getName())) {
                        errorReason = header.getValue();
                    } else if ("x-error-text".equals(header.getName())) {
                        errorText = header.getValue();
                    }
                }
            }
            netError = new NetError(errorReason, errorText);
        }
        return netError;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        netStatus = isNetworkAvailable();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    protected void onPostExecute(NetError result) {
        // With no callback the result is dropped; exceptions thrown by the callback are logged and
        // swallowed on the UI thread.
        if (callback != null) {
            try {
                if (result.isOk) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result);
                }
            } catch (Exception e) {
                Logger.l(e);
            }
        }
    }

    protected abstract void backgroundTask() throws NetError, RetrofitError;

    /**
     * Separate from ANetTask.NetCallback, so a callback written for one base class does not fit
     * the other.
     */
    public interface NetCallback {
        void onSuccess();

        void onFailure(NetError netError);
    }
}
