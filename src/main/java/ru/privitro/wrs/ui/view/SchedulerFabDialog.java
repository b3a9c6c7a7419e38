/*
 * A title-less dialog offering up to three create actions. Each tap calls a protected hook, which
 * is empty here, and then closes the dialog.
 */
package ru.privitro.wrs.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.Collection;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.scheduler.CreateDialogItem;

public class SchedulerFabDialog extends Dialog implements android.view.View.OnClickListener {

	public SchedulerFabDialog(Context context, Collection<CreateDialogItem> items) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scheduler_fab_dialog);
		// The checklist row is always clickable. The template-task and task rows are shown and
		// wired only when items contains them, so a null items leaves just the checklist.
		findViewById(R.id.checklist_ll).setOnClickListener(this);

		if (items != null) {
			if (items.contains(CreateDialogItem.TEMPLATE_TASK)) {
                LinearLayout templateTaskLayout = (LinearLayout)findViewById(R.id.template_task_ll);
                templateTaskLayout.setVisibility(View.VISIBLE);
                templateTaskLayout.setOnClickListener(this);
			}

			if (items.contains(CreateDialogItem.TASK)) {
                LinearLayout taskLayout = (LinearLayout)findViewById(R.id.task_ll);
                taskLayout.setVisibility(View.VISIBLE);
                taskLayout.setOnClickListener(this);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.task_ll) {
			taskClicked();
		} else if (v.getId() == R.id.template_task_ll) {
			templateTaskClicked();
		} else if (v.getId() == R.id.checklist_ll) {
			checkClicked();
		}
		// The dialog closes after any click, including one from a view that matches none of the
		// ids.
		dismiss();
	}

	/**
	 * These hooks are empty here, so a tap only closes the dialog unless a subclass overrides
	 * them.
	 */
	protected void checkClicked() {
	}

	protected void templateTaskClicked() {
	}

	protected void taskClicked() {
	}
}
