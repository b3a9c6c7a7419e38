/*
 * Renders one NodeItem as a tree row with a checkbox, its text and an expand arrow, and keeps the
 * checkbox and the model's selection in step both ways. A user tap goes through setSelected with
 * deep propagation, then posts a NodeSelectionEvent on the default EventBus. A model change made
 * elsewhere reaches the checkbox through the SelectionListener installed here. toggle uses
 * arrowIcon, so it works only after createNodeView has run.
 */
package ru.privitro.wrs.manualTasks.responsible;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.event.NodeSelectionEvent;

public class NodeItemHolder extends TreeNode.BaseNodeViewHolder<NodeItem> {

    private CheckBox nodeSelector;
    private ImageView arrowIcon;

    public NodeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, NodeItem value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_selectable_node, null, false);

        TextView nodeValue = (TextView) view.findViewById(R.id.node_value);
        nodeValue.setText(value.getTextAttribute());

        // The listener reads nodeSelector when it fires, not when it is created, so it sees the
        // checkbox found just below.
        value.setListener(new NodeItem.SelectionListener() {
            @Override
            public void setSelected(boolean selected) {
                nodeSelector.setChecked(selected);
            }
        });

        nodeSelector = (CheckBox) view.findViewById(R.id.node_selector);

        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // при первоначальном создании работать не будет
                if (value.isSelected() == isChecked) return;

                // Deep selection cascades to every descendant, and a deselection also clears each
                // selected ancestor through NodeItem's unSelectParent.
                value.setSelected(isChecked, true);

                EventBus.getDefault().post(new NodeSelectionEvent());
            }
        });


        // Non-selectable items get a disabled checkbox, so their state can only change through the
        // model.
        nodeSelector.setEnabled(value.isSelectable());
        nodeSelector.setChecked(value.isSelected());


        arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);

        if (!node.isLeaf()) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            // A leaf shows no arrow: at level 0 it is removed from the layout, and deeper it keeps
            // its space so the text stays indented like its siblings.
            arrowIcon.setVisibility(node.getLevel() == 0 ? View.GONE : View.INVISIBLE);
        }

        float padding = nodeSelector.getResources().getDimension(R.dimen.manual_tasks_tree_padding);
        // The arrow's left margin grows with depth: a 20 px dimension at level 3 gives a 60 px
        // margin.
        float padding_arrow = padding * node.getLevel();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) padding_arrow, 0, 0, 0);
        arrowIcon.setLayoutParams(params);

        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowIcon.setImageResource(active ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
    }
}
