/*
 * Helpers for fragments and views: LiveData observation tied to the view lifecycle, visibility
 * toggles, text resources for act statuses and errors, error snackbars, titled text, date
 * formatting, Base64 decoding and hiding the keyboard. getUserReadableMessage chooses header and
 * detail resources by exception type, and makeSnackBarForError shows that header. The title
 * helpers return null for null or blank values, so their results can be passed to setTextOrGone to
 * hide empty fields.
 */
package ru.privitro.wrs.acceptanceacts.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.domain.exceptions.AccessDeniedException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ActsException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.AuthException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ClientRequestException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ConflictException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ConnectionException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.NetworkException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.NotFoundException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ParsingException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ServerException
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus

inline fun <T> androidx.fragment.app.Fragment.observe(liveData: LiveData<T>, noinline observe: (T) -> Unit) {
    // Observing with viewLifecycleOwner removes the observer when the fragment's view is
    // destroyed, so a re-created view does not leave a second observer attached.
    liveData.observe(viewLifecycleOwner, Observer { observe(it) })
}

inline fun <T> androidx.fragment.app.Fragment.observeNonNull(liveData: LiveData<T?>, noinline observe: (T) -> Unit) {
    // Null emissions are dropped, so the callback only receives non-null values.
    liveData.observe(viewLifecycleOwner, Observer<T?> { item -> item?.let { observe(item) } })
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * A status missing from this map falls back to the unknown text in textResId.
 */
private val actStatusToTextId: HashMap<ActStatus, Int> = hashMapOf(
    ActStatus.NEW to R.string.act_status_new,
    ActStatus.SAVED to R.string.act_status_saved,
    ActStatus.CHECKED_REGION_DIRECTOR to R.string.act_status_checked_region_director,
    ActStatus.CHECKED_BY_DATE to R.string.act_status_checked_by_date,
    ActStatus.FIXING to R.string.act_status_fixing,
    ActStatus.FIXED to R.string.act_status_fixed,
    ActStatus.ACCEPTED to R.string.act_status_accepted,
    ActStatus.EXPORTED to R.string.act_status_exported,
    ActStatus.DECLINED_BY_ACCOUNTER to R.string.act_status_declined_by_accounter,
    ActStatus.SEND_TO_ACCEPTION to R.string.act_status_send_to_acception,
    ActStatus.DELETED to R.string.act_status_deleted,
    ActStatus.NOT_SENT to R.string.act_status_not_sent,
    ActStatus.UNKNOWN to R.string.act_status_unknown
)

val ActStatus.textResId: Int
    get() {
        return actStatusToTextId[this] ?: R.string.act_status_unknown
    }

fun Throwable.getUserReadableMessage(context: Context, useRemoteMessage: Boolean = false): ErrorMessage {
    return if (this is ActsException) {
        // Each branch yields a pair of header and fallback-detail resource ids. NetworkException
        // subtypes are matched in the inner when, and any other ActsException gets the generic
        // unknown pair.
        val (headerId, fallbackDetailsId) = when (this) {
            is NetworkException ->
                when (this) {
                    is ConnectionException -> R.string.error_connection_header to R.string.error_connection
                    is ClientRequestException -> R.string.error_client_request_header to R.string.error_client_request
                    is AuthException -> R.string.error_auth_header to R.string.error_auth
                    is AccessDeniedException -> R.string.error_access_denied_header to R.string.error_access_denied
                    is NotFoundException -> R.string.error_not_found_header to R.string.error_not_found
                    is ServerException -> R.string.error_server_header to R.string.error_server
                    is ParsingException -> R.string.error_parsing_header to R.string.error_parsing
                    is ConflictException -> R.string.error_conflict_header to R.string.error_conflict
                    else -> R.string.error_network_unknown_header to R.string.error_network_unknown
                }
            else -> R.string.error_unknown_header to R.string.error_unknown
        }
        // The remote message is used only when the caller asks for it. A null or blank one falls
        // back to the local text: with useRemoteMessage=true and remoteMessage=" ", the detail is
        // getText(fallbackDetailsId).
        val detail: CharSequence? = if (useRemoteMessage) remoteMessage else null
        with(context.resources) {
            ErrorMessage(
                getText(headerId),
                detail.takeIf { !it.isNullOrBlank() } ?: getText(fallbackDetailsId)
            )
        }
    } else {
        // A throwable outside the ActsException hierarchy gets the generic unknown header and
        // detail.
        ErrorMessage(
            context.resources.getText(R.string.error_unknown_header),
            context.resources.getText(R.string.error_unknown)
        )
    }
}

fun View.makeSnackBarForError(
    throwable: Throwable,
    @StringRes actionText: Int? = null,
    actionCallback: (() -> Unit)? = null
) {
    // Resolves the resource id to text and delegates to the CharSequence overload. A null id
    // leaves the snackbar without an action.
    makeSnackBarForError(throwable, actionText?.let { resources.getText(it) }, actionCallback)
}

fun View.makeSnackBarForError(
    throwable: Throwable,
    actionText: CharSequence? = null,
    actionCallback: (() -> Unit)? = null
) {
    // An action needs both a non-blank label and a callback; if either is missing, a plain
    // snackbar is shown.
    val hasAction = !actionText.isNullOrBlank() && actionCallback != null

    // Only the header is shown, built without the remote message. A snackbar with an action stays
    // until dismissed so the user can press it; otherwise it uses LENGTH_LONG.
    val snackBar = Snackbar.make(
        this,
        throwable.getUserReadableMessage(context).header,
        if (hasAction) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
    )

    if (hasAction) {
        snackBar.setAction(actionText) { actionCallback?.invoke() }
    }

    snackBar.show()
}

fun userReadDayFormat(locale: Locale): SimpleDateFormat {
    // Returns a new instance on each call. SimpleDateFormat is not thread-safe, so a shared
    // instance must not be used from several threads.
    return SimpleDateFormat("dd.MM.yyyy", locale)
}

fun TextView.setTextOrGone(text: CharSequence?) {
    // Blank text hides the view but leaves its previous text in place.
    if (text.isNullOrBlank()) {
        gone()
    } else {
        this.text = text
        visible()
    }
}

fun String?.asOneLine(): String? {
    // Only "\n" is replaced, so "\r\n" becomes "\r" followed by a space.
    return this?.replace("\n", " ")
}

fun CharSequence?.withBoldTitle(context: Context, @StringRes titleId: Int, divider: CharSequence = ": "): CharSequence? {
    // Returns null for a null or blank value, so no title is produced without content.
    return if (this.isNullOrBlank()) {
        null
    } else {
        boldTitle(this, context.getText(titleId), divider)
    }
}

fun CharSequence?.withBoldTitle(title: CharSequence, divider: CharSequence = ": "): CharSequence? {
    return if (this.isNullOrBlank()) {
        null
    } else {
        boldTitle(this, title, divider)
    }
}

private fun boldTitle(text: CharSequence, title: CharSequence, divider: CharSequence): CharSequence {
    val fullText = TextUtils.concat(title, divider, text)
    val boldTitleSpan = StyleSpan(Typeface.BOLD)
    // The bold span covers the title and the divider. For title "Name" (4 characters) and ": "
    // (2), characters 0 to 6 are bold and the value keeps normal weight.
    val spanEnd = title.length + divider.length
    return SpannableStringBuilder(fullText).apply {
        setSpan(boldTitleSpan, 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun CharSequence?.withTitle(context: Context, @StringRes titleId: Int, divider: CharSequence = ": "): CharSequence? {
    return if (this.isNullOrBlank()) {
        null
    } else {
        TextUtils.concat(context.getText(titleId), divider, this)
    }
}

fun CharSequence?.withTitle(title: CharSequence, divider: CharSequence = ": "): CharSequence? {
    return if (this.isNullOrBlank()) {
        null
    } else {
        TextUtils.concat(title, divider, this)
    }
}

fun Date?.format(formatter: SimpleDateFormat): String? {
    return this?.let { formatter.format(it) }
}

private val UTF8_CHARSET: Charset by lazy { Charset.forName("UTF-8") }

fun String?.fromBase64(): String? {
    return if (this != null) {
        try {
            // Any failure, such as malformed Base64 making decode throw IllegalArgumentException,
            // yields null instead of propagating.
            String(Base64.decode(this, Base64.DEFAULT), UTF8_CHARSET)
        } catch (t: Throwable) {
            null
        }
    } else {
        null
    }
}

fun Fragment.hideSoftwareKeyboard() {
    // Does nothing when the fragment has no activity. When nothing has focus, a new View is
    // created to supply the window token.
    activity?.let {
        (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(
                (it.currentFocus ?: View(it)).windowToken, 0
            )
    }
}

fun Date.formatWith(formatter: SimpleDateFormat): String? {
    // Calls the nullable-receiver format extension above. With a non-null receiver, the result is
    // always the formatted string despite the nullable return type.
    return this.format(formatter)
}
