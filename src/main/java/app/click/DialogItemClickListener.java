/*
 * Routes list item clicks by kind: kind 0 treats owner as DialogParams and holder as the
 * AlertDialogController, and any other kind treats owner as a SpinnerPopupWindow.
 */
package app.click;

import android.view.View;
import android.widget.AdapterView;

import app.chat.conversation.SpinnerPopupWindow;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

	public final Object owner;
	public final Object holder;
	public final int kind;

	public DialogItemClickListener(int kind, Object owner, Object holder) {
		this.kind = kind;
		this.owner = owner;
		this.holder = holder;
	}
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		int kind = this.kind;
		Object owner = this.owner;
		switch (kind) {
			case 0 : {
				DialogParams params = (DialogParams)owner;
				params.itemClickListener.onClick(
						((AlertDialogController)holder).dialog, i);
				// The dialog closes after the listener runs unless keepOpenOnClick is set.
				if (!params.keepOpenOnClick) {
					((AlertDialogController)holder).dialog.dismiss();
					return;
				}
				break;
			}
			default:
				SpinnerPopupWindow spw = (SpinnerPopupWindow) this.owner;
				spw.spinner.setSelection(i);
				// The selection is set first, performItemClick runs only when a listener is
				// attached, and the popup is dismissed in every case.
				if (spw.spinner.getOnItemClickListener() != null) {
					spw.spinner.performItemClick(view, i, spw.adapter.getItemId(i));
				}
				spw.dismiss();
		}
	}
}
