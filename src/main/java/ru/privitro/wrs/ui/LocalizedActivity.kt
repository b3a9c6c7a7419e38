/*
 * Makes every subclass activity start with its base context passed through
 * LocaleManager.updateLocale.
 */
package ru.privitro.wrs.ui

import android.content.Context
import ru.privitro.wrs.util.localization.LocaleManager

abstract class LocalizedActivity : ru.privitro.wrs.ui.BaseActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(if (newBase == null) null else LocaleManager.updateLocale(newBase))
    }
}
