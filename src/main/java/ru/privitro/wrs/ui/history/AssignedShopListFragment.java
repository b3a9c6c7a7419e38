/*
 * Lists the shops from ShopRepo so the user can pick one, optionally filtered by a search query
 * and sorted by name or by distance from the current location. updateData filters the repo list by
 * queryString and passes it to getShopsList. That method asks LocationManager for a location,
 * pairs each shop with its distance in ShopEx, and installs a new ShopsAdapter, which sorts by the
 * current sortType when it is built. The sort spinner posts SortTypeClicked through EventBus and
 * onEventMainThread re-sorts the adapter. Pull-to-refresh runs GetAssignedShopTask, whose callback
 * reloads the list. A location permission request ends in onRequestPermissionsResult, which either
 * reloads or shows a settings dialog.
 */
package ru.privitro.wrs.ui.history;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.location.LocationManager;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.util.LocationUtils;
import ru.privitro.wrs.core.util.PermissionUtils;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentShopsBinding;
import ru.privitro.wrs.lib.databinding.ItemShopHistoryBinding;
import ru.privitro.wrs.net.ANetTask2;
import ru.privitro.wrs.net.GetAssignedShopTask;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.history.event.SortTypeClicked;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class AssignedShopListFragment extends ACommonFragment {
    FragmentShopsBinding binding;
    private ShopsAdapter adapterShops;
    private Menu menu;
    /**
     * Request code matched in onRequestPermissionsResult to pick out this fragment's location
     * permission request.
     */
    private final int LOCATION_PERMISSION_CODE = 531;
    /**
     * DISTANCE matches spinner position 1, which onCreateView selects, so that first selection
     * does not cause a re-sort.
     */
    private SortType sortType = SortType.DISTANCE;
    /**
     * An empty string means no filter. It is reset when search collapses, when fewer than three
     * characters are submitted, and in onPause.
     */
    String queryString = "";

    /**
     * Assigned in setRefreshCallback, which onCreateView calls before the refresh listener can use
     * it.
     */
    ANetTask2.NetCallback refreshShopCallback = null;

    private Lazy<LocationManager> locationManager = KoinJavaComponent.inject(LocationManager.class);
    private AlertDialog settingsDialog = null;

    public static AssignedShopListFragment getInstance() {
        return new AssignedShopListFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Retained across configuration changes, so fields such as sortType and settingsDialog
        // survive, while the binding is rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shops,
                container, false);
        binding.list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        binding.list.setEmptyView(binding.listEmptyText);

        setRefreshCallback();
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is dropped at once in favour of the progress dialog. Swiping
                // stays disabled until the callback re-enables it, so refresh tasks cannot
                // overlap.
                binding.refresh.setRefreshing(false);
                GetAssignedShopTask task = new GetAssignedShopTask(getContext(), refreshShopCallback);

                Logger.l("refresh history shops by pull-to-refresh");
                progress.show(getActivity());
                task.execute();
                binding.refresh.setEnabled(false);
            }
        });

        callback.setTitle(R.string.select_shop);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                R.layout.item_spinner, LocalizationUtil.getLocalizedArray(R.array.sort_order_menu));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.navSortOrder.setAdapter(adapter);
        binding.navSortOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new SortTypeClicked(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Position 1 posts SortTypeClicked(1), which maps to DISTANCE in onEventMainThread.
        binding.navSortOrder.setSelection(1);
        // Tints a new drawable built from the background's constant state rather than the
        // background instance itself.
        Drawable spinnerDrawable = binding.navSortOrder.getBackground().getConstantState().newDrawable();
        spinnerDrawable.setColorFilter(getResources().getColor(R.color.wrs_actionbar_subtitle2_color), PorterDuff.Mode.SRC_ATOP);
        // setBackground exists from Jelly Bean on. Older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            binding.navSortOrder.setBackground(spinnerDrawable);
        } else {
            binding.navSortOrder.setBackgroundDrawable(spinnerDrawable);
        }

        // Initial load. The list fills only after LocationManager delivers a location.
        updateData();
        return binding.getRoot();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The expand and query listeners are attached each time the search item is selected,
        // replacing any set on an earlier selection.
        if (id == ru.privitro.barcode.R.id.actionSearch) {
            MenuItem searchItem = menu.findItem(ru.privitro.barcode.R.id.actionSearch);
            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint("");

            // Here is the expand/collapse listener
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Set anything for when search is expanded
                    searchView.setIconified(false);
                    searchView.requestFocus();
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Reset anything when search is collapsed
                    Logger.l("onMenuItemActionCollapse");
                    // Collapsing clears both the visible query and queryString, then reloads the
                    // unfiltered list.
                    searchView.setQuery("", false);
                    queryString = "";
                    updateData();
                    return true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextSubmit(String query) {
                    // Only queries longer than two characters filter. For example, "ab" clears the
                    // filter and reloads everything, while "abc" filters and hides the keyboard by
                    // clearing focus.
                    if (query != null && query.length() > 2) {
                        queryString = query;
                        updateData();
                        searchView.clearFocus();
                    } else {
                        queryString = "";
                        updateData();
                    }
                    return true;
                }

                // Typing alone changes nothing. Filtering happens only on submit.
                public boolean onQueryTextChange(String newText) {
                    return true;
                }
            });

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the stored query is reset here. The SearchView text is left as it is.
        queryString = "";
    }

    public void onEventMainThread(SortTypeClicked event) {
        // The re-sort is posted to a Handler so it runs after the current message. Type 0 means
        // NAME and any other value means DISTANCE. With no adapter yet, sortType is left
        // unchanged.
        new Handler().post(() -> {
            SortType newSortType;
            if (event.type == 0) {
                newSortType = SortType.NAME;
            } else {
                newSortType = SortType.DISTANCE;
            }
            if (adapterShops != null && newSortType!= sortType) {
                sortType=newSortType;
                adapterShops.sortShops(newSortType);
            }
        });
    }

    private void updateData() {
        Logger.l("updateData");
        // Case-insensitive substring match on address, locality or SAP. For example, the query
        // "Main" matches an address containing "main st".
        List<Shop> shopsAll = ShopRepo.INSTANCE.getShops();
        if (!queryString.isEmpty()) {
            final String query = queryString.toLowerCase();
            ArrayList<Shop> shopsFilter = new ArrayList<>();
            for (Shop shop : shopsAll) {
                if (shop.getAddress().toLowerCase().contains(query)
                        || shop.getLocality().toLowerCase().contains(query)
                        || shop.getSap().toLowerCase().contains(query)) {
                    shopsFilter.add(shop);
                }
            }
            getShopsList(shopsFilter);
        } else {
            getShopsList(shopsAll);
        }
    }


    private void getShopsList(List<Shop> shops) {
        // The progress dialog is hidden in the location callback below, once distances are ready.
        progress.show(getContext());

        locationManager.getValue().updateLocation(requireContext(), new LocationManager.UpdateLocationListener() {
            @Override
            public void updateLocation(Location location) {
                // The location may arrive after the activity has gone, so nothing is touched then.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if(progress!=null)
                    progress.hide();
                final List<ShopEx> members = new ArrayList<>();
                for (Shop shop : shops) {
                    float distance = LocationUtils.getDistanceToShop(shop.getLatitude(),
                            shop.getLongitude(), location);
                    members.add(new ShopEx(shop, distance));
                }
                // Each load builds a new adapter, which sorts in its constructor. swapAdapter with
                // true removes and recycles the old views.
                adapterShops = new ShopsAdapter(members);
                binding.list.swapAdapter(adapterShops, true);
                adapterShops.notifyDataSetChanged();
            }

            @Override
            public void needPermissions(String[] permissions) {
                requestLocationPermissions(permissions);
            }
        });
    }

    private void requestLocationPermissions(String[] permissions) {
        requestPermissions(permissions, LOCATION_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            List<Integer> permissionResults = new ArrayList<>();
            for (int grantResult : grantResults) {
                permissionResults.add(grantResult);
            }
            // An empty result array, as when the request is interrupted, counts as a denial, just
            // like any single denied permission.
            if (permissionResults.isEmpty() || permissionResults.contains(PackageManager.PERMISSION_DENIED)) {
                showSettingsDialog();
            } else {
                updateData();
            }
        }
    }

    private void showSettingsDialog() {
        // The dialog is created once and reused until onDestroyView dismisses it and drops the
        // reference.
        if(settingsDialog == null) {
            settingsDialog = PermissionUtils.createLocationSettingsDialog(requireContext());
        }
        settingsDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending location request so its callback does not build an adapter for a
        // destroyed view.
        locationManager.getValue().cancelUpdateLocation();
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Pairs a shop with its distance, computed once per load so that sorting and binding reuse it.
     */
    class ShopEx {
        Shop shop;
        float distance;

        ShopEx(Shop shop, float distance) {
            this.shop = shop;
            this.distance = distance;
        }
    }

    public class DistanceComparator implements Comparator<ShopEx> {
        @Override
        public int compare(ShopEx lhs, ShopEx rhs) {
            // Ascending by distance without subtracting floats, so close values do not collapse to
            // 0 through an int cast.
            return lhs.distance < rhs.distance ? -1 : lhs.distance > rhs.distance ? 1 : 0;
        }
    }

    public class NameComparator implements Comparator<ShopEx> {
        @Override
        public int compare(ShopEx lhs, ShopEx rhs) {
            try {
                // Orders by locality, ignoring case, then by SAP. Within one locality, SAP "9"
                // sorts before "10" numerically, whereas string order would put "10" first.
                int comparison = lhs.shop.getLocality().toUpperCase().compareTo(rhs.shop.getLocality().toUpperCase());
                if (comparison != 0) return comparison;
                try {
                    // по идее, все номера магазинов - числовые, но если это не так,
                    // тогда будем сравнивать строковые значения номера.
                    return Integer.valueOf(lhs.shop.getSap())
                            .compareTo(Integer.valueOf(rhs.shop.getSap()));
                } catch (Exception ignored) {
                }
                // Reached when either SAP is not an integer. Any other exception, such as a null
                // field, makes the pair compare as equal.
                return lhs.shop.getSap().toUpperCase()
                        .compareTo(rhs.shop.getSap().toUpperCase());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    enum SortType {
        NAME, DISTANCE
    }

    public class ShopsAdapter extends RecyclerView.Adapter<ShopHolder> {
        /**
         * Replaced by the list passed to the constructor, which is then sorted in place.
         */
        public List<ShopEx> shops = new ArrayList<>();
        private LayoutInflater inflater;

        ShopsAdapter(final List<ShopEx> members) {
            shops = members;
            sortShops(sortType);
        }

        @Override
        public ShopHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (inflater == null) {
                inflater = (LayoutInflater) viewGroup.getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            final ItemShopHistoryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_shop_history, viewGroup, false);
            final ShopViewModel vm = new ShopViewModel(getActivity());
            binding.setViewModel(vm);
            return new ShopHolder(binding, vm);
        }

        @Override
        public void onBindViewHolder(ShopHolder holder, int position) {
            // A position past the end binds a null shop with distance 0 rather than throwing.
            if(position >= shops.size()) {
                holder.vm.setShop(null, 0);
            } else {
                final ShopEx item = shops.get(position);
                holder.vm.setShop(item.shop, item.distance);
            }
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }

        @Override
        public long getItemId(int i) {
            return super.getItemId(i);
        }

        public void sortShops(SortType sortType) {
            // Distance order is used only when location is enabled. Otherwise the list sorts by
            // name even if DISTANCE was chosen.
            if(LocationUtils.isLocationEnabled(requireContext()) && sortType == SortType.DISTANCE)
                Collections.sort(shops, new DistanceComparator());
            else
                Collections.sort(shops, new NameComparator());
            notifyDataSetChanged();
        }
    }

    public class ShopHolder extends RecyclerView.ViewHolder {
        public ItemShopHistoryBinding binding;
        public ShopViewModel vm;

        public ShopHolder(ItemShopHistoryBinding binding, ShopViewModel vm) {
            super(binding.getRoot());
            this.binding = binding;
            this.vm = vm;
        }
    }

    private void setRefreshCallback() {
        // On success it clears the stored shop sync time, re-enables swiping, and posts updateData
        // so the list rebuilds on a later message. Any exception there is only printed. On failure
        // it shows the error's localized message, falling back to error_NETWORK, in a dialog.
        refreshShopCallback = new ANetTask2.NetCallback() {
            @Override
            public void onSuccess() {
                AppSettings.getInstance().setShopsSyncTime(null);
                binding.refresh.setEnabled(true);
                progress.hide();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateData();
                            Logger.l("refresh success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(NetError error) {
                progress.hide();
                binding.refresh.setEnabled(true);
                String message = error.getLocalizedMessage(getActivity(),
                        R.string.error_NETWORK);
                DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(), message, LocalizationUtil.getLocalizedString(R.string.word_close))
                        .build().show();
            }
        };
    }

}
