/*
 * First step of creating a plan: it shows a week pager limited to the days PlanningRules allows
 * and turns a day choice into a step-two navigation event. When a DaySelected event arrives, the
 * chosen date is read from the shared DateHolder singleton, and its day, month and year are posted
 * in GoToCreateStepTwo. While a sync is in progress no view is built and the user is sent home
 * instead. The fragment is retained across configuration changes, so planningRules is created once
 * in onCreate.
 */
package ru.privitro.wrs.ui.plan;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.DaySelected;
import ru.privitro.wrs.event.GoToCreateStepTwo;
import ru.privitro.wrs.event.GoToHome;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentCreateBinding;
import ru.privitro.wrs.uc.PlanningRules;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.Logger;

public class CreateFragment extends ACommonFragment {


    FragmentCreateBinding binding;
    private WeekAdapter weekAdapter = null;
    private PlanningRules planningRules;

    public CreateFragment() {
    }

    public static CreateFragment getInstance() {
        Logger.l("getInstance CreateFragment!");
        CreateFragment fragment = new CreateFragment();
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps planningRules across configuration changes, while the view
        // and binding are still rebuilt each time.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        planningRules=new PlanningRules();
    }

    /**
     * Получает список шаблонов для планирования и сортирует его по имени.
     */
    private void newData() {
        Logger.l("newData");
        // A null result returns before sorting.
        final List<Template> templates = TemplateRepo.INSTANCE.getTemplatesForPlanning();
        if (templates == null)
            return;
        // Templates with a null name sort before all others; if comparing names still throws, the
        // pair is treated as equal.
        Collections.sort(templates, new Comparator<Template>() {
            // For example, names "B", null, "A" sort to null, "A", "B"; comparison is
            // case-sensitive String order.
            @Override public int compare(Template lhs, Template rhs) {
                try {
                    if (lhs.getName() == null)
                        return rhs.getName() == null ? 0 : -1;
                    if (rhs.getName() == null)
                        return 1;
                    return lhs.getName().compareTo(rhs.getName());
                } catch (Exception e) {
                    return 0;
                }
            }
        });
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null here leaves binding unset, which is why onDestroyView checks it for null.
        if(AppSettings.getInstance().isSyncProgress()){//Во время синхронизации возвращаемся на главный экран
            EventBus.getDefault().post(new GoToHome());
            return null;
        }
        callback.setTitle(R.string.message_select_day);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create, container, false);
        binding.setView(this);

        // The pager spans from the first to the last day open for planning and opens on the
        // adapter's first week.
        weekAdapter = new WeekAdapter(getChildFragmentManager(),planningRules.getFirstAvailableForPlanningDay(),planningRules.getLastAvailableForPlanningDay());
        binding.viewPager.setAdapter(weekAdapter);
        binding.viewPager.setCurrentItem(weekAdapter.getFirstWeek());

        //Подготовка данных после создания view
        new Handler().post(new Runnable() {
            @Override public void run() {
                newData();

            }
        });

        return binding.getRoot();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (binding != null && binding.viewPager != null) {
            // The adapter is detached and binding cleared because the retained fragment outlives
            // its view; the next onCreateView builds a fresh adapter.
            binding.viewPager.setAdapter(null);
        }
        binding = null;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void buttonToday(View view) {
    }

    //event receiver methods
    public void onEvent(DaySelected event) {
        // The date comes from the shared DateHolder, not from the event itself.
        Calendar selectedDate=DateHolder.instance.selected;
        int day=selectedDate.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so a day in March is posted with month 2.
        int month=selectedDate.get(Calendar.MONTH);
        int year=selectedDate.get(Calendar.YEAR);

        EventBus.getDefault().post(new GoToCreateStepTwo(day, month, year, false));
    }

    /**
     * Single shared holder whose selected date starts as the current date and time when the class
     * is first loaded.
     */
    public static class DateHolder {
        public static DateHolder instance = new DateHolder();
        public Calendar selected = Calendar.getInstance();

        private DateHolder() {
        }
    }
}
