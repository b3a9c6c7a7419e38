/*
 * Base fragment for a searchable, paged shop list. Each search change or continuation event builds
 * a ShopsRequest and runs it in a GetShopList AsyncTask. That task calls the Retrofit service in
 * the background and hands the result back through the ShopsListener callbacks, where onGetShops
 * merges it into shopList. Shops chosen by the user are kept in selectedList by id across
 * searches, so newly loaded pages mark them as selected again. Subclasses label each new page
 * through labelTheList, which runs before that re-marking.
 */
package ru.privitro.wrs.ui.plan;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;

import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.event.GoToHome;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentShopListSearchBinding;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.wrs.net.RetrofitNet;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.plan.event.ContinueRequested;
import ru.privitro.wrs.ui.plan.event.ShopRequestingError;
import ru.privitro.wrs.ui.plan.event.ShopSelected;
import ru.privitro.wrs.util.DialogUtilKt;

public abstract class AAllShopsFragmen extends ACommonFragment implements ShopsListener {
  protected FragmentShopListSearchBinding binding;
  /**
   * Keyed by shop id and updated only from ShopSelected events, so it is not cleared when the
   * search changes.
   */
  protected HashMap<Integer, Shop2> selectedList;
  protected List<Shop2> shopList = new ArrayList<>();
  String query = ""; //Поиск по пустой строке - выдаёт все магазины.
  /**
   * The last page loaded for query; a continuation requests currentPage + 1.
   */
  int currentPage = 0;
  /**
   * Set when a page for the current query comes back empty, which stops continuation requests.
   */
  boolean theEnd = false;
  /**
   * Once a request fails this stays true, and every later continuation event is ignored.
   */
  boolean isErrorOccurred = false;
  ShopsRequest request = null;
  GetShopList task = null;
  private Shop2ListAdapter adapter;
  private static final int FIRST_PAGE_NUMBER = 1;
  private static final int PAGE_SIZE_DEFAULT = 10;

  TextWatcher searchWatcher = new TextWatcher() {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // A running task is terminated first so that its late result cannot reach onGetShops. A new
    // request is sent only when the text differs from the last query that completed, and it always
    // starts at page 1.
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      if (task.getStatus() != AsyncTask.Status.FINISHED) {
        task.terminate();
        showProgress(false);
      }

      if (!query.equals(s.toString())) {
        request = new ShopsRequest(s.toString(), AAllShopsFragmen.FIRST_PAGE_NUMBER, AAllShopsFragmen.PAGE_SIZE_DEFAULT);
        task = new GetShopList(AAllShopsFragmen.this);
        // On HONEYCOMB and newer the task goes to the thread pool, so it does not wait behind
        // other AsyncTasks on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } else {
          task.execute(request);
        }
      }
    }

    @Override public void afterTextChanged(Editable s) {
    }
  };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    selectedList = new HashMap<>();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentShopListSearchBinding.inflate(inflater, container, false);
    binding.list.setLayoutManager(new LinearLayoutManager(container.getContext()));

    if (adapter == null) {
      adapter = new Shop2ListAdapter(inflater);
      adapter.setShopList(shopList);
    }
    binding.list.setAdapter(adapter);

    // Only the first view creation starts the initial load; a recreated view reuses the existing
    // task, adapter and shopList held in the fragment's fields.
    if (task == null) {
      request = new ShopsRequest(query, AAllShopsFragmen.FIRST_PAGE_NUMBER, AAllShopsFragmen.PAGE_SIZE_DEFAULT);
      task = new GetShopList(this);
      task.execute(request);
    }

    binding.searchString.addTextChangedListener(searchWatcher);

    updateFoundIndicator();
    return binding.getRoot();
  }

  public void onEvent(ContinueRequested event) {
    if (isErrorOccurred)
      return;

    handler.post(new Runnable() {
      @Override public void run() {
        // A new page is requested only when no task is still running and the end has not been
        // reached, so repeated continuation events during a load are dropped.
        if (task.getStatus() == AsyncTask.Status.FINISHED && !theEnd) {
          request = new ShopsRequest(query, currentPage + 1, AAllShopsFragmen.PAGE_SIZE_DEFAULT);
          task = new GetShopList(AAllShopsFragmen.this);
          task.execute(request);
          adapter.setProgress(true);
        }
      }
    });
  }

  public void onEventMainThread(ShopRequestingError e) {
    isErrorOccurred = true;

    // Closing the dialog posts GoToHome, so after an error the user leaves this screen.
    String message = e.error.getLocalizedMessage(getActivity(), R.string.error_NETWORK);
    DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(),message,getString(R.string.word_close),((dialog, which) -> {
        EventBus.getDefault().post(new GoToHome());
    })).build().show();
  }

  /**
   * A null newShopList means the request failed; labelling and re-marking of selected shops happen
   * before the page is merged.
   */
  @Override public void onGetShops(ShopsRequest request, List<Shop2> newShopList) {
    if (newShopList != null) {
      labelTheList(newShopList);
      /*Если магазин уже выбран то помечаем его как выбранный.*/
      for (Shop2 item : newShopList) {
        if (selectedList.containsKey(item.getId()))
          item.setSelected(true);
      }
    }

    // The same query means a continuation page: a non-empty page is appended and an empty one
    // marks the end. A different query replaces the list; for example, typing "ab" after "a" swaps
    // in page 1 of "ab", and an empty result marks the end unless the query itself is empty.
    if (request.query.equals(query)) {
      if (newShopList == null)
        theEnd = false;
      else {
        if (newShopList.size() == 0) {
          //Уже вся выборка получена
          theEnd = true;
          currentPage = request.page;
        } else {
          shopList.addAll(newShopList);
          currentPage = request.page;
          theEnd = false;
        }
      }
    } else {
      currentPage = request.page;

      if (newShopList == null || newShopList.size() == 0) {
        shopList = new ArrayList<>();

        if (request.query.isEmpty()) { //Это значит что пользователь чистит поле и возвращаем в нем все магазины.
          theEnd = false;
        } else {
          theEnd = true;
          currentPage = request.page;
        }
      } else {
        shopList = newShopList;
        currentPage = request.page;
        theEnd = false;
      }
    }
    query = request.query;//сохраняем последний успешно выполненный запрос.
    // The adapter is handed the list reference every time because the different-query branch can
    // replace shopList with a new object.
    adapter.setShopList(shopList);
    adapter.setFinished(theEnd);

    updateFoundIndicator();
  }

  public void onEvent(ShopSelected event) {
    // Keyed by id, so selecting the same shop twice keeps a single entry.
    if (event.isSelected)
      selectedList.put(event.shop.getId(), event.shop);
    else if (selectedList.containsKey(event.shop.getId()))
      selectedList.remove(event.shop.getId());
  }

  private void updateFoundIndicator() {
    if (shopList.size() == 0) {
      binding.notFoundMessage.setVisibility(View.VISIBLE);
    } else {
      binding.notFoundMessage.setVisibility(View.GONE);
    }
  }

  @Override public void showProgress(boolean show) {
    adapter.setProgress(show);
  }

  public static class ShopsRequest {
    String query;
    int page;
    int perPage;

    public ShopsRequest(String query, int page, int perPage) {
      this.query = query;
      this.page = page;
      this.perPage = perPage;
    }
  }

  /**
   * Each instance runs one ShopsRequest and keeps it in what, so onPostExecute can report which
   * query and page the result belongs to.
   */
  public static class GetShopList extends AsyncTask<ShopsRequest, Void, List<Shop2>> {

    ShopsRequest what;
    ShopsListener listener;

    public GetShopList(ShopsListener listener) {
      this.listener = listener;
    }

    /**
     * Clearing the listener under the same lock as onPostExecute means a terminated task does not
     * deliver its result, even if the network call has already returned.
     */
    public synchronized void terminate() {
      listener = null;
      cancel(true);
    }

    @Override protected void onPreExecute() {
      if (listener != null)
        listener.showProgress(true);
    }

    @Override protected List<Shop2> doInBackground(ShopsRequest... params) {
      what = params[0];

      NetError ne = NetError.defaultError();
      Throwable caughtException = null;
      try {
        // Every request built in this fragment uses PAGE_SIZE_DEFAULT, which is 10, as perPage.
        return RetrofitNet.service.getShops(what.query, what.page, what.perPage, false);

      } catch (Exception e) {
        e.printStackTrace();
        caughtException = e;

        // Only a Retrofit NETWORK failure becomes a no-connection error, and any other exception
        // posts the default error. The event is posted from the background thread and is received
        // on the main thread through onEventMainThread.
        if(caughtException instanceof RetrofitError
            && ((RetrofitError) caughtException).getKind() == RetrofitError.Kind.NETWORK ){
          ne = NetError.errorNoConnection();
        }
        EventBus.getDefault().post(new ShopRequestingError(ne));
      }

      return null;
    }

    @Override protected synchronized void onPostExecute(List<Shop2> result) {
      if (listener != null) {
        listener.showProgress(false);
        listener.onGetShops(what, result);
      }
    }
  }

  /**
   * Called with each non-null page before the shops already selected are marked.
   */
  protected abstract void labelTheList(List<Shop2> newShopList);
}
