/*
 * Lets the user pick more shops from the full list and assigns each picked shop to the user over
 * the network. labelTheList marks shops that ShopRepo already holds. A FabClick starts one
 * assignment task per selected shop and keeps a callback for each in assignCallbacks; each
 * callback removes itself when its task finishes and posts ShopAssigned, and the fragment goes
 * back once that list is empty.
 */
package ru.privitro.wrs.ui.plan;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.net.AssignShopTask;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.ui.plan.event.ShopAssigned;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * выбор магазина из всех, чтобы включить его в выезд.
 * При этом надо вызвать назначение магазина нашему пользователю.
 */
public class SelectShopFragment extends AAllShopsFragmen
{
    /**
     * Pending assignment callbacks, one per running AssignShopTask; its size tells
     * onEvent(ShopAssigned) whether any requests remain.
     */
    List<ANetTask.NetCallback> assignCallbacks = new ArrayList<>();

    public static SelectShopFragment getInstance() {
        SelectShopFragment f = new SelectShopFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.setBaf(LocalizationUtil.getLocalizedString(R.string.add_selected_shops));
        callback.setTitle(R.string.choose_additional_shops);
    }

    @Override
    protected void doUp() {
        goBack();
    }

    /**
     * Copies the keys of the inherited selectedList into an array, then for each key registers a
     * callback and starts an AssignShopTask with that shop's id and the callback just added at the
     * end of the list. With nothing selected no task starts and the screen stays open.
     */
    public void onEvent(FabClick e) {
        // нужно выбрать все выбранные и назначить.
        Integer[] keys = new Integer[selectedList.size()];
        keys = selectedList.keySet().toArray(keys);

        for (int i : keys) {
            final Shop2 shop = selectedList.get(i);
            assignCallbacks.add(new ANetTask.NetCallback() {
                @Override
                public void onSuccess() {
                    // Removing itself before posting ShopAssigned lets the handler of the last
                    // finished task see an empty list and close the screen.
                    assignCallbacks.remove(this);
                    EventBus.getDefault().post(new ShopAssigned(shop, true));
                }

                @Override
                public void onFailure(NetError e) {
                    assignCallbacks.remove(this);
                    // The error snack naming the shop's address is posted only while the fragment
                    // is attached; ShopAssigned is posted either way, so a failed request still
                    // counts as finished.
                    if (getContext() != null) {
                        String message = LocalizationUtil.getLocalizedString(R.string.error_adding_shop, shop.getAddress());
                        EventBus.getDefault().post(new ShowSnack(message));
                    }
                    EventBus.getDefault().post(new ShopAssigned(shop, false));
                }
            });
            new AssignShopTask(getContext(), AssignShopTask.TaskType.assign, shop.getId(), assignCallbacks.get(assignCallbacks.size() - 1)).execute();
        }
    }

    public void onEvent(ShopAssigned event) {
        Log.d("Callbacks count", String.valueOf(assignCallbacks.size()));
        // Goes back only when no callback is pending, after every started assignment has succeeded
        // or failed.
        if (assignCallbacks.size() == 0) goBack();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Marks each listed shop whose id equals that of a shop from ShopRepo with
     * setSelectable(true), stopping the inner search at the first match; the already-in-list
     * message is set only while a context is attached.
     */
    @Override
    protected void labelTheList(List<Shop2> shops) {
        // проверить, не назначен ли уже.
        List<Shop> mShops = ShopRepo.INSTANCE.getShops();
        for (Shop2 shop2 : shops) {
            for (Shop shop : mShops) {
                if (shop2.getId() == shop.getId()) {
                    shop2.setSelectable(true);
                    if (getContext() != null)
                        shop2.setMessage(LocalizationUtil.getLocalizedString(R.string.contains_in_shops_list));
                    break;
                }
            }
        }
    }
}
