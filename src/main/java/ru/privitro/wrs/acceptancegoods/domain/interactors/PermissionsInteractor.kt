/*
 * Checks whether the CAMERA permission is granted for the given context, and supplies the
 * one-entry permission array to request when it is not.
 */
package ru.privitro.wrs.acceptancegoods.domain.interactors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionsInteractor(private val context: Context) {

    fun checkCameraPermission(): Boolean = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    fun getCameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)
}
