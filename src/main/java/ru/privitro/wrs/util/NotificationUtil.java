/*
 * Builds Android notifications from string resources or plain text. Resource IDs are turned into
 * text through LocalizationUtil, and every path ends in createNotificationBuilder. On Android O
 * and later that builder makes sure a channel exists, naming it after its own ID, and may start a
 * one-second vibration at once. On older versions sound, vibration pattern and priority are set on
 * the builder instead. Every notification is dismissed when tapped, and when an Intent is given it
 * opens an activity through a PendingIntent.
 */
package ru.privitro.wrs.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import ru.privitro.wrs.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class NotificationUtil {

  /**
   * Service notifications take the app name as title and are always silent and without vibration,
   * so on O and later a newly created channel gets minimum importance.
   */
  public static Notification createNotificationForService(Context applicationContext,
      int messageResourceId, String notificationChanelId, Intent intent) {
    return NotificationUtil.createNotification(applicationContext, R.string.app_name,
        messageResourceId, ru.privitro.wrs.lib.R.drawable.ic_tasks, notificationChanelId,
        true, true, intent);
  }

  public static Notification createNotification(Context context, int titleResourceId,
      int messageResourceId,
      int smallIconResId, String notificationChannelId, boolean silent, boolean withoutVibration,
      Intent intent) {
    // Both resource IDs are resolved to localized strings here, and the String overload does the
    // rest.
    String title = LocalizationUtil.getLocalizedString(titleResourceId);
    String message = LocalizationUtil.getLocalizedString(messageResourceId);
    return createNotification(context, title, message, smallIconResId, notificationChannelId,
        silent, withoutVibration, intent);
  }

  public static NotificationCompat.Builder createNotificationBuilder(Context context, String title,
      String message, int smallIconResId, String notificationChannelId, boolean silent,
      boolean withoutVibration,
      Intent intent) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(
        Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
    nBuilder.setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(smallIconResId);
    // The big text style lets a long message expand past the single collapsed line.
    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    bigTextStyle.bigText(message);
    nBuilder.setStyle(bigTextStyle);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (notificationManager != null) {
        // The silent flag only matters when the channel does not exist yet. An existing channel
        // keeps the importance it was created with, and setDefaults(0) is applied only in the
        // creating branch.
        if (notificationManager.getNotificationChannel(notificationChannelId) == null) {
          NotificationChannel notificationChannel = null;
          if (silent) {
            notificationChannel = new NotificationChannel(notificationChannelId,
                notificationChannelId,
                NotificationManager.IMPORTANCE_MIN);
            nBuilder.setDefaults(0);
          } else {
            notificationChannel = new NotificationChannel(notificationChannelId,
                notificationChannelId,
                NotificationManager.IMPORTANCE_DEFAULT);
          }
          notificationManager.createNotificationChannel(notificationChannel);
        }
        // On O and later the vibration happens here, while the notification is being built rather
        // than when it is posted. It is skipped entirely when the NotificationManager is null.
        if (!withoutVibration) {
          // вибро для всех каналов
          Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
          // Начиная с Android O для вибросигнала используется VibrationEffect в классе Vibrator
          v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        }
      }
      // The channel ID is set even when the manager was null and no channel could be checked or
      // created.
      nBuilder.setChannelId(notificationChannelId);
    } else {
      // In the pattern the first value is the delay before starting, then on and off times
      // alternate, so after a 1 s wait the device vibrates twice for 1 s with a 1 s gap.
      if (!withoutVibration) {
        // вибро для всех каналов
        nBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
      }
      if (!silent) {
        // звук для всех каналов, кроме тихого
        nBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        nBuilder.setPriority(Notification.PRIORITY_DEFAULT);
      } else {
        nBuilder.setPriority(Notification.PRIORITY_MIN);
      }
    }
    nBuilder.setAutoCancel(true);

    if (intent != null) {
      // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and
      // replaces it, so the extras of the latest intent are the ones delivered.
      PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, intent,
          PendingIntent.FLAG_CANCEL_CURRENT);
      nBuilder.setContentIntent(pendingNotificationIntent);
    }

    return nBuilder;
  }

  /**
   * Thin wrapper that builds the configured builder into a Notification.
   */
  public static Notification createNotification(Context context, String title, String message,
      int smallIconResId, String notificationChannelId, boolean silent, boolean withoutVibration,
      Intent intent) {
    NotificationCompat.Builder nBuilder = createNotificationBuilder(context, title, message,
        smallIconResId, notificationChannelId, silent, withoutVibration, intent);
    return nBuilder.build();
  }
}
