/*
 * Shows shops for one chosen day and template and creates checklists for the shops the user
 * selects. getInstance packs the day, month, year and template id into arguments, and onCreate
 * reads them back, resolves the template name and sets the screen title. labelTheList marks shops
 * that already have a checklist with that template on that date. A FabClick gathers the selected
 * shops and starts checklist creation, and onTaskComplete then either returns home after success
 * or reacts to the error code.
 */
package ru.privitro.wrs.ui.plan;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.AskSyncronization;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.GoToHome;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * Это список магазинов, на которые нет чеклистов, и которые можно добавить в выезд
 */
public class ListFragment extends AAllShopsFragmen implements ShopsListener {
    /**
     * Argument keys shared by getInstance and onCreate; a missing int or long argument reads back
     * as -1 in onCreate.
     */
    public static final String saveDayExtra = "saveDayExtra";
    public static final String saveMonExtra = "saveMonExtra";
    public static final String saveYearExtra = "saveYearExtra";
    public static final String saveTemplateIdExtra = "saveTemplateIdExtra";


    /**
     * Formats the title date as two-digit day, two-digit month and four-digit year separated by
     * dots.
     */
    private SimpleDateFormat showFormat = new SimpleDateFormat("dd.MM.yyyy");
    private String templateName;
    private int saveDay, saveMon, saveYear;
    private long saveTemplateId;

    /**
     * Compares each stored checklist with this fragment's template name, day, month and year, and
     * skips checklists without a shop name. It then looks for the shop whose locality, a space and
     * SAP code equal the checklist's shop name; for locality A and code 17 the checklist must name
     * "A 17". A matching shop gets setSelectable(true) and the added-to-plan message, and the
     * inner search stops at the first match.
     */
    @Override
    protected void labelTheList(List<Shop2> shops) {
        // проставить метку существующих чеклистов на этот день и этот шаблон.
        List<Checklist> checklists = ChecklistRepo.INSTANCE.getChecklists();
        // With no checklists in the repository there is nothing to mark, so the list stays as it
        // came.
        if (checklists == null || checklists.size() == 0) return;
        Log.d("Valo", "ListFragment: found checklists " + checklists.size());
        for (Checklist c : checklists) {
            if (!templateName.equals(c.getTemplateName())) continue;
            if (saveDay != c.getResolveDay()) continue;
            if (saveMon != c.getResolveMon()) continue;
            if (saveYear != c.getResolveYear()) continue;
            String name = c.getShopName();
            if (name == null || name.isEmpty()) {
                continue;
            }
            for (Shop2 s : shops) {
                String shopName = s.getLocality() + " " + s.getSap();
                if (name.equals(shopName)) {
                    // yes, this shop has checklist on this day already. Do not allow adding it again.
                    s.setSelectable(true);
                    s.setMessage(LocalizationUtil.getLocalizedString(R.string.added_to_the_plan));
                    break;
                }
            }

        }
    }

    /**
     * The date parts and template id travel as arguments, so onCreate can read them again whenever
     * the fragment is created from them.
     */
    public static ListFragment getInstance(int day, int mon, int year, long templateId) {
        Logger.l("getInstance CreateFragment!");
        ListFragment f = new ListFragment();
        Bundle b = new Bundle();
        b.putInt(saveDayExtra, day);
        b.putInt(saveMonExtra, mon);
        b.putInt(saveYearExtra, year);
        b.putLong(saveTemplateIdExtra, templateId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps onTaskComplete and its running task with the fragment
        // across activity recreation; the options-menu flag makes onCreateOptionsMenu run.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        saveDay = getArguments().getInt(saveDayExtra, -1);
        saveMon = getArguments().getInt(saveMonExtra, -1);
        saveYear = getArguments().getInt(saveYearExtra, -1);
        saveTemplateId = getArguments().getLong(saveTemplateIdExtra, -1L);
        templateName = TemplateRepo.INSTANCE.getTemplateNameById(saveTemplateId);
        // Builds midnight of the chosen date only to format the title; the stored month goes
        // straight into Calendar.MONTH, so it is read as a zero-based Calendar month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.YEAR, saveYear);
        c.set(Calendar.MONTH, saveMon);
        c.set(Calendar.DAY_OF_MONTH, saveDay);

        callback.setTitle(showFormat.format(c.getTime()) + ". " + templateName);
    }


    /**
     * Completion handler for the checklist creation started by onEvent(FabClick); both paths hide
     * the progress first and stop there if the fragment is no longer attached to an activity.
     */
    private ANetTask.NetCallback onTaskComplete = new ANetTask.NetCallback() {
        @Override
        public void onSuccess() {
            progress.hide();
            if (getActivity() == null) return;

            EventBus.getDefault().post(new ShowSnack(R.string.message_checklist_created));
            EventBus.getDefault().post(new AskSyncronization());
            // Clears the stored checklist id with -1 before the home screen is requested.
            AppSettings.getInstance().setChecklist(-1L);
            EventBus.getDefault().post(new GoToHome());
        }

        @Override
        public void onFailure(NetError e) {
            progress.hide();
            final FragmentActivity context = getActivity();
            if (context == null) return;

            // Only three error codes get handling: planning_summary shows a dialog whose close
            // button goes home, auth asks for reauthentication, and no_connection shows a snack.
            // Any other code only hides the progress.
            if ("planning_summary".equals(e.code)) {
                String message = e.getLocalizedMessage(context, R.string.error_NETWORK);
                MaterialDialog dialog = DialogUtilKt.getSimpleNotificationDialogBuilder(context,
                        message,
                        LocalizationUtil.getLocalizedString(R.string.word_close),
                        (dialog12, which) -> EventBus.getDefault().post(new GoToHome()))
                        .build();
                dialog.show();
            } else if ("auth".equals(e.code)) {
                EventBus.getDefault().post(new ReauthRequired());
            } else if ("no_connection".equals(e.code)) {
                String message = e.getLocalizedMessage(context, R.string.error_NETWORK);
                EventBus.getDefault().post(new ShowSnack(message));
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onResume() {
        super.onResume();
        callback.setBaf(R.string.sve_and_plan);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void onDestroy() {
        super.onDestroy();
        if (task != null) task.terminate();
    }

    /**
     * Collects the shops marked selected from the inherited shop list. With none selected it shows
     * a hint and starts nothing; otherwise it starts creation and shows progress until
     * onTaskComplete hides it.
     */
    public void onEvent(FabClick e) {
        List<Shop2> shopList = new ArrayList<>();
        for (Shop2 s : this.shopList) {
            if (s.isSelected()) shopList.add(s);
        }
        if (shopList.size() == 0) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_select_one_shop));
            return;
        }
        createChecklist2(saveTemplateId, shopList, saveDay, saveMon, saveYear, onTaskComplete);
        progress.show(getActivity());
    }
}
