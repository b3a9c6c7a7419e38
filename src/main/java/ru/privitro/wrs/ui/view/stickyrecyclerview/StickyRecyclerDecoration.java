/*
 * Draws group headers over a RecyclerView from the adapter's header ids: rows sharing an id share
 * one header, and a group starts wherever the id differs from the previous row's. getItemOffsets
 * reserves a header's height above each group's first row, and onDrawOver paints headers into that
 * space. One header holder is kept per id and bound and measured on each use.
 */
package ru.privitro.wrs.ui.view.stickyrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the header of each group of rows above the group's first row; the header of the top
 * group stays at the top of the list while its rows scroll under it.
 */
public class StickyRecyclerDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerAdapter adapter;
    /**
     * One holder per distinct header id, kept for the life of the decoration.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyRecyclerDecoration(StickyRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
            // The header is bound and measured first, so the reserved gap matches its current
            // height.
            outRect.set(0, header(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        long lastHeaderId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            long headerId = adapter.getHeaderId(position);
            // The first visible child always gets a header, whatever its group; later children get
            // one only when their id differs from the last one drawn.
            if (i > 0 && headerId == lastHeaderId) continue;
            lastHeaderId = headerId;
            View header = header(parent, position).itemView;
            // Example: with a 40 px header, a top row at -100 gives max(0, -140) = 0, so the
            // header stays pinned at the top; a group starting at 60 gets its header at 20, in the
            // gap getItemOffsets left.
            int top = Math.max(0, child.getTop() - header.getHeight());
            canvas.save();
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isFirstOfGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        // Bound and measured on each use, so changed data or a resized list is never drawn stale.
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // The header gets the list's width less its padding and any height it wants, then is laid
        // out at 0,0 so onDrawOver can place it by translating the canvas.
        header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }

}
