/*
 * Base fragment that keeps its host activity as a callback between attach and detach, and
 * delegates navigation to it after hiding the keyboard. On resume it shows the progress dialog
 * again if a checklist creation task is still running, reports itself to the host and registers as
 * a sticky EventBus subscriber. On pause it hides the dialog, unregisters and hides the keyboard.
 * Checklist creation cancels any earlier task of the same kind, starts a new AsyncTask and shows
 * progress. The camera permission request goes through RxPermissions, and its subscription is
 * disposed when the view is destroyed.
 */
package ru.privitro.wrs.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.functions.Function0;

import ru.privitro.wrs.WI;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.event.GoToPhotoGallery;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.net.CreateChecklist2Task;
import ru.privitro.wrs.net.CreateChecklistTask;
import ru.privitro.wrs.util.KeyboardUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public abstract class ACommonFragment extends Fragment {

    /**
     * Subscription from the latest camera permission request; a new request replaces the
     * reference, and onDestroyView disposes whatever is held.
     */
    private Disposable disposable;
    private RxPermissions permissions;
    /**
     * One dialog per fragment, shared by both checklist tasks, so showing it for one task replaces
     * any dialog already open.
     */
    protected InProgress progress = new InProgress();
    /**
     * Both task fields outlive the call that starts them so onResume can see whether a task is
     * still running after the fragment was paused.
     */
    protected CreateChecklistTask createTask;
    protected CreateChecklist2Task createTask2;
    /**
     * Host activity, set in onAttach and cleared in onDetach; most helpers check it for null, but
     * onResume and the createChecklist methods dereference it directly and so require an attached
     * fragment.
     */
    protected WI callback;
    protected Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler made with the no-argument constructor is bound to the looper of the calling
        // thread, which is the main thread in onCreate.
        handler = new Handler();
        permissions = new RxPermissions(this);
    }

    protected void hideDebugLine() {
        if (callback != null) callback.hideDebugLine();
    }

    protected void showDebugLine() {
        if (callback != null) callback.showDebugLine();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement WI.
        this.callback = (WI) context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older overload; on platforms that call it, the same field is set from the activity.
        this.callback = (WI) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // re-show progress while checklist creation is still running
        if (createTask != null) {
            if (createTask.getStatus() != AsyncTask.Status.FINISHED) {
                // getActivity() may be null here; InProgress.show returns without doing anything
                // in that case.
                progress.show(getActivity());
            }
        }
        if (createTask2 != null && createTask2.getStatus() != AsyncTask.Status.FINISHED) {
            progress.show(getActivity());
        }
        callback.onResumeFragment(this.getClass());
        // registerSticky delivers the latest sticky events right away; an EventBusException, such
        // as for a subclass with no onEvent methods or a repeated registration, is swallowed so
        // resume continues.
        try {
            EventBus.getDefault().registerSticky(this);
        } catch (EventBusException ex) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the dialog is hidden; a running task keeps going and onResume shows the dialog
        // again.
        progress.hide();
        try {
            EventBus.getDefault().unregister(this);
        } catch (EventBusException ex) {
        }

        // getView() is null before the view is created or after it is destroyed, so the keyboard
        // is hidden only when a view exists.
        if (getView() != null) {
            KeyboardUtil.hideKeyboard(getView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a pending permission result from running its lambda against a
        // fragment whose view is gone.
        if ((disposable != null) && (!disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    /**
     * The parameter callback is the network callback handed to the task, while this.callback is
     * the host; the task gets the application context from the host, not the activity itself.
     */
    protected void createChecklist(Long uniqueId, List<Shop> shops, int shopIndex, int openedShopCount, int currentActivity, ANetTask.NetCallback callback) {
        if (this.createTask != null) {
            // cancel(true) may interrupt the worker thread if the task has started; the field is
            // cleared before the replacement is assigned.
            this.createTask.cancel(true);
            this.createTask = null;
        }
        this.createTask = new CreateChecklistTask(
                this.callback.getApplicationContext(),
                callback,
                uniqueId,
                shops,
                shopIndex,
                openedShopCount,
                currentActivity);

        this.createTask.execute();
        // Progress is shown after execute(), so the task is already queued when the dialog
        // appears.
        progress.show(getActivity());
    }

    /**
     * Same as createChecklist but for Shop2 lists. This task is kept in createTask2, which
     * onResume also checks.
     */
    protected void createChecklist2(Long uniqueId, List<Shop2> shops, int shopIndex, int openedShopCount, int currentActivity, ANetTask.NetCallback callback) {
        if (this.createTask2 != null) {
            this.createTask2.cancel(true);
            this.createTask2 = null;
        }
        this.createTask2 = new CreateChecklist2Task(
                this.callback.getApplicationContext(),
                callback,
                uniqueId,
                shops,
                shopIndex,
                openedShopCount,
                currentActivity);

        this.createTask2.execute();
        progress.show(getActivity());
    }

    public String getPackage() {
        // Without an attached activity there is no package name to read, so a fixed fallback is
        // returned.
        if (getActivity() != null)
            return getActivity().getPackageName();
        return "";
    }

    protected void goBack() {
        KeyboardUtil.hideKeyboard(getView());
        if (callback != null) callback.goBack();
    }

    protected void goUpCommand() {
        KeyboardUtil.hideKeyboard(getView());
        if (callback != null) callback.goUp();
    }

    protected void goToLevel(String level) {
        KeyboardUtil.hideKeyboard(getView());
        if (callback != null) callback.goToLevel(level);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home button is handled as an up command and consumed.
        if (itemId == android.R.id.home) {
            goUpCommand();
            return true;
        }
        if (itemId == R.id.actionGoPhoto) {
            // The photo action is not handled here; it is broadcast as an event and marked
            // consumed.
            EventBus.getDefault().post(new GoToPhotoGallery());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void doUp() {
        goUpCommand();
    }

    /**
     * Unlike the navigation helpers, this uses InputMethodManager directly and also sets the
     * window's soft input mode to hidden, so the keyboard stays down when the window regains
     * focus.
     */
    public void hideKeyboard() {
        View v = getView();
        if (getActivity() != null && v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }


    protected void checkCameraPermission(Function0<Void> action) {
        // A detached fragment makes no request, so the action is never run.
        if (isDetached()) {
            return;
        }
        // On grant the action runs; on denial a long toast shows the localized camera-denied
        // message using the fragment's activity.
        disposable = permissions.request(Manifest.permission.CAMERA).subscribe(granded -> {
            if (granded) {
                action.invoke();
            } else {
                Toast.makeText(getActivity(),
                        LocalizationUtil.getLocalizedString(R.string.camera_denied_message_error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
