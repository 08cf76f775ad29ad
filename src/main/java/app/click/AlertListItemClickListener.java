/*
 * Handles a click in a multi-choice alert list: it copies the ListView's checked state for the
 * clicked position into the params' checkedItems array, if there is one, then reports the position
 * and the new state to the params' multi-choice listener together with the dialog.
 */
package app.click;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import android.widget.ListView;

public final class AlertListItemClickListener implements AdapterView.OnItemClickListener {
	public final ListView listView;
	public final AlertDialogController controller;
	public final DialogParams params;

	public AlertListItemClickListener(DialogParams params, ListView listView, AlertDialogController controller) {
		this.params = params;
		this.listView = listView;
		this.controller = controller;
	}
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		final boolean[] t = this.params.checkedItems;
		final AbsListView list = this.listView;
		if (t != null) {
			t[i] = list.isItemChecked(i);
		}
		this.params.multiChoiceClickListener.onClick(this.controller.dialog, i, list.isItemChecked(i));
	}
}
