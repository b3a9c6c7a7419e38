/*
 * Adds swipe-left-to-reveal-delete to a RecyclerView. While a row is swiped, onChildDraw paints a
 * fixed-size delete underlay at the row's right edge, records its bounds in clickRegion and scales
 * the row's offset so it stops just past the underlay. onSwiped keeps the row open in swipedPos
 * rather than removing it. The item touch listener sends taps inside clickRegion to
 * onDeleteItemClick and closes the row when a touch lands elsewhere. Closed rows are rebound
 * through recoverQueue, and attach must run before swiping and detach afterwards.
 */
package ru.privitro.wrs.documentapplications.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList
import java.util.Queue

import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.ui.application_list.viewholders.ApplicationViewHolder

class SwipeDeleteHelper(
    context: Context,
    private val onDeleteItemClick: (Int) -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Set by attach and cleared by detach; recyclerView throws if it is read while detached.
     */
    private var _recyclerView: RecyclerView? = null

    private val recyclerView get() = _recyclerView ?: throw IllegalStateException("RecyclerView was detached from Helper!")

    /**
     * Measured and laid out once as a square of the dimension's size, so it can be drawn directly
     * onto the canvas without being in the view tree.
     */
    private val underlayView = View.inflate(context, R.layout.da_view_delete_underlay, null).run {
        val width = context.resources.getDimension(R.dimen.da_delete_item_width_height).toInt()
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        )
        layout(0, 0, width, width)
        this
    }

    /**
     * Extra gap added to the underlay width when scaling the row offset in onChildDraw.
     */
    private val marginBetween = context.resources.getDimension(R.dimen.da_delete_item_margin)

    /**
     * Adapter position of the row currently held open; a negative value means no row is open.
     */
    private var swipedPos = -1

    /**
     * Underlay bounds, in RecyclerView coordinates, from the last swipe draw; taps inside it
     * delete swipedPos.
     */
    private var clickRegion: RectF? = null

    // Positions already waiting to be restored are not queued twice
    private val recoverQueue: Queue<Int> = object : LinkedList<Int>() {
        override fun add(element: Int): Boolean = if (contains(element)) false else super.add(element)
    }

    /**
     * Fires the delete callback only for a completed single tap whose point lies inside
     * clickRegion while a row is open.
     */
    private var gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            e ?: return false
            if (swipedPos > -1) {
                clickRegion?.takeIf { it.contains(e.x, e.y) }?.let {
                    onDeleteItemClick(swipedPos)
                    return true
                }
            }
            return false
        }
    })

    private val itemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        // Acts only while a row is open. Touches on the open row go to the gesture detector, so
        // the listener intercepts only when the detector consumes a delete tap. A down, up or move
        // on any other row closes the open row and rebinds it.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (swipedPos < 0) return false
            clickRegion?.let { rect ->
                rv.findViewHolderForAdapterPosition(swipedPos)?.let { holder ->
                    val itemSwipedRect = Rect()
                    holder.itemView.run {
                        getGlobalVisibleRect(itemSwipedRect)
                        if (e.action == MotionEvent.ACTION_DOWN ||
                            e.action == MotionEvent.ACTION_UP ||
                            e.action == MotionEvent.ACTION_MOVE) {
                            // The global visible rect and rawY are both screen coordinates, so
                            // this checks whether the touch falls on the open row.
                            if (itemSwipedRect.top < e.rawY && itemSwipedRect.bottom > e.rawY) {
                                if (itemSwipedRect.right > rect.left) {
                                    return gestureDetector.onTouchEvent(e)
                                }
                            } else {
                                recoverQueue.add(swipedPos)
                                clickRegion = null
                                swipedPos = -1
                                recoverSwipedItem()
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    private val itemTouchHelper = ItemTouchHelper(this)

    /**
     * The listener is added before ItemTouchHelper registers its own, so it is consulted first.
     */
    fun attach(recyclerView: RecyclerView) {
        _recyclerView = recyclerView
        recyclerView.addOnItemTouchListener(itemTouchListener)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Must run while attached, because recyclerView throws otherwise.
     */
    fun detach() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        itemTouchHelper.attachToRecyclerView(null)
        _recyclerView = null
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    /**
     * A previously open row at a different position is queued for rebinding, and this row becomes
     * the open one.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        with(viewHolder.bindingAdapterPosition) {
            if (swipedPos != this) recoverQueue.add(swipedPos)
            swipedPos = this
        }
        recoverSwipedItem()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val pos = viewHolder.bindingAdapterPosition
        val swipedItemWidth = viewHolder.itemView.width
        // Maps finger travel to a shorter offset. With a 100 px underlay, a 20 px margin and a 600
        // px row, dX = -600 moves the row by -120 px, just clearing the underlay.
        val deleteRatio = (underlayView.width + marginBetween) * dX / swipedItemWidth
        // A holder without an adapter position clears the open state and is neither drawn nor
        // translated.
        if (pos < 0) {
            swipedPos = pos
            return
        }
        // The underlay is drawn only for a leftward swipe, right-aligned and vertically centred on
        // the row, before the row is translated over it.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0f) {
            viewHolder.itemView.let {
                val right = it.right.toFloat()
                val left = right - underlayView.width
                val top = (it.top + (it.bottom - it.top - underlayView.height) / 2).toFloat()
                val bottom = top + underlayView.height
                clickRegion = RectF(left, top, right, bottom)
                c.save()
                c.translate(left, top)
                underlayView.draw(c)
                c.restore()
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, deleteRatio, dY, actionState, isCurrentlyActive)
    }

    /**
     * Drains the queue, calling notifyItemChanged for each position; if there is no adapter, the
     * positions are dropped.
     */
    @Synchronized
    private fun recoverSwipedItem() {
        while (recoverQueue.isNotEmpty()) {
            val pos = recoverQueue.poll() ?: continue
            recyclerView.adapter?.notifyItemChanged(pos)
        }
    }

    /**
     * ApplicationViewHolder rows cannot be swiped; all other rows use the left direction given to
     * the constructor.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is ApplicationViewHolder) 0 else super.getSwipeDirs(recyclerView, viewHolder)

    /**
     * A short drag completes the swipe: a 100 px underlay on a 600 px row gives 0.5 * 100 / 600 ≈
     * 0.083 of the width.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.5f * underlayView.width / viewHolder.itemView.width

    /**
     * A fling counts as a swipe at a tenth of the default speed.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = 0.1f * defaultValue

    /**
     * Raises the cap on fling velocity used for swipe detection fivefold.
     */
    override fun getSwipeVelocityThreshold(defaultValue: Float): Float = 5.0f * defaultValue
}
