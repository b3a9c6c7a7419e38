package ru.privitro.wrs.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic
import ru.privitro.wrs.core.R

/**
 * Util class for work with Android permissions
 */
object PermissionUtils {

    /**
     * Check if permission granted
     * @param context - application context
     * @param permission - name of permission
     * @return true if permission granted, otherwise - false
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED, denial included, gives false.
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Create dialog for show to user if he denied permission for location
     * @param context - application context
     * @param isNeedBackground - is need background location permission
     * @param isCancelable - is this dialog cancelable
     * @return [AlertDialog] location permission explain dialog
     */
    @JvmStatic
    @JvmOverloads
    fun createLocationSettingsDialog(
        context: Context,
        isNeedBackground: Boolean = false,
        isCancelable: Boolean = false
    ): AlertDialog {
        // The background flag changes only the message. The settings button and the rest of the
        // dialog stay the same.
        val builder = AlertDialog.Builder(context)
            .setMessage(
                context.getString(
                    if (isNeedBackground) R.string.background_location_denied else R.string.location_denied
                )
            )
            .setPositiveButton(context.getString(R.string.settings)) { _, _ ->
                openApplicationSettings(context)
            }
        // When the dialog is not cancelable, it has no cancel button and back or outside taps
        // don't close it, so the settings button is the only way out.
        if (isCancelable) {
            builder.setNegativeButton(context.getString(R.string.cancel_button_label), null)
        }
        return builder
            .setCancelable(isCancelable)
            .create()
    }

    /**
     * Create dialog for show to user if he denied permission for camera
     * @param context - application context
     * @param isCancelable - is this dialog cancelable
     * @return [AlertDialog] camera permission explain dialog
     */
    @JvmStatic
    @JvmOverloads
    fun createCameraSettingsDialog(context: Context, isCancelable: Boolean = false): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.camera_permissions_denied))
            .setPositiveButton(context.getString(R.string.settings)) { _, _ ->
                openApplicationSettings(context)
            }
        // Same cancel rule as the location dialog.
        if (isCancelable) {
            builder.setNegativeButton(context.getString(R.string.cancel_button_label), null)
        }
        return builder
            .setCancelable(isCancelable)
            .create()
    }

    private fun openApplicationSettings(context: Context) {
        // The "package:" URI opens the details page of this app, where the user can grant the
        // permission.
        val appSettingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + context.packageName)
        )
        appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // Needed because a non-Activity context can't start an activity without a new task.
        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(appSettingsIntent)
    }
}
