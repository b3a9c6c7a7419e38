/*
 * Adds swipe-left-to-reveal-delete behaviour to a RecyclerView. A swipe does not move the row off
 * screen: the row slides just far enough to uncover a delete underlay drawn beside it and stays
 * open, and a tap inside that underlay reports the row's adapter position to onDeleteItemClick.
 * The ItemTouchHelper callbacks record the open row in swipedPos and the underlay bounds in
 * clickRegion. An item touch listener routes taps and closes the row when a touch lands outside
 * it. Rows to close are queued and redrawn through the adapter. attach must be called before any
 * swipe, and detach releases the RecyclerView.
 */
package ru.privitro.wrs.supplies.ui.localRegistartions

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
import ru.privitro.wrs.supplies.R

class SwipeDeleteHelper(
    context: Context,
    private val onDeleteItemClick: (index: Int) -> Unit
) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {


    /**
     * Measured and laid out by hand at a fixed square size, so it can be drawn straight onto the
     * item canvas without belonging to any view hierarchy.
     */
    private val underlayView: View = View.inflate(context, R.layout.sup_view_delete_underlay, null).apply {
        val layoutSize = context.resources.getDimension(R.dimen.sup_delete_item_width_height).toInt()
        measure(
            View.MeasureSpec.makeMeasureSpec(layoutSize, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(layoutSize, View.MeasureSpec.EXACTLY)
        )
        layout(0, 0, layoutSize, layoutSize)
    }

    private val marginBetween = context.resources.getDimension(R.dimen.sup_delete_item_margin)

    private var clickRegion: RectF? = null
    /**
     * -1 means no row is open; onChildDraw can also store other negative adapter positions.
     */
    private var swipedPos = -1

    /**
     * Skips duplicates, so one drain of the queue notifies each position only once.
     */
    private val recoverQueue = object : LinkedList<Int>() {
        override fun add(element: Int): Boolean {
            if (contains(element)) {
                return false
            }
            return super.add(element)
        }
    }

    private val gestureDetector = GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            // A tap counts only while a row is open and the tap lies inside the underlay bounds
            // last drawn.
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                e?.let { event ->
                    if (swipedPos > -1) {
                        clickRegion?.apply {
                            if (contains(event.x, event.y)) {
                                onDeleteItemClick.invoke(swipedPos)
                                return true
                            }
                        }
                    }
                }
                return false
            }
        })

    private var _recyclerView: RecyclerView? = null

    /**
     * Throws if used before attach or after detach.
     */
    private val recyclerView: RecyclerView
        get() = _recyclerView ?: throw IllegalStateException("RecyclerView was detached from Helper!")

    private val itemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (swipedPos < 0) return false

            clickRegion?.apply {
                rv.findViewHolderForAdapterPosition(swipedPos)?.apply {
                    val r = Rect()
                    itemView.getGlobalVisibleRect(r)
                    if (e.action == MotionEvent.ACTION_DOWN
                        || e.action == MotionEvent.ACTION_UP
                        || e.action == MotionEvent.ACTION_MOVE
                    ) {
                        // Touches inside the open row's vertical band go to the gesture detector.
                        // Touches above or below it queue the row for closing and clear the open
                        // state.
                        if (r.top < e.rawY && r.bottom > e.rawY) {
                            if (r.right < left) {
                                return gestureDetector.onTouchEvent(e)
                            }
                        } else {
                            recoverQueue.add(swipedPos)
                            clickRegion = null
                            swipedPos = -1
                            recoverSwipedItem()
                            return false
                        }
                    }
                }
            }
            return false
        }
    }

    private val itemTouchHelper = ItemTouchHelper(this)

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

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.adapterPosition
        // Swiping a different row queues the previously open one so that only one row stays open.
        if (swipedPos != pos) recoverQueue.add(swipedPos)
        swipedPos = pos
        recoverSwipedItem()
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val viewPos = viewHolder.adapterPosition
        val itemView = viewHolder.itemView
        // Scales the finger offset down to the underlay width plus margin. For example, with a 100
        // px underlay, a 16 px margin and a 1000 px row, dX = -1000 gives -116, so the row stops
        // beside the underlay.
        val dXDesired = (underlayView.width + marginBetween) * dX / itemView.width

        // The holder has no adapter position, so nothing is drawn and its position is stored.
        if (viewPos < 0) {
            swipedPos = viewPos
            return
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val right = itemView.right.toFloat()
            val left = right - underlayView.width
            // Centres the underlay vertically within the row.
            val top = viewHolder.itemView.top.toFloat() + (viewHolder.itemView.bottom - viewHolder.itemView.top - underlayView.height) / 2
            val bottom = top + underlayView.height
            clickRegion = RectF(left, top, right, bottom)

            c.save()
            c.translate(left, top)
            underlayView.draw(c)
            c.restore()
        }

        super.onChildDraw(c, recyclerView, viewHolder, dXDesired, dY, actionState, isCurrentlyActive)
    }

    @Synchronized
    private fun recoverSwipedItem() {
        while (recoverQueue.isNotEmpty()) {
            val pos = recoverQueue.poll() ?: continue
            this.recyclerView.adapter?.notifyItemChanged(pos)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Drag is disabled, so items are never reordered.
        return false
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // Half the underlay width as a fraction of the row. A 100 px underlay on a 1000 px row
        // gives 0.05.
        return .5f * underlayView.width / viewHolder.itemView.width
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // Lowers the fling speed needed to count as a swipe to a tenth of the default.
        return defaultValue * 0.1f
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        return defaultValue * 5f
    }
}
