/*
 * Shows the latest checklists of one shop, whose id comes from the fragment arguments, in a list
 * that is always filled from the local history store. When the network is available and nothing
 * has been loaded yet, updateData starts a background thread. That thread fetches the shop's
 * history from the server, either through the sync interactor or through LastChecklistsForShop
 * depending on a system property, and then posts ShopHistoryLoaded. When that event is delivered,
 * onEventMainThread rebuilds the adapter from the store. The isLoaded flag and the
 * loadHistoryThread reference are shared between UI callbacks and the loader, and pull-to-refresh
 * resets both so the next load goes to the network again.
 */
package ru.privitro.wrs.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.business.sync.LastChecklistSyncInteractor;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.data.HistoryChecklistRepo;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.event.AskSyncronization;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentChecklists2Binding;
import ru.privitro.wrs.lib.databinding.ItemChecklistHistoryBinding;
import ru.privitro.wrs.net.IRestApi;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.repository.LastChecklistSyncRepository;
import ru.privitro.wrs.ui.ASyncFragment;
import ru.privitro.wrs.ui.history.event.ShopHistoryLoaded;
import ru.privitro.wrs.util.ConnectionUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class LastChecklistListFragment extends ASyncFragment {

    /**
     * Set in onCreateView; updateData and onEventMainThread write to binding.list, so they rely on
     * onCreateView having run first.
     */
    FragmentChecklists2Binding binding;

    private Disposable disposable;
    /**
     * Key under which getInstance stores the shop id and getShopId reads it back.
     */
    public static final String shopIdExtra = "shopIdExtra";
    /**
     * updateData starts a new loader only while this is null; pull-to-refresh and onDestroy
     * interrupt the thread and clear the reference.
     */
    Thread loadHistoryThread;
    /**
     * Becomes true once the list has been filled from the store; while true, updateData skips the
     * network and only rereads the store.
     */
    boolean isLoaded = false;

    /**
     * Putting the id into the arguments bundle lets getShopId read it back even after the system
     * recreates the fragment.
     */
    public static LastChecklistListFragment getInstance(long shopId) {
        LastChecklistListFragment f = new LastChecklistListFragment();

        Bundle b = new Bundle();
        b.putLong(shopIdExtra, shopId);
        f.setArguments(b);

        return f;
    }

    /**
     * Created lazily on the loader thread on the first synced load, then reused by later loads of
     * this instance.
     */
    private LastChecklistSyncInteractor interactor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained instance keeps isLoaded, the interactor and the thread reference across
        // activity recreation, while onCreateView still runs again and rebuilds the binding.
        setRetainInstance(true);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checklists_2, container, false);

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setHasFixedSize(false);
        binding.list.setEmptyView(binding.listEmptyText);
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is stopped at once; updateData shows its own progress when
                // it starts a network load.
                binding.refresh.setRefreshing(false);

                Logger.l("refresh 1 shop history by pull-to-refresh");
                // Clearing the flag and the thread reference is what lets updateData reach the
                // network; otherwise it would only reread the store, or would find a thread and
                // start nothing.
                isLoaded = false;
                if (loadHistoryThread != null) {
                    if (loadHistoryThread.isAlive() && !loadHistoryThread.isInterrupted()) {
                        loadHistoryThread.interrupt();
                    }
                    loadHistoryThread = null;
                }
                // refresh is true only on this path and is passed on to the interactor.
                updateData(true);
            }
        });

        // On a retained instance that has already loaded, isLoaded is true, so this only rebuilds
        // the adapter from the store for the new view.
        updateData(false);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        Shop shop = ShopRepo.INSTANCE.getShopById(getShopId());
        if (shop != null) {
            // The subtitle is the shop's locality and SAP joined by a space; an unknown shop id
            // gets the bare title.
            callback.setTitle(LocalizationUtil.getLocalizedString(R.string.title_checklists), String.format("%s %s", shop.getLocality(), shop.getSap()));
        } else {
            callback.setTitle(LocalizationUtil.getLocalizedString(R.string.title_checklists));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the interactor's callbacks from hiding progress or posting events after
        // the fragment is gone.
        if (disposable != null) {
            disposable.dispose();
        }

        if (loadHistoryThread != null) {
            // The reference is cleared only when the thread is still alive; a finished thread
            // stays referenced.
            if (loadHistoryThread.isAlive()) {
                if (!loadHistoryThread.isInterrupted()) {
                    loadHistoryThread.interrupt();
                }
                loadHistoryThread = null;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The sync action is not handled here: it posts AskSyncronization for whoever listens on
        // the event bus, and every other item goes to the superclass.
        if (item.getItemId() == R.id.actionSync) {
            EventBus.getDefault().post(new AskSyncronization());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private long getShopId() {
        // Relies on the fragment having been made by getInstance, since getArguments() is null
        // when no arguments were set.
        return getArguments().getLong(shopIdExtra);
    }

    private void updateData(final boolean refresh) {
        Logger.l("updateData");
        // When offline or already loaded, the stored checklists are shown synchronously, so
        // previously saved history stays visible without a connection.
        if (!ConnectionUtil.isNetworkAvailable(getContext()) || isLoaded) {
            List<ChecklistViewModel> checklists = HistoryChecklistRepo.INSTANCE.getLastChecklistVMBy(getShopId());
            ChecklistsAdapter adapter = new ChecklistsAdapter(checklists);
            binding.list.setAdapter(adapter);
            isLoaded = true;
            return;
        }

        // Runs on loadHistoryThread; each early return and each error path hides the progress that
        // was shown before the thread started.
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                try {

                    // A null context means the fragment is detached, so the loader stops without
                    // using it.
                    if (getContext() == null) {
                        progress.hide();
                        return;
                    }

                    // The network is checked again because it can drop between scheduling the
                    // thread and running it.
                    if (!ConnectionUtil.isNetworkAvailable(getContext())) {
                        progress.hide();
                        EventBus.getDefault().post(new ShowSnack(R.string.no_connection));
                        return;
                    }

                    // A missing property (null) and false both choose the LastChecklistsForShop
                    // path.
                    Boolean checkListSync = SystemPropertyRepo.getBooleanProperty("mobile.checklists.latest.sync");
                    if (checkListSync != null && checkListSync) {
                        if (interactor == null) {
                            IRestApi api = RestApiClient.getApiInterface();
                            if (api == null) {
                                progress.hide();
                                return;
                            }

                            // Schedulers.trampoline() runs work on the calling thread, which here
                            // is the loader thread rather than the main thread.
                            interactor = new LastChecklistSyncInteractor(new LastChecklistSyncRepository(api), Schedulers.trampoline());
                        }

                        // The emitted value is unused; the list is reread from the store once
                        // ShopHistoryLoaded is delivered.
                        disposable = interactor.getAndSaveHistoryChecklistsByShopId(getShopId(), refresh)
                                .subscribe(result -> {
                                }, error -> {
                                    progress.hide();
                                    // An HTTP 401 asks for reauthentication; any other error shows
                                    // a generic network message.
                                    if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                                        EventBus.getDefault().post(new ReauthRequired());
                                    } else {
                                        EventBus.getDefault().post(new ShowSnack(R.string.error_NETWORK));
                                    }
                                }, () -> {
                                    progress.hide();
                                    EventBus.getDefault().post(new ShopHistoryLoaded());
                                });
                    } else {
                        // This path loads on the loader thread and then posts the same
                        // ShopHistoryLoaded event as the interactor path.
                        LastChecklistsForShop.getHistoryByShop(getShopId());

                        progress.hide();
                        EventBus.getDefault().post(new ShopHistoryLoaded());
                    }

                } catch (NetError netError) {
                    // A NetError from the calls above hides progress and becomes either a
                    // reauthentication request or a snack with its localized message.
                    progress.hide();
                    if (netError.equals(NetError.errorReauthRequired())) {
                        EventBus.getDefault().post(new ReauthRequired());
                    } else {
                        String msg = netError.getLocalizedMessage(getContext(), R.string.error_NETWORK);
                        EventBus.getDefault().post(new ShowSnack(msg));
                    }
                }
            }
        };

        // Only one loader runs at a time, and progress is shown before start so the run's hide
        // calls always follow it.
        if (loadHistoryThread == null) {
            loadHistoryThread = new Thread(loadRunnable);
            progress.show(getContext());
            loadHistoryThread.start();
        }
    }

    /**
     * Setting isLoaded here means later updateData calls, for example for a recreated view, read
     * only the store until the next pull-to-refresh.
     */
    public void onEventMainThread(ShopHistoryLoaded event) {
        List<ChecklistViewModel> checklists = HistoryChecklistRepo.INSTANCE.getLastChecklistVMBy(getShopId());
        ChecklistsAdapter adapter = new ChecklistsAdapter(checklists);
        binding.list.setAdapter(adapter);
        isLoaded = true;
    }

    /**
     * The fixed label is set once when the holder is created, because it is the same on every row.
     */
    public class ChecklistHolder extends RecyclerView.ViewHolder {
        public ItemChecklistHistoryBinding binding;

        public ChecklistHolder(ItemChecklistHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.fixedTitle.setText(LocalizationUtil.getLocalizedString(R.string.fixed).toLowerCase());
        }
    }

    public class ChecklistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        /**
         * Starting from an empty list means a null passed to the constructor gives zero rows
         * instead of failing in getItemCount.
         */
        private List<ChecklistViewModel> data = new ArrayList<>();

        ChecklistsAdapter(List<ChecklistViewModel> data) {
            if (data != null) {
                this.data = data;
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public ChecklistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is taken once from the first parent's context and reused for every
            // later row.
            if (inflater == null) {
                inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            ItemChecklistHistoryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_checklist_history, parent, false);
            return new ChecklistHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any exception while binding is printed, and the row keeps whatever its binding held
            // before.
            try {
                ChecklistViewModel item = data.get(position);
                ((ChecklistHolder) holder).binding.setViewModel(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
