/*
 * A comment entry bar that tracks the soft keyboard by comparing each proposed measured height
 * with the current height. showEditComment opens the keyboard and hides the bar, and the bar
 * slides in once onMeasure sees the height shrink. hideEditComment or the send button closes the
 * keyboard, and the growth back triggers hideView, which sends the trimmed text, slides out and
 * then fires hideEvent. The two callbacks are cleared on detach.
 */
package ru.privitro.wrs.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.ui.view.localization.LocalizedEditText
import ru.privitro.wrs.util.AnimationUtils
import ru.privitro.wrs.util.KeyboardUtil

@SuppressLint("CheckResult")
class EditCommentView @JvmOverloads constructor (context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var sendCommentEvent: ((text: String) -> Unit)? = null
    var hideEvent: (() -> Unit)? = null

    /**
     * Height change, in pixels, that must be exceeded before a resize counts as the keyboard
     * opening or closing.
     */
    private val delta = 200
    /**
     * Set only by onMeasure; it makes each show or hide fire once per keyboard transition.
     */
    private var keyboardIsShow = false
    private var textWatcher: TextWatcherEmptyImpl? = null

    /**
     * Each read calls findViewById, so this works only after the layout is inflated in init.
     */
    private val editComment: LocalizedEditText
        get() = findViewById(R.id.editComment)

    private val btnSend: ImageView
        get() = findViewById(R.id.btnSend)

    private fun setComment(comment: String) {
        editComment.setHtmlText(comment)

        // Moves the cursor to the end of the text, or to 0 when the text is null.
        editComment.setSelection(editComment.text?.length ?: 0)
        editComment.requestFocus()
    }

    /**
     * Only the latest watcher is kept for removal in hideEditComment.
     */
    fun addTextChangeListener(afterTextChanged: (newText: String) -> Unit) {
        val watcher = TextWatcherEmptyImpl()
        watcher.afterTextEvent = afterTextChanged

        editComment.addTextChangedListener(watcher)
        textWatcher = watcher
    }


    /**
     * The bar stays invisible here and becomes visible only when onMeasure sees the keyboard
     * shrink the layout.
     */
    fun showEditComment(comment: String) {
        KeyboardUtil.showKeyboard(this)
        visibility = INVISIBLE
        setComment(comment)
    }

    /**
     * Hiding the keyboard does not send the comment directly; the comment is sent when the layout
     * grows back and onMeasure calls hideView.
     */
    fun hideEditComment() {
        textWatcher?.let { editComment.removeTextChangedListener(it) }
        KeyboardUtil.hideKeyboard(this)
    }

    private fun showView() {
        startAnimation(AnimationUtils.translateYAnim(350, 1f, 0f, null))
        visibility = View.VISIBLE
    }

    private fun hideView(fromY: Float) {
        // Sends the trimmed text, or an empty string when the text is null, before the slide-out
        // starts.
        sendCommentEvent?.invoke(editComment.text?.toString()?.trim() ?: "")

        startAnimation(AnimationUtils.translateYAnim(350, fromY, 0.5f, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The bar is GONE before hideEvent runs, so listeners see it already hidden.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
                hideEvent?.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }))
    }

    /**
     * Passing null clears the touch listener on the outside area.
     */
    fun setOnTouchOutsideListener(touchOutside: ((View, MotionEvent) -> Boolean)?) {
        findViewById<View>(R.id.outsideView).setOnTouchListener(
                if (touchOutside == null) null
                else View.OnTouchListener { v, event  -> touchOutside(v, event)  }
        )
    }


    init {
        // Inflation must come first, because the editComment and btnSend getters look their views
        // up in this layout.
        inflate(context, R.layout.edit_comment_layout, this)

        editComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The send button is shown only while the field has text.
                    btnSend.visibility = if(s.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })

        // Closing the keyboard is enough, because the resize path sends the text.
        btnSend.setOnClickListener { hideEditComment() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val proposedHeight = MeasureSpec.getSize(heightMeasureSpec)
        val actualHeight = height

        // The difference is positive when the proposed height is smaller than the current one. For
        // example, with a current height of 1800 and a proposed height of 1000, the difference is
        // 800, which is above 200, so the bar shows. The reverse change gives 800 the other way
        // and calls hideView(-800 / rootView.height), which is -0.4 for a root height of 2000.
        val difference = actualHeight - proposedHeight

        if (difference > delta) {
            if(!keyboardIsShow) {
                keyboardIsShow = true
                showView()
            }
        } else if (proposedHeight - actualHeight > delta && keyboardIsShow) {
            keyboardIsShow = false
            hideView((-1f * (proposedHeight - actualHeight) / rootView.height))
        }

        // The measurement itself is always left to LinearLayout, after the keyboard checks above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Dropping the callbacks stops a detached view from holding on to its owner's lambdas.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        sendCommentEvent = null
        hideEvent = null
    }
}
