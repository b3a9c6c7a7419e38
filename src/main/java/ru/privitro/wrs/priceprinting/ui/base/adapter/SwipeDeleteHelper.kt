/*
 * Adds swipe-to-reveal-delete to a RecyclerView: a row swiped left slides only as far as a delete
 * underlay plus a margin, and a tap on that underlay reports the row's adapter position to the
 * callback. onSwiped records the revealed row, onChildDraw paints the underlay and stores its
 * bounds in clickRegion, and the item touch listener sends touches on that row to the tap
 * detector. A touch on any other row restores the revealed one. Rows to restore are queued in
 * recoverQueue and redrawn through notifyItemChanged. Call attach before use; after detach the
 * recyclerView getter throws.
 */
package ru.privitro.wrs.priceprinting.ui.base.adapter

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
import ru.privitro.wrs.priceprinting.R

/**
 * Only left swipes are enabled and dragging is off; onDeleteItemClick receives the adapter
 * position held in swipedPos.
 */
class SwipeDeleteHelper(context: Context, private val onDeleteItemClick: (Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val underlayView: View
    private val marginBetween: Float
    /**
     * Adapter position of the row left open; a negative value means none.
     */
    private var swipedPos = -1
    /**
     * Underlay bounds from the last left-swipe frame, in the coordinates onChildDraw draws with;
     * null when no row is open.
     */
    private var clickRegion: RectF? = null

    // Positions waiting to be redrawn; a position is queued at most once
    private val recoverQueue = object : LinkedList<Int>() {
        override fun add(element: Int): Boolean {
            return if (contains(element)) false else super.add(element)
        }
    }

    init {
        // The view is never attached to a window, so it is measured and laid out by hand as a d by
        // d square; without this its size would be zero and draw would paint nothing.
        val v = View.inflate(context, R.layout.view_pp_undelay_delete, null)
        val d = context.resources.getDimension(R.dimen.pp_delete_item_width_height).toInt()
        v.measure(
            View.MeasureSpec.makeMeasureSpec(d, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(d, View.MeasureSpec.EXACTLY)
        )
        v.layout(0, 0, d, d)
        underlayView = v
        marginBetween = context.resources.getDimension(R.dimen.pp_delete_item_margin)
    }

    private var _recyclerView: RecyclerView? = null
    private val recyclerView: RecyclerView
        get() = _recyclerView ?: throw IllegalStateException("RecyclerView was detached from Helper!")

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (e != null && swipedPos > -1) {
                    val r = clickRegion
                    if (r != null && r.contains(e.x, e.y)) {
                        onDeleteItemClick.invoke(swipedPos)
                        return true
                    }
                }
                return false
            }
        })

    private val itemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // With no row open, touches always pass through to normal scrolling and swiping.
            if (swipedPos < 0) return false
            clickRegion?.let { r ->
                val holder = rv.findViewHolderForAdapterPosition(swipedPos)
                holder?.let { h ->
                    val rect = Rect()
                    // Global visible bounds are screen coordinates, so they are compared with rawY
                    // rather than y.
                    h.itemView.getGlobalVisibleRect(rect)
                    if (e.action == MotionEvent.ACTION_DOWN ||
                        e.action == MotionEvent.ACTION_UP ||
                        e.action == MotionEvent.ACTION_MOVE) {
                        if (rect.top < e.rawY && rect.bottom > e.rawY) {
                            // Events go to the tap detector only when the row's visible right edge
                            // lies left of the underlay region.
                            if (rect.right < r.left) {
                                // Returns true, and so intercepts, only for a tap inside
                                // clickRegion; other events still pass through.
                                return gestureDetector.onTouchEvent(e)
                            }
                        } else {
                            // Touch outside the swiped row: restore it
                            recoverQueue.add(swipedPos)
                            swipedPos = -1
                            clickRegion = null
                            recoverSwipedItem()
                        }
                    }
                }
            }

            return false
        }
    }

    private val itemTouchHelper = ItemTouchHelper(this)

    /**
     * The touch listener is added before the ItemTouchHelper attaches its own, so it sees each
     * touch first.
     */
    fun attach(recyclerView: RecyclerView) {
        _recyclerView = recyclerView
        recyclerView.addOnItemTouchListener(itemTouchListener)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    fun detach() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        itemTouchHelper.attachToRecyclerView(null)
        _recyclerView = null
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.adapterPosition
        // Opening a different row queues the previously open one to be closed.
        if (swipedPos != pos) recoverQueue.add(swipedPos)

        swipedPos = pos
        recoverSwipedItem()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val pos = viewHolder.adapterPosition
        val iv = viewHolder.itemView

        // Limit the swipe distance to the width of the delete underlay
        val width = underlayView.width + marginBetween
        // Scales dX into the underlay width: with a 1000 px row, 100 px underlay and 20 px margin,
        // a full swipe of dX = -1000 moves the row only -120 px.
        val translationX = dX * width / iv.width

        // A row without an adapter position records it and draws nothing, not even the row's own
        // translation.
        if (pos < 0) {
            swipedPos = pos
            return
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val right = iv.right.toFloat()
            val left = right - underlayView.width
            // Centres the underlay vertically: a row from 200 to 300 with a 60 px underlay gives
            // top 200 + 40 / 2 = 220.
            val top = (viewHolder.itemView.top +
                    (viewHolder.itemView.bottom - viewHolder.itemView.top - underlayView.height) / 2).toFloat()
            val bottom = top + underlayView.height
            clickRegion = RectF(left, top, right, bottom)
            c.run {
                // Save and restore keep the translate from shifting whatever is drawn after the
                // underlay.
                save()
                translate(left, top)
                underlayView.draw(c)
                restore()
            }
        }

        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    @Synchronized
    private fun recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            // Entries polled while the adapter is null are dropped, not kept for later.
            val pos = recoverQueue.poll() ?: continue
            val adapter = recyclerView.adapter ?: continue
            adapter.notifyItemChanged(pos)
        }
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // Half the underlay width as a fraction of row width: 50 / 1000 = 0.05 for the sizes
        // above.
        return (underlayView.width * 0.5f) / viewHolder.itemView.width
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // Lowers the fling speed needed to count as a swipe to a tenth of the default.
        return defaultValue * 0.1f
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        return defaultValue * 5f
    }
}
