/*
 * Lets the user pick a checklist template and a set of shops for one planning date, then requests
 * checklist creation for them. The date arrives through the arguments built by getInstance.
 * Templates are fetched from the server into TemplateRepo and shown in a spinner, and shops come
 * from ShopRepo into a RecyclerView. updateData rebuilds the shown list whenever the template,
 * search text or stored data change, carrying selections over and marking shops that already have
 * a checklist for that template and date. The fragment is retained, so its lists and listeners
 * outlive each view, while binding is nulled with the view.
 */
package ru.privitro.wrs.ui.plan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.AskSyncronization;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.GoToHome;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentShopListBinding;
import ru.privitro.wrs.lib.databinding.ItemShop2Binding;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.net.ANetTask2;
import ru.privitro.wrs.net.AssignShopTask;
import ru.privitro.wrs.net.GetAssignedShopTask;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.uc.RoleRules;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.plan.event.AddShopRequested;
import ru.privitro.wrs.ui.plan.event.ShopAssigned;
import ru.privitro.wrs.ui.view.StyledDialog;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * Shop management Fragment
 */
public class ShopListFragment extends ACommonFragment implements SearchView.OnQueryTextListener {

    /**
     * Set in onCreateView and nulled in onDestroyView; callbacks test it for null to tell whether
     * the view still exists.
     */
    private FragmentShopListBinding binding;

    public static final String shouldGoBackAfterExtra = "shouldGoBack";
    /**
     * When true, a finished or aborted plan returns to the previous screen with goBack; otherwise
     * GoToHome is posted.
     */
    private boolean shouldGoBack;

    /**
     * Packs the planning date and return mode into the arguments Bundle that onCreate reads back;
     * mon is used as a Calendar month index, the same scale as Calendar.MONTH.
     */
    public static ShopListFragment getInstance(int day, int mon, int year, boolean
            shouldGoBack) {
        Logger.l("getInstance ShopListFragment!");
        ShopListFragment f = new ShopListFragment();

        Bundle b = new Bundle();
        b.putInt(saveDayExtra, day);
        b.putInt(saveMonExtra, mon);
        b.putInt(saveYearExtra, year);
        b.putBoolean(shouldGoBackAfterExtra, shouldGoBack);

        f.setArguments(b);

        return f;
    }

    public static final String saveDayExtra = "saveDayExtra";
    public static final String saveMonExtra = "saveMonExtra";
    public static final String saveYearExtra = "saveYearExtra";


    /**
     * Shops currently shown; updateData replaces this reference with either the whole stored list
     * or a filtered copy, so other code must not hold on to an old reference.
     */
    public List<Shop> shops = new ArrayList<>();
    public List<Template> tempates = new ArrayList<>();
    /**
     * Selections remembered across filtering: updateData copies selection state in from the old
     * shops list before replacing it and reapplies it afterwards.
     */
    private List<Shop> selectedShops = new ArrayList<>();
    /**
     * Spinner position of the last handled template selection; -1 means none yet, so the first
     * selection always resets and reloads.
     */
    private int templateId = -1;
    /**
     * Id of the chosen template; a negative id, such as the placeholder's -1, disables every shop
     * and blocks checklist creation. It is 0 until the spinner reports a selection.
     */
    private long saveTemplateId;
    private int saveDay, saveMon, saveYear;
    private ShopsAdapter adapterShops;
    private TemplateAdapter adapterTemplates;
    private SimpleDateFormat showFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Midnight of the planning date, used for the title in onResume.
     */
    Calendar firstAvailableDay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument reads as -1, which makes onCreateView leave at once.
        saveDay = getArguments().getInt(saveDayExtra, -1);
        saveMon = getArguments().getInt(saveMonExtra, -1);
        saveYear = getArguments().getInt(saveYearExtra, -1);

        shouldGoBack = getArguments().getBoolean(shouldGoBackAfterExtra);

        // Time fields are cleared so the Calendar holds midnight of the planning day rather than
        // the current time of day.
        firstAvailableDay= Calendar.getInstance();
        firstAvailableDay.set(Calendar.HOUR_OF_DAY, 0);
        firstAvailableDay.set(Calendar.MINUTE, 0);
        firstAvailableDay.set(Calendar.SECOND, 0);
        firstAvailableDay.set(Calendar.MILLISECOND, 0);
        firstAvailableDay.set(Calendar.YEAR, saveYear);
        firstAvailableDay.set(Calendar.MONTH, saveMon);
        firstAvailableDay.set(Calendar.DAY_OF_MONTH, saveDay);

        // Retaining keeps fields such as selectedShops and templateListener across configuration
        // changes; only the view and binding are rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Reports the outcome of checklist creation; progress is hidden first so the indicator
        // goes away even when the activity is gone.
        onTaskComplete = new ANetTask.NetCallback() {
            @Override
            public void onSuccess() {

                progress.hide();
                if (getActivity() == null) {
                    return;
                }

                EventBus.getDefault().post(new ShowSnack(R.string.message_checklist_created));
                EventBus.getDefault().post(new AskSyncronization());
                // Resets the stored checklist setting to -1 once the checklists are created.
                AppSettings.getInstance().setChecklist(-1L);
                if (ShopListFragment.this.shouldGoBack) {
                    goBack();
                } else {
                    EventBus.getDefault().post(new GoToHome());
                }

            }

            @Override
            public void onFailure(NetError error) {
                progress.hide();
                FragmentActivity a = getActivity();
                if (a == null) {
                    return;
                }
                // A planning_summary error is shown in a dialog that leaves this screen when
                // closed, whereas other non-auth errors only show a snack and stay.
                if ("planning_summary".equals(error.code)) {
                    DialogUtilKt.getSimpleNotificationDialogBuilder(a,
                            error.getLocalizedMessage(a, R.string.error_NETWORK),
                            LocalizationUtil.getLocalizedString(R.string.word_close), (dialog, action) -> {
                                if (shouldGoBack) {
                                    goBack();
                                } else {
                                    EventBus.getDefault().post(new GoToHome());
                                }
                                dialog.cancel();
                            }).build().show();
                } else if ("auth".equals(error.code)) {
                    EventBus.getDefault().post(new ReauthRequired());
                } else {
                    String message = error.getLocalizedMessage(a, R.string.error_NETWORK);

                    EventBus.getDefault().post(new ShowSnack(message));
                }

            }
        };

    }


    /**
     * Built in onCreateView so it refers to the current view; on success it re-enables
     * pull-to-refresh and reloads templates and shops.
     */
    ANetTask2.NetCallback refreshShopCallback = null;


    private ANetTask.NetCallback onTaskComplete;

    /**
     * Current search text; empty means no filter.
     */
    String queryString = "";

    /**
     * Rebuilds the shown list from ShopRepo in a fixed order: mark planned shops, capture
     * selections from the old list, filter, disable when no template, reapply selections, then
     * refresh the adapter if the view exists.
     */
    private void updateData() {
        Logger.l("updateData");

        final List<Shop> savedShops = ShopRepo.INSTANCE.getShopsOrderedByLocalitySap();

        // mark shops that already have a checklist for the selected template and date
        String selectedTemplateName = TemplateRepo.INSTANCE.getTemplateNameById(saveTemplateId);
        // Planned marking needs a template name, so it is skipped when saveTemplateId has no name
        // in TemplateRepo.
        if (selectedTemplateName != null) {
            List<Checklist> checklists = ChecklistRepo.INSTANCE.getChecklists();
            if (checklists != null && checklists.size() > 0) {
                for (Checklist c : checklists) {
                    // check is it the same template
                    if (selectedTemplateName.equals(c.getTemplateName())) {
                        if (saveDay == c.getResolveDay() && saveMon == c.getResolveMon() &&
                                saveYear == c.getResolveYear()) {

                            String cShopName = c.getShopName();
                            if (cShopName != null && !cShopName.isEmpty()) {
                                for (Shop s : savedShops) {
                                    // A checklist names its shop as locality, a space, then sap,
                                    // so the same string is built for each shop; locality A and
                                    // sap 12 give "A 12" on both sides. Only the first matching
                                    // shop is marked.
                                    if (cShopName.equals(s.getLocality() + " " + s.getSap())) {
                                        s.setPlanned(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // This reads the old shops list before it is replaced below, so ticks made since the last
        // rebuild survive the switch to fresh repo objects.
        for (Shop s : shops) {
            if (s.getSelected()) {
                if (!selectedShops.contains(s)) {
                    selectedShops.add(s);
                }
            } else {
                selectedShops.remove(s);
            }
        }

        // Case-insensitive substring match on address, locality or sap, where null fields never
        // match; query "ab" keeps a shop whose locality is "Abc".
        if (!queryString.isEmpty()) {
            String query = queryString.toLowerCase();
            final ArrayList<Shop> filtered = new ArrayList<>();
            for (Shop shop : savedShops) {
                if ((shop.getAddress() != null && shop.getAddress().toLowerCase().contains
                        (query)) || (shop.getLocality() != null && shop.getLocality()
                        .toLowerCase().contains(query)) || (shop
                        .getSap() != null && shop.getSap().toLowerCase()
                        .contains(query))) {
                    filtered.add(shop);
                }
            }

            shops = filtered;
        } else {
            shops = savedShops;
        }


        // A negative template id marks every shown shop as not enabled.
        if (saveTemplateId < 0) {
            for (Shop s : shops) {
                s.setEnabled(false);
            }
        }

        // Reapplies remembered selections to the fresh objects; matching uses List.contains, so it
        // follows Shop's equals.
        if (!selectedShops.isEmpty()) {

            for (Shop s : shops) {
                if (selectedShops.contains(s)) {
                    s.setSelected(true);
                }
            }

        }
        // if view alive

        if (binding != null) {
            adapterShops.notifyDataSetChanged();
        }
    }


    /**
     * Builds the view, starts a template download, wires the spinner, list and pull-to-refresh,
     * and shows the templates already stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Leaves at once while a sync runs or when any date part is missing.
        if (AppSettings.getInstance().isSyncProgress() || saveDay < 0 || saveMon < 0 || saveYear<0) {
            EventBus.getDefault().post(new GoToHome());
            return null;
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_list, container,
                false);

        // The download's callback calls updateTemplates later on the main thread, by which time
        // adapterTemplates below has been assigned.
        loadTemplates();

        adapterTemplates = new TemplateAdapter();
        binding.createSpinnerTemplates.setAdapter(adapterTemplates);


        // Created only once because the fragment is retained; later views reuse the same listener
        // and its templateId state.
        if (templateListener == null) {
            templateListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long
                        l) {
                    // Spinner positions index tempates directly, so position 0 is the placeholder
                    // whenever more than one template exists.
                    saveTemplateId = tempates.get(i).getId();

                    // Only a change of position clears every selection and rebuilds; reselecting
                    // the same position merely records its id.
                    if (templateId != i) {

                        templateId = i;
                        selectedShops.clear();
                        for (Shop shop : shops) {
                            shop.setSelected(false);
                        }
                        updateData();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            };
        }
        adapterShops = new ShopsAdapter();
        binding.list.setAdapter(adapterShops);
        binding.list.setLayoutManager(new LinearLayoutManager(container.getContext()));

        // The listener is attached before updateTemplates so the spinner's selection from the
        // loaded list reaches it; an exception is printed and the view is still returned.
        try {
            binding.createSpinnerTemplates.setOnItemSelectedListener(templateListener);
            updateTemplates();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        refreshShopCallback = new ANetTask2.NetCallback() {

            @Override
            public void onSuccess() {

                AppSettings.getInstance().setShopsSyncTime(null);
                if (binding != null) {
                    binding.refresh.setEnabled(true);
                }
                progress.hide();

                // new Handler() binds to the Looper of the thread running onSuccess; the work is
                // posted to run after this callback returns, and the runnable checks binding again
                // because the view may be gone by then.
                Handler mainHandler = new Handler();

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null) {
                            return;
                        }
                        try {
                            binding.createSpinnerTemplates.setOnItemSelectedListener(templateListener);
                            updateTemplates();
                            updateData();
                            Logger.l("refresh success");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                };
                mainHandler.post(myRunnable);


            }

            @Override
            public void onFailure(NetError error) {
                progress.hide();
                if (binding != null) {
                    binding.refresh.setEnabled(true);
                }
                FragmentActivity a = getActivity();
                if (a == null) {
                    return;
                }
                String message = error.getLocalizedMessage(a, R.string.error_NETWORK);
                // Any refresh failure shows a dialog whose close button leaves this screen, the
                // same way as a planning_summary error.
                DialogUtilKt.getSimpleNotificationDialogBuilder(a,
                        message, LocalizationUtil.getLocalizedString(R.string.word_close),
                        (dialog, action) -> {
                            if (shouldGoBack) {
                                goBack();
                            } else {
                                EventBus.getDefault().post(new GoToHome());
                            }
                            dialog.cancel();
                        }).build().show();
            }
        };

        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and the progress indicator is used instead; the
                // gesture stays disabled until either callback re-enables it, so two reloads
                // cannot overlap.
                binding.refresh.setRefreshing(false);
                GetAssignedShopTask task = new GetAssignedShopTask(getContext(),
                        refreshShopCallback);
                Logger.l("refresh shops by pull-to-refresh");
                progress.show(getActivity());
                task.execute();
                binding.refresh.setEnabled(false);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the action button label and puts the planning date, formatted dd.MM.yyyy, into the
        // title on each resume.
        callback.setBaf(R.string.sve_and_plan);
        callback.setTitle(LocalizationUtil.getLocalizedString(R.string.planning_to, showFormat.format(firstAvailableDay.getTime())));

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        // The add action appears only when adding by roles is allowed and the user is not
        // supervisor-only.
        if (AppDefaults.getInstance().isAllowShopsAddingByRoles() &&
                !RoleRules.isSupervisorOnly(AppSettings.getInstance().getRoles())) {
            inflater.inflate(R.menu.menu_add, menu);
        }

        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(ru.privitro.barcode.R.id.actionSearch);
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("");


        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding the search item opens its text field at once.
                searchView.setIconified(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing clears the filter and shows the whole list again.
                queryString = "";
                updateData();
                return true;
            }

        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.actionAdd) {
            // With this setting a supervisor-only user should not see the add icon, so the click
            // is only logged.
            if (AppDefaults.getInstance().isMailAddingShopForSupervisor() &&
                    RoleRules.isSupervisorOnly(AppSettings.getInstance().getRoles())) {
                Logger.l("wrong AddShopMailRequest: plus_icon should not be displayed");
            } else {
                EventBus.getDefault().post(new AddShopRequested());
            }
            return true;
        }
        if (itemId == android.R.id.home) {
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false lets SearchView run its default submit action; filtering has already
        // happened here.
        queryString = query;
        updateData();
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Filters on every keystroke; returning true marks the change as handled.
        queryString = newText;
        updateData();
        return true;
    }

    /**
     * Handles FabClick: counts only ticked shops in the current, possibly filtered, list, checks
     * the template before the shop count, and on success starts checklist creation with
     * onTaskComplete reporting back.
     */
    public void onEvent(FabClick e) {
        List<Shop> selectedShops2 = new ArrayList<>();
        for (Shop s2 : shops) {
            if (s2.getSelected()) {
                selectedShops2.add(s2);
            }
        }

        if (saveTemplateId < 0) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_select_template_required));
        } else if (selectedShops2.size() == 0) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_select_one_shop));
        } else {
            createChecklist(saveTemplateId, selectedShops2, saveDay, saveMon, saveYear, onTaskComplete);
            progress.show(getActivity());
        }
    }

    /**
     * Binds shops by position; each holder keeps one ShopViewModel made with its row, and each
     * bind hands it a different shop.
     */
    public class ShopsAdapter extends RecyclerView.Adapter<ShopHolder> {

        private LayoutInflater inflater = null;

        @Override
        public ShopHolder onCreateViewHolder(ViewGroup parent, int i) {
            // The inflater is fetched from the first parent and reused for later rows.
            if (inflater == null) {
                inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }

            ItemShop2Binding binding = DataBindingUtil
                    .inflate(inflater, R.layout.item_shop_2, parent, false);

            ShopViewModel vm = new ShopViewModel();
            binding.setViewModel(vm);

            return new ShopHolder(binding, vm);
        }

        @Override
        public void onBindViewHolder(ShopHolder holder, int position) {
            // A position beyond the list binds null instead of throwing.
            if (position >= shops.size()) {
                holder.vm.setShop(null);
            } else {
                holder.vm.setShop(shops.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }

    /**
     * Keeps a row's binding and its view model together so onBindViewHolder can swap the shop.
     */
    public class ShopHolder extends RecyclerView.ViewHolder {

        public ItemShop2Binding binding;
        public ShopViewModel vm;

        public ShopHolder(ItemShop2Binding binding, ShopViewModel vm) {
            super(binding.getRoot());
            this.binding = binding;
            this.vm = vm;
        }
    }

    private AdapterView.OnItemSelectedListener templateListener;

    /**
     * Feeds tempates to the spinner: the item is the template name and the item id is the template
     * id, so the placeholder reports -1.
     */
    public class TemplateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tempates.size();
        }

        @Override
        public String getItem(int position) {
            return tempates.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return tempates.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_shop_simple, parent, false);
            }

            // The arrow is drawn on the closed spinner view and on the first row; other dropdown
            // rows, whose parent is not the spinner, get no drawable.
            if (position == 0 || (parent instanceof AppCompatSpinner)) {
                ((TextView) convertView)
                        .setCompoundDrawablesWithIntrinsicBounds
                        (0, 0, R.drawable.ic_keyboard_arrow_down_white_24dp, 0);
            } else {
                ((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            ((TextView) convertView).setText(getItem(position));

            return convertView;
        }

    }

    /**
     * Downloads templates, stores them in TemplateRepo on a computation thread, then refreshes the
     * spinner on the main thread. Progress is hidden as soon as the response arrives, without
     * waiting for the insert.
     */
    private void loadTemplates() {
        progress.show(getContext());
        ApiClient.mApiInterface.getTemplates().
                enqueue(new Callback<List<Template>>() {
                    @Override
                    public void onResponse(Call<List<Template>> call,
                                           Response<List<Template>> response) {
                        if (response.isSuccessful()) {
                            TemplateRepo.INSTANCE
                                    .insertAll(response.body())
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete(() -> {
                                        updateTemplates();
                                    })
                                    .doOnError(e -> {
                                        EventBus.getDefault().post(new ShowSnack(R.string.refresh_templates_error));
                                    })
                                    .subscribe(() -> {
                                    }, e -> {
                                        // Logs the insert failure after doOnError has already
                                        // shown the snack.
                                        Logger.l(e.getLocalizedMessage());
                                    });
                        } else {
                            EventBus.getDefault().post(new ShowSnack(R.string.refresh_templates_error));
                        }
                        if (progress != null) {
                            progress.hide();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Template>> call, Throwable t) {
                        if (progress != null) {
                            progress.hide();
                        }
                        EventBus.getDefault().post(new ShowSnack(R.string.refresh_templates_error));
                    }

                });
    }

    /**
     * Fills tempates from TemplateRepo for the planning date, sorted by name, with a placeholder
     * first when there is a real choice.
     */
    private void updateTemplates() {
        Logger.l("newData");
        final List<Template> tempates2;

        // dates before today need templates that allow backdated planning
        Calendar c = Calendar.getInstance();
        // Dates are packed as year*10000 + month*100 + day, with month as Calendar's index on both
        // sides, so the comparison is chronological: month 2 day 5 of year Y gives Y*10000+205,
        // which is not below Y*10000+204 for month 2 day 4.
        if (saveYear * 10000 + saveMon * 100 + saveDay
                >= c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH)) {
            tempates2 = TemplateRepo.INSTANCE.getTemplatesForPlanning();
        } else {
            tempates2 = TemplateRepo.INSTANCE.getTemplatesForPlanningAllowBackdate();
        }

        // A null result leaves the current list as it is.
        if (tempates2 == null) {
            return;
        }
        // Templates with a null name sort before all others; if comparing names still throws, the
        // pair is treated as equal.
        Collections.sort(tempates2, new Comparator<Template>() {
            @Override
            public int compare(Template o1, Template o2) {
                int r = 0;
                try {
                    if (o1.getName() == null)
                        return o2.getName() == null ? 0 : -1;
                    if (o2.getName() == null)
                        return 1;
                    r = o1.getName().compareTo(o2.getName());
                } catch (Exception ignored) {
                }
                return r;
            }
        });
        tempates.clear();

        // With two or more templates a placeholder with id -1 comes first so the user must choose;
        // a single template is listed alone and is selected directly.
        if (tempates2.size() > 1) {
            Template placeholder = new Template();
            placeholder.setName(LocalizationUtil.getLocalizedString(R.string.message_select_template));
            placeholder.setId(-1L);
            tempates.add(placeholder);
        }
        tempates.addAll(tempates2);
        adapterTemplates.notifyDataSetChanged();

    }

    /**
     * Handles ShopAssigned, where only an unassign does anything: after confirmation it calls the
     * server and, on success, removes the shop from ShopRepo and from the shown list.
     */
    public void onEvent(ShopAssigned msg) {
        if (msg.shop == null) {
            return;
        }

        if (!msg.isAssign) {
            new StyledDialog
                    (getContext(),
                            LocalizationUtil.getLocalizedString(R.string.warning_deleting_shop,
                                    msg.shop.getLocality(), msg.shop.getSap())) {
                @Override
                protected void buttonOkClicked() {
                    ANetTask.NetCallback onTaskComplete = new ANetTask.NetCallback() {
                        @Override
                        public void onSuccess() {

                            // The shop is removed locally only after the server confirms the
                            // unassign.
                            ShopRepo.INSTANCE.removeShop(msg.shop);
                            shops.remove(msg.shop);
                            adapterShops.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(NetError error) {
                            FragmentActivity a = ShopListFragment.this.getActivity();
                            // A 401 has already posted ReauthRequired in AssignShopTask.
                            if (a == null || "auth".equals(error.code)) {
                                return;
                            }
                            EventBus.getDefault().post(new ShowSnack(error.getLocalizedMessage(a, R.string.error_NETWORK)));
                        }
                    };

                    // The id is cast to int for the task.
                    new AssignShopTask(ShopListFragment.this.getContext(), AssignShopTask.TaskType.unassign,
                            (int) msg.shop.getId(), onTaskComplete)
                            .execute();

                }
            }.show();
        }
    }
}
