/*
 * Base for background network jobs run as an AsyncTask, plus shared State lookup tables and
 * checklist helpers. A subclass implements backgrounTask. onPreExecute records on the UI thread
 * whether an active network exists, and doInBackground runs the job and folds success, a thrown
 * NetError or a RetrofitError into one NetError result. onPostExecute then hands that result to
 * the optional NetCallback as onSuccess or onFailure. The three static maps keyed by State hold
 * localized titles, icon resources and a show-count flag, filled when the class loads.
 */
package ru.privitro.wrs.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.ConversionException;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.ChecklistCreate;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public abstract class ANetTask extends AsyncTask<Void, Void, NetError> {
    /**
     * Subclasses make their network calls here on the background thread and report failure by
     * throwing NetError or letting a RetrofitError escape.
     */
    abstract void backgrounTask() throws NetError,RetrofitError;
    private NetCallback callback;
    protected Context context;
    /**
     * Starts as true and is overwritten in onPreExecute before doInBackground reads it.
     */
    private boolean netStatus = true;

    /**
     * Title for each State, filled by init(); ACCEPTEDBYSYSTEM and FIXED reuse the accepted and
     * finished strings.
     */
    public static final HashMap<State, String> statusNameList = new HashMap<>();
    /**
     * Drawable resource per State; ACCEPTEDBYSYSTEM and FIXED have no entry, so get returns null
     * for them.
     */
    public static final HashMap<State, Integer> statusIconList = new HashMap<>();
    /**
     * Whether a count is shown for a State; REVIEW, ACCEPTED, ACCEPTEDBYSYSTEM and FIXED have no
     * entry, so get returns null for them, and unboxing that into a boolean would throw.
     */
    public static final HashMap<State, Boolean> statusShowCountList = new HashMap<>();

    static {
        // Runs once at class load, so the titles are resolved in the language active at that
        // moment.
        init();
    }

    public ANetTask(Context c) {
        // Only the application context is kept, so the task never holds an activity or view
        // context.
        context = c.getApplicationContext();
    }

    /**
     * Each call puts every entry again, replacing earlier titles with freshly localized strings;
     * keys are never removed.
     */
    public static void init() {
        statusNameList.put(State.PLANNING, LocalizationUtil.getLocalizedString(R.string.planned));
        statusIconList.put(State.PLANNING, R.drawable.ic_planned);
        statusShowCountList.put(State.PLANNING, true);

        statusNameList.put(State.EDITING, LocalizationUtil.getLocalizedString(R.string.editing));
        statusIconList.put(State.EDITING, R.drawable.ic_edit);
        statusShowCountList.put(State.EDITING, true);

        statusNameList.put(State.REVIEW, LocalizationUtil.getLocalizedString(R.string.sent));
        statusIconList.put(State.REVIEW, R.drawable.status_review);

        statusNameList.put(State.ACCEPTED, LocalizationUtil.getLocalizedString(R.string.accepted));
        statusIconList.put(State.ACCEPTED, R.drawable.status_accepted);

        statusNameList.put(State.TO_PLAN, LocalizationUtil.getLocalizedString(R.string.to_plan));
        statusIconList.put(State.TO_PLAN, R.drawable.ic_plan);
        statusShowCountList.put(State.TO_PLAN, false);

        statusNameList.put(State.INSPECTION_HISTORY, LocalizationUtil.getLocalizedString(R.string.checks_history));
        statusIconList.put(State.INSPECTION_HISTORY, R.drawable.ic_history);
        statusShowCountList.put(State.INSPECTION_HISTORY, false);

        statusNameList.put(State.INCIDENTS, LocalizationUtil.getLocalizedString(R.string.incidents));
        statusIconList.put(State.INCIDENTS, R.drawable.ic_incidents);
        statusShowCountList.put(State.INCIDENTS, false);

        statusNameList.put(State.TASKS, LocalizationUtil.getLocalizedString(R.string.checklists_tasks));
        statusIconList.put(State.TASKS, R.drawable.ic_tasks);
        statusShowCountList.put(State.TASKS, true);

        statusNameList.put(State.CREATABLE_TASKS, LocalizationUtil.getLocalizedString(R.string.tasks));
        statusIconList.put(State.CREATABLE_TASKS, R.drawable.ic_tasks);
        statusShowCountList.put(State.CREATABLE_TASKS, true);

        statusNameList.put(State.SCHEDULER, LocalizationUtil.getLocalizedString(R.string.scheduler));
        statusIconList.put(State.SCHEDULER, R.drawable.ic_scheduler);
        statusShowCountList.put(State.SCHEDULER, false);

        statusNameList.put(State.FINISHED, LocalizationUtil.getLocalizedString(R.string.finished));
        statusIconList.put(State.FINISHED, R.drawable.ic_finished);
        statusShowCountList.put(State.FINISHED, true);

        statusNameList.put(State.ACCEPTEDBYSYSTEM, LocalizationUtil.getLocalizedString(R.string.accepted));
        statusNameList.put(State.FIXED, LocalizationUtil.getLocalizedString(R.string.finished));

        statusNameList.put(State.HELP, LocalizationUtil.getLocalizedString(R.string.support));
        statusIconList.put(State.HELP, R.drawable.ic_help);
        statusShowCountList.put(State.HELP, false);

        statusNameList.put(State.CHAT, LocalizationUtil.getLocalizedString(R.string.chat));
        statusIconList.put(State.CHAT, R.drawable.ic_chat);
        statusShowCountList.put(State.CHAT, false);

        statusNameList.put(State.CHARTS, LocalizationUtil.getLocalizedString(R.string.charts));
        statusIconList.put(State.CHARTS, R.drawable.ic_charts);
        statusShowCountList.put(State.CHARTS, false);

        statusNameList.put(State.ANALYTICS, LocalizationUtil.getLocalizedString(R.string.analytics));
        statusIconList.put(State.ANALYTICS, R.drawable.ic_analytics);
        statusShowCountList.put(State.ANALYTICS, false);

        statusNameList.put(State.BARCODES, LocalizationUtil.getLocalizedString(R.string.barcodes));
        statusIconList.put(State.BARCODES, R.drawable.ic_qrcode);
        statusShowCountList.put(State.BARCODES, false);

        statusNameList.put(State.WRITING_OFF_GOODS, LocalizationUtil.getLocalizedString(R.string.wog_writing_off_goods));
        statusIconList.put(State.WRITING_OFF_GOODS, R.drawable.ic_baseline_remove_shopping_cart_24);
        statusShowCountList.put(State.WRITING_OFF_GOODS, false);

        statusNameList.put(State.ACCEPTANCE_GOODS, LocalizationUtil.getLocalizedString(R.string.acceptance_goods));
        statusIconList.put(State.ACCEPTANCE_GOODS, R.drawable.ic_acceptance_goods);
        statusShowCountList.put(State.ACCEPTANCE_GOODS, false);

        statusNameList.put(State.ACCEPTANCE_ACTS, LocalizationUtil.getLocalizedString(R.string.acceptance_acts));
        statusIconList.put(State.ACCEPTANCE_ACTS, R.drawable.ic_floor_plan);
        statusShowCountList.put(State.ACCEPTANCE_ACTS, false);

        statusNameList.put(State.GOOD_INFO, LocalizationUtil.getLocalizedString(R.string.good));
        statusIconList.put(State.GOOD_INFO, R.drawable.ic_basket);
        statusShowCountList.put(State.GOOD_INFO, false);

        statusNameList.put(State.GOOD_ORDER, LocalizationUtil.getLocalizedString(R.string.goods_ordering));
        statusIconList.put(State.GOOD_ORDER, R.drawable.ic_baseline_add_shopping_cart_24);
        statusShowCountList.put(State.GOOD_ORDER, false);


        statusNameList.put(State.PICKUP, LocalizationUtil.getLocalizedString(R.string.pickup));
        statusIconList.put(State.PICKUP, R.drawable.ic_pickup);
        statusShowCountList.put(State.PICKUP, false);


        statusNameList.put(State.PRICE_PRINTING, LocalizationUtil.getLocalizedString(R.string.pp_price_printing));
        statusIconList.put(State.PRICE_PRINTING, R.drawable.ic_pp_price_printing);
        statusShowCountList.put(State.PRICE_PRINTING, false);

        statusNameList.put(State.KL_TRANSACTIONS, LocalizationUtil.getLocalizedString(R.string.kl_transactions));
        statusIconList.put(State.KL_TRANSACTIONS, R.drawable.ic_wallet_giftcard);
        statusShowCountList.put(State.KL_TRANSACTIONS, false);

        statusNameList.put(State.SUPPLIES, LocalizationUtil.getLocalizedString(R.string.supplies));
        statusIconList.put(State.SUPPLIES, R.drawable.ic_supplies);
        statusShowCountList.put(State.SUPPLIES, false);

        statusNameList.put(State.DOCUMENT_APPLICATIONS, LocalizationUtil.getLocalizedString(R.string.document_applications));
        statusIconList.put(State.DOCUMENT_APPLICATIONS, R.drawable.da_applications);
        statusShowCountList.put(State.DOCUMENT_APPLICATIONS, false);
    }

    public void setCallback(NetCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps the job outcome to a NetError. For example, a RetrofitError with a 403 response
     * carrying an x-error header and no x-error-text yields NetError with that header value and an
     * empty text. A 401 posts ReauthRequired and returns errorAuth, and an error with no response
     * at all gives defaultError.
     */
    @Override
    protected NetError doInBackground(Void... params) {
        NetError netError;
        try {
            // The no-connection error is thrown rather than returned, so it leaves through the
            // NetError catch below like any job error.
            if(!netStatus){
                throw NetError.errorNoConnection();
            }
            backgrounTask();
            return NetError.ok();
        } catch (NetError netError1) {
            netError = netError1;
        } catch (RetrofitError error) {
            // In debug builds a response that could not be converted is rethrown as a
            // RuntimeException, so it shows up instead of being reported as a server error.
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
            // A 401 is announced on the EventBus as ReauthRequired before returning, so
            // subscribers can react independently of the callback.
            if (status == 401) {
                EventBus.getDefault().post(new ReauthRequired());
                return NetError.errorAuth();
            }

            List<Header> headers =response.getHeaders();
            String errorText = "";
            String errorReason = "unknown";

            // x-error supplies the reason and x-error-text the message; if a header repeats, the
            // last one wins, and a missing one keeps "unknown" or "".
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
        // Runs on the UI thread before doInBackground, so the network check happens once per
        // execution.
        netStatus = isNetworkAvailable();
    }

    /**
     * Only checks that some active network exists, not that it is connected or that the server is
     * reachable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Runs on the UI thread. With no callback set the result is dropped, and an exception thrown
     * by the callback is logged and swallowed.
     */
    @Override
    protected void onPostExecute(NetError result) {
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

    public interface NetCallback {
        void onSuccess();

        void onFailure(NetError netError);
    }

    /**
     * Returns midnight UTC of the given day. The month is zero-based as in Calendar, so 0 is
     * January. The time fields are cleared first so the current time of day does not carry into
     * the result.
     */
    public static Calendar netDate(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        return calendar;
    }


    /**
     * Creates one checklist due on the given day for shop shopId, with the current user as
     * resolver. Failures propagate as RetrofitError.
     */
    protected void createChecklist(Long templateId, Integer shopId, int day, int mon, int year) throws RetrofitError{
        final ChecklistCreate c = new ChecklistCreate();
        // The resolve date sent is the Date for midnight UTC of the chosen day.
        c.setResolveDate(ANetTask.netDate(day, mon, year).getTime());
        c.setTemplateId(templateId);
        c.setShopId(shopId);
        c.setResolverId(AppSettings.getInstance().getUserId());

        // A single checklist is still sent as a one-element array.
        WrsNet.getSession().createChecklist(new ChecklistCreate[] { c });
    }

    /**
     * Creates the same checklist as createChecklist, but every failure comes back as a returned
     * NetError instead of an exception. A RetrofitError is mapped as in doInBackground, except
     * that a 401 returns errorAuth without posting ReauthRequired. A caller creating many
     * checklists can therefore record each result and carry on.
     */
    protected NetError createChecklist2(Long templateId, Integer shopId, int day, int mon, int year) {
        try {
            createChecklist(templateId, shopId, day, mon, year);
            return NetError.ok();
        } catch (RetrofitError error) {
            // Same debug-only rethrow of conversion failures as in doInBackground.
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
            if (status == 401) {
                return NetError.errorAuth();
            }

            List<Header> headers =response.getHeaders();
            String errorText = "";
            String errorReason = "unknown";

            // Same header rule as doInBackground: the last x-error and x-error-text win, with
            // "unknown" and "" as defaults.
            if (headers != null) {
                for(Header header: headers) {
                    if ("x-error".equals(header.getName())) {
                        errorReason = header.getValue();
                    } else if ("x-error-text".equals(header.getName())) {
                        errorText = header.getValue();
                    }
                }
            }
            return new NetError(errorReason, errorText);
        } catch (Exception e) {
            return NetError.defaultError();
        }
    }
}
