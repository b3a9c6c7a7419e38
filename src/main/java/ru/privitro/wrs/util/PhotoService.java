/*
 * Runs as a foreground service that turns queued images into downscaled JPEG files and records
 * each one as a Photo. onStartCommand turns intent extras into QueueItems. One second later,
 * planTask hands the head of the queue to a DecodeTask if none is running. Each task's
 * onPostExecute calls planTask again, so items are converted one at a time in arrival order. A
 * finished item is inserted into PhotoRepo and announced with a sticky PhotoConverted event;
 * failures post PhotoNotConverted or ShowSnack. The service stops itself once a scheduled check
 * finds no running task and an empty queue.
 */
package ru.privitro.wrs.util;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.Photo;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.event.PhotoConverted;
import ru.privitro.wrs.event.PhotoNotConverted;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;

public class PhotoService extends Service {

  public static final String EXTRA_QUESTION_ID = "questionServerId";
  public static final String EXTRA_CHECKLIST_ID = "checklistServerId";
  /**
   * Notification ID passed to startForeground.
   */
  private static final int PHOTO_SERVICE_ID = 12;
  public static final String EXTRA_IMAGES_ARRAY = "images_array";
  public static final String EXTRA_URI = "uri";
  public static final String EXTRA_UUID = "source";
  public static final String EXTRA_METHOD = "method";
  public static final int EXTRA_METHOD_PHOTO = 1;
  public static final int EXTRA_METHOD_PICTURE = 2;
  /**
   * Bounding box for output: the longer image side is scaled toward TARGET_W and the shorter
   * toward TARGET_H.
   */
  public static final int TARGET_W = 800;
  public static final int TARGET_H = 600;
  private Handler handler;

  /**
   * One pending conversion. The constructor decides the method: the Uri form copies picture
   * content first, and the uuid form converts a raw photo file already on disk. Both overwrite the
   * -1 initial method.
   */
  public static class QueueItem {

    long checklistId;
    long questionId;
    Uri uri;
    String uuid;
    int method = -1;

    public QueueItem(long checklistId, long questionId, Uri uri) {
      method = EXTRA_METHOD_PICTURE;
      this.checklistId = checklistId;
      this.questionId = questionId;
      this.uri = uri;
    }

    public QueueItem(long checklistId, long questionId, String uuid) {
      method = EXTRA_METHOD_PHOTO;
      this.checklistId = checklistId;
      this.questionId = questionId;
      this.uuid = uuid;
    }

    /**
     * The uri is left out of the printed text.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb
          .append("[")
          .append("c=").append(checklistId)
          .append(", q=").append(questionId)
          .append(", uuid=").append(uuid)
          .append("]");
      return sb.toString();
    }
  }

  /**
   * Pending items in FIFO order: onStartCommand appends and planTask removes index 0, both on the
   * main thread.
   */
  ArrayList<QueueItem> queue = new ArrayList<QueueItem>();

  private IBinder binder = new PhotoServiceBinder();
  private DecodeTask task;

  /**
   * Converts the single item in params[0] on a background thread. An item with an unknown method
   * does nothing, but onPostExecute still schedules the next check.
   */
  public class DecodeTask extends AsyncTask<QueueItem, Void, Void> {

    @Override
    protected Void doInBackground(PhotoService.QueueItem... params) {
      PhotoService.QueueItem item = params[0];
      switch (item.method) {
        case PhotoService.EXTRA_METHOD_PHOTO:
          convertPhoto(item);
          break;
        case PhotoService.EXTRA_METHOD_PICTURE:
          convertPicture(item);
          break;
        default:
          break;
      }
      return null;
    }

    /**
     * Copies the content at item.uri into the raw file in 1 KB chunks, then converts that file.
     * The raw path is computed before item.uuid is replaced with a random one, so the JPEG and the
     * Photo record get the new ID.
     */
    private void convertPicture(QueueItem item) {
      Checklist checklist = ChecklistRepo.INSTANCE.getChecklist(item.checklistId);
      if (checklist == null) {
        EventBus.getDefault().post(new ShowSnack(R.string.photo_error));
        return;
      }
      File localRaw = PhotoUtil.getRawImageFile(getApplicationContext(), checklist.getId(),
          item.uuid);
      // новый идентификатор для сохраняемого фото
      item.uuid = UUID.randomUUID().toString();
      try {
        InputStream inputStream = getApplicationContext().getContentResolver()
            .openInputStream(item.uri);
        FileOutputStream outputStream = null;
        if (localRaw != null) {
          outputStream = new FileOutputStream(localRaw);
        }
        byte[] buffer = new byte[1024];
        int nRead;
        while ((nRead = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, nRead);
        }
        inputStream.close();
        outputStream.close();
        // The zero-length check catches a source stream that opened but produced no bytes.
        if (!localRaw.exists() || localRaw.length() == 0) {
          Logger.l("PhotoService: can not copy file");
          EventBus.getDefault().post(new PhotoNotConverted());
          return;
        }
      } catch (IOException e) {
        Logger.l("PhotoService: can not encode" + e.getMessage());
        e.printStackTrace();
        EventBus.getDefault().post(new PhotoNotConverted());
        return;
      }
      String targetFileName = PhotoUtil.getImageFile(getApplicationContext(), checklist.getId(),
          item.uuid.toString()).getAbsolutePath();
      convertFromFileToFile(item, item.checklistId, localRaw, targetFileName);
    }

    /**
     * Here item.uuid names an existing raw file. The JPEG is written to the same path without its
     * last four characters, and the raw file is deleted afterwards.
     */
    private void convertPhoto(QueueItem item) {
      Checklist checklist = ChecklistRepo.INSTANCE.getChecklist(item.checklistId);
      if (checklist == null) {
        EventBus.getDefault().post(new ShowSnack(R.string.photo_error));
        return;
      }
      File localRaw = PhotoUtil.getRawImageFile(getApplicationContext(), checklist.getId(),
          item.uuid);
      String target = localRaw.getAbsolutePath();
      if (TextUtils.isEmpty(target) || target.length() < 4) {
        EventBus.getDefault().post(new ShowSnack(R.string.photo_error));
        return;
      }
      // Example: "/dir/abc.jpg" becomes "/dir/abc".
      target = target.substring(0, target.length() - 4);
      Logger.l("PhotoService: target " + target);
      convertFromFileToFile(item, item.checklistId, localRaw, target);

      // Runs whatever the conversion's outcome, so the raw file is removed even after
      // PhotoNotConverted was posted.
      try {
        localRaw.delete();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Decodes source, scales and rotates it per EXIF, writes a quality-80 JPEG to target, checks
     * that target is readable, then stores the Photo and posts a sticky PhotoConverted.
     */
    private void convertFromFileToFile(QueueItem item, long checklistId, File source,
        String target) {
      Logger.l("PhotoService: convertFromFileToFile " + source.toString());
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(source);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        EventBus.getDefault().post(new PhotoNotConverted());
        return;
      }
      try {
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inJustDecodeBounds = false;
        bo.inPreferredConfig = Bitmap.Config.RGB_565;
        bo.inDither = true;
        // A sample size of 2 decodes at half width and half height, a quarter of the pixels, and
        // RGB_565 uses 2 bytes per pixel. Both keep memory low before scaling.
        bo.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, bo);

        if (bitmap == null) {
          EventBus.getDefault().post(new PhotoNotConverted());
          return;
        }

        // Because decoding is not limited to bounds, outWidth and outHeight give the sampled
        // bitmap's size. Taking max and min makes the ratio ignore orientation, so 1500x2000 is
        // treated as 2000x1500.
        int outWidth = Math.max(bo.outWidth, bo.outHeight);
        int outHeight = Math.min(bo.outWidth, bo.outHeight);

        Logger.l("PhotoService: " + outWidth + "x" + outHeight);

        Matrix matrix = new Matrix();

        // Example: 1600x1200 gives min(0.5, 0.5) = 0.5, so 800x600; 2000x500 gives min(0.4, 1.2) =
        // 0.4, so 800x200. Smaller images get a ratio above 1 and are enlarged, for example
        // 400x300 gives 2.0.
        float ratio = Math.min(TARGET_W / (float) outWidth, TARGET_H / (float) outHeight);

        matrix.postScale(ratio, ratio);

        // Orientation is read from the source file's EXIF. A missing tag defaults to 0, which,
        // like normal and mirrored values, falls to the default branch with no rotation.
        ExifInterface exif = new ExifInterface(source.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Logger.l("PhotoService: orientation " + orientation);

        // The rotation is added after the scale on the same matrix, so createBitmap applies both
        // in one filtered pass.
        switch (orientation) {
          case ExifInterface.ORIENTATION_ROTATE_270:
            matrix.postRotate(270);
            break;
          case ExifInterface.ORIENTATION_ROTATE_180:
            matrix.postRotate(180);
            break;
          case ExifInterface.ORIENTATION_ROTATE_90:
            matrix.postRotate(90);
            break;
          default:
            break;
        }

        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
            matrix, true);
        // createBitmap может вернуть тот же объект, его нельзя освобождать до сохранения
        if (scaled != bitmap) {
          bitmap.recycle();
        }

        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(target)) {
          Logger.l("PhotoService: image " + scaled.getWidth() + " " + scaled.getHeight());
          scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
          out.flush();
        }
        scaled.recycle();

        Logger.l("PhotoService: encoding complete " + target);
        Logger.l("PhotoService: target file len " + new File(target).length());
      } catch (IOException e) {
        Logger.l("PhotoService: can not encode" + e.getMessage());
        e.printStackTrace();
        EventBus.getDefault().post(new PhotoNotConverted());
      } catch (OutOfMemoryError | IllegalStateException e) {
        e.printStackTrace();
        EventBus.getDefault().post(new PhotoNotConverted());
      } finally {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // This runs after the catch blocks as well, so success is judged only by the target file
      // existing and being readable.
      File targetFile = new File(target);
      if (targetFile.exists() && targetFile.canRead()) {
        Logger.l("PhotoService: got recoded " + targetFile.length());
      } else {
        Logger.l("troubles with target " + target);
        EventBus.getDefault().post(new PhotoNotConverted());
        return;
      }

      // The insert runs asynchronously and its errors are only logged; the sticky event is posted
      // without waiting for it.
      Photo photo = new Photo(checklistId, item.questionId, System.currentTimeMillis(), item.uuid,
          false, null);
      PhotoRepo.INSTANCE.insert(photo).subscribe(() -> {}, e -> Logger.l(e.getMessage()));
      Logger.l("PhotoService: ph send PhotoConverted");
      // postSticky keeps the latest event, so a subscriber that registers later still receives it.
      EventBus.getDefault().postSticky(new PhotoConverted(item.questionId));
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      // Runs on the main thread once the item is done and schedules the check for the next one.
      super.onPostExecute(aVoid);
      planTask();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * Goes foreground at once on the "Synchronization" channel. The Handler is created here on the
   * main thread, so planTask's runnables also run there and touch the queue on that thread.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    Notification notification = NotificationUtil.createNotificationForService(this,
        R.string.start_sync_service,
        "Synchronization", null);
    startForeground(PHOTO_SERVICE_ID, notification);
    logStartWorkerEvent();
    handler = new Handler();
  }

  private void logStartWorkerEvent() {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    String eventName = "PhotoService";
    Log.i(eventName, eventName + " service started");
    Bundle params = new Bundle();
    params.putString("service_name", eventName);
    firebaseAnalytics.logEvent(eventName, params);
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    Logger.l("PhotoService: onStartCommand");
    // In picture mode every URI in the array becomes its own item sharing the checklist and
    // question ID; a missing question ID becomes -1. Intents lacking the required extras, or with
    // an unknown method, add nothing but still schedule a check, which can stop the service.
    switch (intent.getIntExtra(EXTRA_METHOD, -1)) {
      case EXTRA_METHOD_PICTURE:
        if (intent.hasExtra(EXTRA_CHECKLIST_ID) && intent.hasExtra(EXTRA_IMAGES_ARRAY)) {
          String[] uris = intent.getStringArrayExtra(EXTRA_IMAGES_ARRAY);
          for (String s : uris) {
            Uri uri = Uri.parse(s);
            queue.add(
                new QueueItem(
                    intent.getLongExtra(EXTRA_CHECKLIST_ID, -1),
                    intent.getLongExtra(EXTRA_QUESTION_ID, -1),
                    uri
                )
            );
          }
        }
        break;
      case EXTRA_METHOD_PHOTO:
        if (intent.hasExtra(EXTRA_CHECKLIST_ID) && intent.hasExtra(EXTRA_UUID)) {
          Logger.l("PhotoService: onStartCommand " + intent.getStringExtra(EXTRA_UUID));
          queue.add(
              new QueueItem(
                  intent.getLongExtra(EXTRA_CHECKLIST_ID, -1),
                  intent.getLongExtra(EXTRA_QUESTION_ID, -1),
                  intent.getStringExtra(EXTRA_UUID)
              )
          );
        }
        break;
    }
    planTask();
    // If the system kills the service after this returns, it is restarted and the last intent is
    // delivered again.
    return Service.START_REDELIVER_INTENT;
  }

  /**
   * Checks one second later. If a task is still running nothing happens, because that task's
   * onPostExecute schedules another check. When several checks are pending, the first to find no
   * running task starts one, and the rest see it running.
   */
  private void planTask() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
          if (queue.size() > 0) {
            Logger.l("PhotoService: queue size " + queue.size());
            QueueItem item = queue.get(0);
            queue.remove(0);
            task = new DecodeTask();
            task.execute(item);
            Logger.l("PhotoService: queue size to " + queue.size());
          } else {
            Logger.l("PhotoService: good buy service");
            stopSelf();
          }
        }
      }
    }, 1000);
  }

  /**
   * Lets callers in the same process get the service instance directly.
   */
  public class PhotoServiceBinder extends Binder {

    public PhotoService getService() {
      return PhotoService.this;
    }
  }

  /**
   * Returns a new bitmap rotated by angle degrees; the source bitmap is not recycled.
   */
  public static Bitmap rotateImage(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
  }
}
