/*
 * Downloads a checklist's PDF, saves it in the app's external files directory and opens it through
 * a chooser. downloadPdf checks connectivity, requests the file with the stored token, and passes
 * a successful body to writeResponseBodyToDisk. That method names the file after the checklist
 * template, confirms it stays inside the directory, copies the bytes and launches the viewer. The
 * saved path is kept in a field so the success callback can hand it to the view.
 */
package ru.privitro.wrs.presenters.checklist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.presenters.BasePresenter;
import ru.privitro.wrs.util.ConnectionUtil;
import ru.privitro.wrs.util.PhotoUtil;

public class GroupFragmentPresenter extends BasePresenter<GroupFragmentCommon.View> implements GroupFragmentCommon.Presenter {

  private static final String TAG = "ChecklistPresenter";
  private String path;
  private boolean isSyncStarted;

  @Override
  public void downloadPdf(Context context, long checklistId) {
    // Without a network no request is made, and only the network error callback fires.
    if (!ConnectionUtil.isNetworkAvailable(context)) {
      if (isAttached()) {
        getView().onDownloadNetworkError();
      }
      return;
    }
    final String token = AppSettings.getInstance().getToken();
    Call<ResponseBody> call = ApiClient.mApiInterface.downloadPdfForChecklist(token, checklistId);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
          if (writeResponseBodyToDisk(response.body(), context, checklistId)) {
            if (isAttached()) {
              getView().onDownloadPdfSuccess(path);
            }
          } else {
            if (isAttached()) {
              getView().onDownloadPdfError();
            }
          }
        } else {
          if (isAttached()) {
            getView().onDownloadPdfError();
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (isAttached()) {
          getView().onDownloadPdfError();
        }
      }
    });
  }

  public boolean isNeedSync(long checklistId) {
    // Only a status of exactly 1 means sync is needed; every other value gives false.
    return ChecklistRepo.INSTANCE.getChecklistSyncStatus(checklistId) == 1;
  }

  private boolean writeResponseBodyToDisk(ResponseBody body, Context context, long checklistId) {

    try {
      InputStream inputStream = null;
      OutputStream outputStream = null;

      try {
        String pdfName = ChecklistRepo.INSTANCE.getChecklistTemplateName(checklistId);
        if (TextUtils.isEmpty(pdfName)) {
          // no template name: fall back to a random five-digit name
          pdfName = "" + (new Random().nextInt(89999) + 10000);
        }
        pdfName = pdfName + ".pdf";

        String baseDir = String.valueOf(context.getExternalFilesDir(null));
        File file = new File(baseDir + File.separator + pdfName);
        // Rejects a template name that leads outside the directory. For a base of /d/files and a
        // name of ../x, the canonical path /d/x.pdf fails the check and nothing is written.
        if (!isInsideFolder(file, new File(baseDir))) {
          return false;
        }

        byte[] buffer = new byte[4096];

        // Used only in the progress log; OkHttp reports -1 when the length is unknown.
        long fileSize = body.contentLength();
        long fileSizeDownloaded = 0;

        inputStream = body.byteStream();

        outputStream = new FileOutputStream(file);

        // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
        while (true) {
          int read = inputStream.read(buffer);
          if (read == -1) {
            break;
          }
          outputStream.write(buffer, 0, read);
          fileSizeDownloaded += read;
          Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
        }
        outputStream.flush();
        // The viewer is launched before path is set, and a failure to open it goes to its own
        // callback without making the write count as failed.
        openSavedPdfFile(file, context);
        path = file.getAbsolutePath();
        return true;
      } catch (IOException e) {
        return false;
      } finally {
        // If closing either stream throws, the outer catch returns false, even though the copy
        // finished and the viewer was already launched.
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null) {
          outputStream.close();
        }
      }
    } catch (IOException e) {
      return false;
    }
  }

  private static boolean isInsideFolder(File file, File folder) throws IOException {
    String folderPath = folder.getCanonicalPath();
    // The trailing separator stops a sibling such as /d/files2 from passing as inside /d/files.
    if (!folderPath.endsWith(File.separator)) {
      folderPath = folderPath + File.separator;
    }
    return file.getCanonicalPath().startsWith(folderPath);
  }

  private void openSavedPdfFile(File file, Context context) {
    final Uri uri = PhotoUtil.getSafelyUri(file, context);

    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Read permission lets the chosen app open the URI from PhotoUtil.getSafelyUri, and NO_HISTORY
    // keeps that viewer off the back stack once the user leaves it.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.setDataAndType(uri, "application/pdf");

    Intent chooser = Intent.createChooser(intent, "Open File");
    try {
      context.startActivity(chooser);
    } catch (ActivityNotFoundException ex) {
      if (isAttached()) {
        getView().onOpenPdfError();
      }
    }
  }

  /**
   * Stored for callers; nothing in this class reads or writes it apart from these accessors.
   */
  public boolean isSyncStarted() {
    return isSyncStarted;
  }

  public void setSyncStarted(boolean syncStarted) {
    isSyncStarted = syncStarted;
  }
}
