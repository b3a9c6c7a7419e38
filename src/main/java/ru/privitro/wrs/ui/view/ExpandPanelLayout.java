/*
 * A card with a clickable title row that expands or collapses a content view and rotates an arrow
 * icon as it does. The content view is not known at inflation: the first click searches the root
 * layout's children for the view with the content id and caches it. Each toggle runs a content
 * expand or collapse animation and a half-turn arrow animation, both lasting 200 ms. While the
 * arrow turns, the title row's click listener is removed. When the turn ends, the arrow icon and
 * the collapse callback follow the content's visibility at that moment.
 */
package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.listeners.OnExpandChangeListener;
import ru.privitro.wrs.util.AnimationUtils;

public class ExpandPanelLayout extends CardView implements View.OnClickListener, Animation.AnimationListener {

    private static final long DURATION = 200L;

    private TextView title;
    private ImageView arrow;
    private View content;
    private View titleBlock;

    private OnExpandChangeListener listener;


    public ExpandPanelLayout(Context context) {
        super(context);
        init(null, context);
    }

    public ExpandPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public ExpandPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    /**
     * When the view is inflated from XML, the title text comes from the first styleable attribute.
     * The title field is looked up after that step, so setTitle works whether or not attributes
     * were given.
     */
    protected void init(AttributeSet attrs, Context context) {
        inflate(context, R.layout.expand_panel_view, this);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.ExpandPanelLayout);
            TextView title = findViewById(ru.privitro.wrs.R.id.title);
            title.setText(a.getString(0));
            a.recycle();
        }

        title = findViewById(ru.privitro.wrs.R.id.title);
        arrow = findViewById(R.id.arrowIcon);
        titleBlock = findViewById(R.id.titleBlock);
        titleBlock.setOnClickListener(this);
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    public void setOnExpandChangeListener(OnExpandChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // The lookup is lazy. If several children carry the content id, the last one wins. If none
        // does, the click does nothing and the lookup runs again on the next click.
        if (content == null) {
            LinearLayout rootView = findViewById(ru.privitro.barcode.R.id.root);
            for (int i = 0; i < rootView.getChildCount(); i++) {
                if (rootView.getChildAt(i).getId() == ru.privitro.wrs.R.id.content) {
                    content = rootView.getChildAt(i);
                }
            }
        }

        if (content != null) {
            Animation animation;
            // GONE means collapsed, so the panel expands; any other visibility, including
            // INVISIBLE, makes it collapse. onExpand fires before the animation starts, while
            // onCollapse waits for onAnimationEnd.
            if (content.getVisibility() == GONE) {

                if (listener != null) {
                    listener.onExpand();
                }

                animation = AnimationUtils.halfClockwise(DURATION);
                AnimationUtils.expandAnimation(DURATION, content, null);
            } else {
                animation = AnimationUtils.halfCounterClockwise(DURATION);
                AnimationUtils.collapseAnimation(DURATION, content, null);
            }
            animation.setAnimationListener(this);
            arrow.startAnimation(animation);
        }
    }

    /**
     * Returns false until a click has located content, even if the content is already visible.
     */
    public boolean isExpand() {
        return content != null && content.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Removing the listener stops a second toggle from starting while this one runs;
        // onAnimationEnd attaches it again.
        titleBlock.setOnClickListener(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (content != null) {
            if (content.getVisibility() == VISIBLE) {
                arrow.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
            } else {

                if (listener != null) {
                    listener.onCollapse();
                }
                arrow.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
            }
        }

        titleBlock.setOnClickListener(this);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
