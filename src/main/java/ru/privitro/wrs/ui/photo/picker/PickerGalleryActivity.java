/*
 * Shows the device's images from the MediaStore external collection in a grid and returns the
 * chosen ones to the caller. The image query runs on a background ThreadWorker. Its list is handed
 * back to the main thread through a main-looper Handler, where it is loaded into a
 * PickerGalleryAdapter and the empty-state label is updated. When the Done menu item is tapped,
 * the selected items' content URIs are packed as strings into the result intent, together with the
 * task id the activity was started with.
 */
package ru.privitro.wrs.ui.photo.picker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.LocalizedActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;
import ru.privitro.wrs.workers.ThreadWorker;

public class PickerGalleryActivity extends LocalizedActivity {
  /**
   * Result extra key holding a String array of content URI strings, one per selected image.
   */
  public static final String allPathExtra = "all_path";
  /**
   * Key for the long task id, which is read from the starting intent and copied unchanged into the
   * result.
   */
  public static final String taskIdExtra = "taskID";

  /**
   * Bound to the main looper so that adapter updates posted from the worker thread run on the UI
   * thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private PickerGalleryAdapter adapter;
  private TextView textNoMedia;
  private ThreadWorker pickerWorker;

  /**
   * The caller receives the selection in onActivityResult under this requestCode.
   */
  public static void startActivity(Activity activity, long taskID,int requestCode) {
    Intent intent = new Intent(activity, PickerGalleryActivity.class);
    intent.putExtra(taskIdExtra, taskID);
    activity.startActivityForResult(intent, requestCode);
  }

  public static Intent getStartIntent(Activity activity, long taskID) {
    Intent intent = new Intent(activity, PickerGalleryActivity.class);
    intent.putExtra(taskIdExtra, taskID);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_picker);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar()!=null)
      getSupportActionBar().setTitle(LocalizationUtil.getLocalizedString(R.string.picker_gallery_title));
    init();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_create, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.actionDone) {
      ArrayList<PickerGalleryModel> all = adapter.getSelected();
      int count = all.size();
      // The URI strings keep the adapter's order, which is newest _ID first because of the
      // reversal in getGalleryPhotos.
      String[] allPath = new String[count];
      for (int i = 0; i < allPath.length; i++) {
        allPath[i] = all.get(i).contentUri.toString();
      }
      Intent inetnt = new Intent().putExtra(allPathExtra, allPath);
      // A task id missing from the starting intent is returned as 0.
      inetnt.putExtra(taskIdExtra, getIntent().getLongExtra(taskIdExtra, 0));
      //Обрабатываем как OK если хоть что-то надо брать
      //и CANCELED если не выбрано не одного файла.
      setResult((count > 0) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, inetnt);
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  private void init() {
    textNoMedia = (TextView) findViewById(R.id.textNoMedia);

    GridView gridGallery = (GridView) findViewById(R.id.gridGallery);
    gridGallery.setFastScrollEnabled(true);
    adapter = new PickerGalleryAdapter(PickerGalleryActivity.this);
    gridGallery.setAdapter(adapter);

    initGallery();
  }

  private void initGallery() {
    // A new worker is created only when none exists or the previous one is no longer alive;
    // prepareHandler is called after start and before any task is posted.
    if (pickerWorker==null ||!pickerWorker.isAlive()) {
      pickerWorker = new ThreadWorker(ThreadWorker.class.getName());
      pickerWorker.start();
      pickerWorker.prepareHandler();
    }
    // The query runs off the main thread, and only the adapter update and label check touch views,
    // so they are posted back through handler.
    pickerWorker.postTask(() -> {
      ArrayList<PickerGalleryModel> galleryList = getGalleryPhotos();
      handler.post(() -> {
        adapter.addAll(galleryList);
        // Checked after addAll so that the no-media label reflects the freshly loaded list.
        checkImageStatus();
      });
    });
  }

  @Override protected void onDestroy() {
    // pickerWorker is set by init during onCreate, so it is non-null by the time the activity is
    // destroyed.
    pickerWorker.quit();
    super.onDestroy();
  }

  private void checkImageStatus() {
    if (adapter.isEmpty()) {
      textNoMedia.setVisibility(View.VISIBLE);
    } else {
      textNoMedia.setVisibility(View.GONE);
    }
  }

  /**
   * Any exception during the query is printed, and the rows already collected are still returned,
   * so a failure yields a partial or empty list instead of propagating.
   */
  private ArrayList<PickerGalleryModel> getGalleryPhotos() {
    ArrayList<PickerGalleryModel> galleryList = new ArrayList<>();
    Cursor imagecursor = null;
    try {
      String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

      Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

      // Rows come back ascending by _ID and the list is reversed before returning, so ids 5, 9, 12
      // end up ordered 12, 9, 5.
      imagecursor = getContentResolver().query(collection, projection, null, null, MediaStore.Images.Media._ID);
      if (imagecursor != null && imagecursor.getCount() > 0) {
        int idColumn = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
        while (imagecursor.moveToNext()) {
          PickerGalleryModel item = new PickerGalleryModel();

          long id = imagecursor.getLong(idColumn);

          // Each URI is the collection URI with the row id appended as the last path segment, for
          // example /42 for id 42.
          item.contentUri = ContentUris.withAppendedId(collection, id);
          galleryList.add(item);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Closed in finally so the cursor is released even when reading a row throws.
      if (imagecursor != null) {
        imagecursor.close();
      }
    }
    //переворачиваем список, чтобы он шёл в обратном порядке по _id.
    Collections.reverse(galleryList);
    return galleryList;
  }
}
