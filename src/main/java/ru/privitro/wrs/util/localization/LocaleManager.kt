package ru.privitro.wrs.util.localization

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.lib.R

/**
 * Manages application locale settings.
 *
 * Applies saved locale from [AppSettings] to Context and Resources,
 * using the appropriate methods for each API level.
 */
object LocaleManager {

    /**
     * Updates Context with saved locale configuration.
     *
     * Returns new Context if API level >= 17 (using createConfigurationContext),
     * otherwise updates Resources configuration directly.
     *
     * @param ctx The context to update
     * @return Updated context (same instance for API < 17)
     */
    @JvmStatic
    fun updateLocale(ctx: Context): Context {
        // The saved code is validated first, so an unsupported value becomes "ru" instead of an
        // unknown Locale.
        val prefs = AppSettings.getInstance(ctx)
        val currentLoc = prefs.getLocale(ctx)
        val tmpLoc = checkLocale(ctx, currentLoc)
        val locale = Locale(tmpLoc)
        val resources = ctx.resources

        // Works on a copy so that, on API 17 and above, the Context's current Resources are left
        // unchanged.
        val configuration = Configuration(resources.configuration)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            val localeList = android.os.LocaleList(locale)
            // This also replaces the process-wide default LocaleList, not just this Context's
            // configuration.
            android.os.LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            // A new Context is returned and the passed one keeps its old locale, so callers must
            // use the result.
            return ctx.createConfigurationContext(configuration)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale)
            return ctx.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            // Before API 17 the shared Resources are mutated in place, which affects every Context
            // that uses them.
            resources.updateConfiguration(configuration, resources.displayMetrics)
            return ctx
        }
    }

    /**
     * Updates Resources configuration with saved locale.
     *
     * Only applies to API >= 17. For older APIs, does nothing.
     *
     * @param ctx The context whose resources to update
     */
    @JvmStatic
    fun updateConfiguration(ctx: Context) {
        // Below API 17 this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val resources = ctx.resources
            val configuration = Configuration(resources.configuration)
            val prefs = AppSettings.getInstance(ctx)
            val currentLoc = prefs.getLocale(ctx)
            val tmpLoc = checkLocale(ctx, currentLoc)
            configuration.locale = Locale(tmpLoc)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    /**
     * Validates locale code against supported languages.
     *
     * Checks if locale is in the list of supported language codes.
     * Returns "ru" (default) if locale is not supported.
     *
     * @param ctx Context for accessing resources
     * @param currentLoc Locale code to validate
     * @return The supported locale code, or "ru"
     */
    @JvmStatic
    fun checkLocale(ctx: Context, currentLoc: String): String {
        val languageCodes = ctx.resources.getStringArray(R.array.language_codes)
        // Exact, case-sensitive match: "en-US" does not match "en". "ru" is returned even if it is
        // not in the array.
        return languageCodes.firstOrNull { it == currentLoc } ?: "ru"
    }
}
