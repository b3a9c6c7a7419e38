/*
 * Starts a checklist from the list: it checks the sync lock, the assignee and the planned day. It
 * then chains confirmation dialogs (editing warning, then template time interval), asks
 * LocationManager for one fix and passes it to the constructor's listener. checkStartGeoCheck then
 * compares the start against the shop coordinates before the checklist is switched to EDITING and
 * GoToChecklist is posted. The cached cl and the isStartDialogsProcess guard are shared across
 * these steps. cl is loaded by tryToStartChecklist, or by checkStartGeoCheck when it is still
 * null, and must be set before runStartChecklistExecutor is called.
 */
package ru.privitro.wrs.ui.list;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.location.LocationManager;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.GeoCheck;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.GoToChecklist;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.listeners.ProgressListener;
import ru.privitro.wrs.locationConfirmation.domain.model.LocationDto;
import ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction.ConfirmLocationWithActionFragment;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.uc.ChecklistRules;
import ru.privitro.wrs.uc.PlanningRules;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.GeoCheckUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class StartChecklistController {
    /**
     * Passed to ConfirmLocationWithActionFragment together with the calling fragment, so the
     * confirmation dialog's answer can be matched to this start flow by that code.
     */
    public static final int REQUEST_CODE_LOCATION = 477;
    /**
     * Set once the start dialogs open. The cancel button, dialog cancel, blocking alert, a failed
     * start, a permission request and cancelUpdateLocation reset it, so repeated taps cannot stack
     * dialogs.
     */
    public boolean isStartDialogsProcess = false;

    /**
     * Resolved through Koin on the first getValue() call, so the LocationManager is only created
     * once a location step or cancelUpdateLocation actually runs.
     */
    private Lazy<LocationManager> locationManager = KoinJavaComponent.inject(LocationManager.class);

    private LocationManager.UpdateLocationListener listener;
    private ProgressListener progressListener;

    /**
     * Checklist of the start in progress, cached so the deferred Runnables and checkStartGeoCheck
     * can read it after tryToStartChecklist has returned; each new start overwrites it.
     */
    private Checklist cl;

    public StartChecklistController(LocationManager.UpdateLocationListener listener, ProgressListener progressListener) {
        this.listener = listener;
        this.progressListener = progressListener;
    }

    /**
     * Entry point for a tap on a list item: it either posts a snack, opens the checklist directly,
     * or begins the dialog chain that ends in the location request.
     */
    public void tryToStartChecklist(FragmentActivity activity, Fragment fragment, long id) {
        //диалоги старта уже показываются
        if (isStartDialogsProcess) {
            return;
        }

        // The checklist that AppSettings reports as currently syncing cannot be started, and its
        // id is compared before anything is loaded.
        if (id == AppSettings.getInstance().getSyncChecklist()) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_checklist_sync_locked));
            return;
        }

        cl = getChecklistWithActualizedShopCoordinates(id);
        int userId = AppSettings.getInstance().getUserId();
        Long resolverId = cl.getResolverId();
        // A missing resolver becomes 0, so such a checklist counts as the user's own only when the
        // user id is also 0; otherwise it is simply opened.
        long resolverIdNotNull = resolverId == null ? 0L : resolverId;

        //чек-лист назначен другому пользователю - просто открываем его
        if (userId != resolverIdNotNull) {
            EventBus.getDefault().post(new GoToChecklist(cl.getId()));
        } else {
            // Time fields are zeroed first and the date set afterwards, giving midnight of the
            // resolve day; for example, resolve day 15 yields 00:00:00.000 on the 15th.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            cal.set(Calendar.YEAR, cl.getResolveYear());
            // Calendar.MONTH is zero-based, so getResolveMon must already use 0 for January for
            // the planned day to come out right.
            cal.set(Calendar.MONTH, cl.getResolveMon());
            cal.set(Calendar.DAY_OF_MONTH, cl.getResolveDay());

            PlanningRules rules = new PlanningRules();
            // Only the sign is used: negative means before the allowed window, positive means
            // after it, and zero lets the start proceed.
            int checkDateRegardingResolveDay = rules.isStartAvailable(cal);

            //запуск ранее?
            if (checkDateRegardingResolveDay < 0) {
                EventBus.getDefault().post(new ShowSnack(R.string.message_too_early_to_start));
            } else {
                if (checkDateRegardingResolveDay > 0) {
                    //запуск позже
                    EventBus.getDefault().post(new ShowSnack(R.string.message_too_late_to_start));
                } else {
                    // Raised before the first dialog so a second tap while dialogs are pending
                    // returns at the guard above.
                    isStartDialogsProcess = true;

                    if (mapNotCreated(fragment)) {
                        showWarningDialog(activity,
                                LocalizationUtil.getLocalizedString(R.string.alert_checklist_start_editing),
                                getIntervalDialogExecutor(activity, id));
                    }
                }
            }
        }
    }

    /**
     * The method checks the checklist for coordinates of a shop, and updates the data if necessary.
     * Return updated checklist
     *
     * @param id - checklist id
     * @return updated checklist (with received data from Shop entity)
     */
    private Checklist getChecklistWithActualizedShopCoordinates(long id) {
        // Shop coordinates are copied onto the checklist only when the shop has non-zero latitude
        // and longitude and the checklist's values are missing or differ. A zero coordinate is
        // treated as unknown and never overwrites. Only setters on the returned object are called
        // here; nothing is saved by this method.
        Checklist checklist = ChecklistRepo.INSTANCE.getChecklist(id);
        if (checklist != null && checklist.getShopId() != null) {
            Shop shop = ShopRepo.INSTANCE.getShopById(checklist.getShopId());
            if (shop != null && shop.getLatitude() != 0 && shop.getLongitude() != 0) {
                if ((checklist.getShopLatitude() == null || !checklist.getShopLatitude().equals(shop.getLatitude())) ||
                        (checklist.getShopLongitude() == null || !checklist.getShopLongitude().equals(shop.getLongitude()))) {
                    checklist.setShopLatitude(shop.getLatitude());
                    checklist.setShopLongitude(shop.getLongitude());
                }
            }
        }
        return checklist;
    }

    /**
     * Shows a start dialog only while the host activity is alive and no
     * ConfirmLocationWithActionFragment is already attached under its tag, which prevents a second
     * location dialog.
     */
    private boolean mapNotCreated(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        return mapNotCreated(fragment.getActivity(), fragmentManager);
    }

    private boolean mapNotCreated(Activity activity, FragmentManager fragmentManager) {
        String fragmentTag = ConfirmLocationWithActionFragment.TAG_FRAGMENT;
        return activity != null &&
                !activity.isFinishing() &&
                fragmentManager != null &&
                fragmentManager.findFragmentByTag(fragmentTag) == null;
    }


    private void showWarningDialog(FragmentActivity activity, String text, final Runnable executor) {
        // The executor is posted to a Handler on the current thread's looper, so it runs on a
        // later message after dismiss() rather than inside the click callback.
        DialogUtilKt.getSimpleNotificationDialogBuilder(activity, text, (dialog, which) -> {
            //executor runs after the dialog is dismissed
            Handler closeDialogHandler = new Handler();
            closeDialogHandler.post(executor);
            dialog.dismiss();

        }).negativeText(LocalizationUtil.getLocalizedString(ru.privitro.wrs.R.string.cancel_button_label))
                .onNegative((dialog, which) -> {
                    // Cancel ends the flow, so the guard is dropped to allow a new tap.
                    isStartDialogsProcess = false;
                    dialog.dismiss();
                })
                .cancelListener(dialog -> {
                    //dialog cancelled without pressing a button
                    isStartDialogsProcess = false;
                })
                .build()
                .show();
    }

    /**
     * A blocking alert ends the chain with no further step, so the guard is cleared at once and
     * the close button only dismisses.
     */
    private void showBlockingAlert(FragmentActivity activity, String text) {
        isStartDialogsProcess = false;
        new MaterialDialog
                .Builder(activity)
                .content(text)
                .positiveText(LocalizationUtil.getLocalizedString(R.string.word_close))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                })
                .build().show();
    }


    /**
     * Second step of the chain. With no local template, or with an empty interval start or end, it
     * goes straight to the location step. Otherwise an out-of-interval time either blocks or
     * warns, depending on the checklist interval mode.
     */
    private Runnable getIntervalDialogExecutor(FragmentActivity activity, long id) {
        return () -> {
            final Template template = TemplateRepo.INSTANCE.getTemplateById(cl.getTemplateId());
            // шаблона нет в локальной БД или интервал не задан
            if (template == null || TextUtils.isEmpty(template.getIntervalStart()) || TextUtils.isEmpty(template.getIntervalEnd())) {
                getLocationDialogExecutor(activity, id).run();
            } else {
                final ChecklistRules rules = new ChecklistRules();
                if (rules.isOutOfInterval(template.getIntervalStart(), template.getIntervalEnd())) {
                    // When the mode is true, the start is refused. When it is false, the same
                    // interval text plus a warning sentence is shown and OK continues to the
                    // location step.
                    if (rules.getChecklistIntervalConsideringMode()) {
                        showBlockingAlert(activity, LocalizationUtil.getLocalizedString(R.string.checklist_start_out_of_interval_message_blocking, template.getIntervalStart(), template.getIntervalEnd()));
                    } else {
                        showWarningDialog(activity,
                                LocalizationUtil.getLocalizedString(R.string.checklist_start_out_of_interval_message_blocking,
                                        template.getIntervalStart(), template.getIntervalEnd()) + " " + LocalizationUtil.getLocalizedString(R.string.checklist_start_out_of_interval_message_warning),
                                getLocationDialogExecutor(activity, id));
                    }
                } else {
                    getLocationDialogExecutor(activity, id).run();
                }
            }
        };
    }

    /**
     * Third step: shows progress and requests a location. The fix is forwarded to the
     * constructor's listener and the update is cancelled right after, so only the first fix is
     * handled here.
     */
    private Runnable getLocationDialogExecutor(FragmentActivity activity, long id) {
        return new Runnable() {
            @Override
            public void run() {
                if (progressListener != null)
                    progressListener.startProgress();

                locationManager.getValue().updateLocation(activity, new LocationManager.UpdateLocationListener() {

                    @Override
                    public void updateLocation(Location location) {
                        if (listener != null)
                            listener.updateLocation(location);
                        // Stops further updates after the first fix so the listener is not called
                        // again for this start.
                        locationManager.getValue().cancelUpdateLocation();
                    }

                    @Override
                    public void needPermissions(String[] permissions) {
                        if (progressListener != null)
                            progressListener.stopProgress();
                        // The start ends here: once the permission is granted the user taps
                        // again, so the guard is released.
                        isStartDialogsProcess = false;
                        if (listener != null) {
                            listener.needPermissions(permissions);
                        }
                    }
                });
            }
        };
    }

    /**
     * Final decision for a started checklist, given the location obtained earlier. The checklist's
     * own geoCheckStart overrides the app-wide setting. A null or IGNORE mode starts immediately,
     * ACCEPT opens the confirmation in warning mode and DECLINE opens it in blocking mode.
     */
    public void checkStartGeoCheck(Fragment fragment, long id, Location location) {
        if (cl == null) {
            cl = getChecklistWithActualizedShopCoordinates(id);
        }
        GeoCheck geoCheck = GeoCheckUtil.getGeoCheck(cl != null && cl.getGeoCheckStart() != null ?
                cl.getGeoCheckStart() : AppSettings.getInstance().getStartGeoCheck());
        if (geoCheck == null || geoCheck == GeoCheck.IGNORE) {
            getStartChecklistExecutor(location, id).run();
        } else {
            switch (geoCheck) {
                case ACCEPT:
                    Logger.l("considering coordinates WARNING mode");
                    // A missing location still opens the confirmation dialog, while a checklist
                    // without shop coordinates skips the dialog and starts anyway, because there
                    // is nothing to compare against.
                    if (location == null){
                        Logger.l("current location = null");
                        showLocationWarningDialog(fragment, LocationDto.Mode.MODE_WARNING);
                    } else {
                        if (cl != null && cl.getShopLatitude() != null && cl.getShopLongitude() != null) {
                            showLocationWarningDialog(fragment, LocationDto.Mode.MODE_WARNING);
                        } else {
                            Logger.l("checklist has no shop coordinates BUT we allow to proceed checklist");
                            getStartChecklistExecutor(location, id).run();
                        }
                    }
                    break;
                case DECLINE:
                    Logger.l("considering coordinates BLOCKING mode");
                    if (location == null){
                        Logger.l("current location = null");
                        showLocationWarningDialog(fragment, LocationDto.Mode.MODE_BLOCKING);
                    } else {
                        if (cl != null && cl.getShopLatitude() != null && cl.getShopLongitude() != null) {
                            showLocationWarningDialog(fragment, LocationDto.Mode.MODE_BLOCKING);
                        } else {
                            Logger.l("checklist has no shop coordinates BUT we allow to proceed checklist");
                            getStartChecklistExecutor(location, id).run();
                        }
                    }
                    break;
            }
        }

        // Closes the progress that the location step started, whichever branch ran above.
        if(progressListener != null)
            progressListener.stopProgress();
    }

    private void showLocationWarningDialog(final Fragment fragment, LocationDto.Mode mode) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        FragmentActivity activity = fragment.getActivity();
        String fragmentTag = ConfirmLocationWithActionFragment.TAG_FRAGMENT;
        if(mapNotCreated(activity, fragmentManager)) {
            // The view model built from cl supplies the shop latitude, longitude and name that the
            // confirmation fragment shows; the fragment's result comes back through
            // REQUEST_CODE_LOCATION.
            ChecklistViewModel vm = new ChecklistViewModel(cl);
            ConfirmLocationWithActionFragment.newInstance(vm.shopLatitude,
                            vm.shopLongitude, vm.shopName, mode, R.string.checklist_start_inspection,
                            R.string.checklist_start_warning_out_shop, R.string.checklist_start_error_out_shop,
                            fragment, REQUEST_CODE_LOCATION)
                    .show(fragmentManager, fragmentTag);
        }
    }

    /**
     * Method for start checklist.
     *
     * @param currentLocation current location (nullable)
     * @param id              checklist id
     * @return Executable block
     */
    private Runnable getStartChecklistExecutor(Location currentLocation, long id) {
        // Performs the actual start. Only when the status change to EDITING succeeds does it
        // record the start date, mark the sync state as changed, store the coordinates and open
        // the checklist.
        return new Runnable() {
            @Override
            public void run() {
                // The display name for EDITING is looked up in ANetTask's status map and stored
                // together with the state.
                String statusName = ANetTask.statusNameList.get(State.EDITING);
                //проверяем что начали правильно
                if (ChecklistRepo.INSTANCE.setChecklistStatus(id, State.EDITING, statusName)) {
                    //устанавливаем время старта
                    ChecklistRepo.INSTANCE.setChecklistStartDate(id);

                    Logger.l("set checklist startDate");

                    // Marks local data as changed, so a later sync knows there is something to
                    // send.
                    AppSettings.getInstance().setSyncStatus(AppSettings.SyncStatus.changed);

                    //сохраняем координаты
                    if (currentLocation != null)
                        ChecklistRepo.INSTANCE.setChecklistStartCoordinates(id, currentLocation.getLatitude(),
                                currentLocation.getLongitude());
                    EventBus.getDefault().post(new GoToChecklist(id));
                } else {
                    // The start failed, so a new tap may try again.
                    isStartDialogsProcess = false;
                    EventBus.getDefault().post(new ShowSnack(R.string.message_internal_error));
                }
            }
        };
    }


    /**
     * Used after the location confirmation; it relies on cl being set by an earlier
     * tryToStartChecklist or checkStartGeoCheck, since it reads cl.getId() directly.
     */
    public void runStartChecklistExecutor(Location location){
        getStartChecklistExecutor(location, cl.getId()).run();
    }

    /**
     * Aborts the flow: it releases the guard and drops both listeners so that late location
     * callbacks, which check for null, no longer reach the screen, then stops the location
     * request.
     */
    public void cancelUpdateLocation() {
        isStartDialogsProcess = false;
        listener = null;
        progressListener = null;
        locationManager.getValue().cancelUpdateLocation();
    }
}
