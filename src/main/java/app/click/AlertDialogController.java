/*
 * Holds the state an alert dialog is built from: title, message, list, custom view and up to three
 * buttons, with layout resources read from the alertDialogStyle theme attribute. setButton stores
 * each button's label and, when a listener is given, a Message from dialogHandler whose what is
 * the button constant. A later click can then go through WeakHandler, which calls the listener
 * with the dialog. The static helpers work on views: hasTextEditor searches a view tree,
 * updateScrollIndicators shows or hides arrows, and inflateContainer picks a panel and inflates
 * it.
 */
package app.click;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import app.styleable.StyleableAttrs;

import com.chat.android.R;

public final class AlertDialogController {
	public final Context context;
	public final AppCompatDialog dialog;
	public final Window window;
	public CharSequence title;
	public CharSequence message;
	public ListView listView;
	public View customView;
	public int iconId;
	public Drawable icon;
	public ImageView iconView;
	public TextView titleView;
	public TextView messageView;
	public Button positiveButton;
	public CharSequence positiveButtonText;
	public Message positiveButtonMessage;
	public Drawable positiveButtonIcon;
	public Button negativeButton;
	public CharSequence negativeButtonText;
	public Message negativeButtonMessage;
	public Drawable negativeButtonIcon;
	public Button neutralButton;
	public CharSequence neutralButtonText;
	public Message neutralButtonMessage;
	public Drawable neutralButtonIcon;
	public NestedScrollView scrollView;
	public int selectedIndex;

	public final int buttonPanelId;
	public final int buttonLayoutId;
	public final int listItemLayoutId;
	public final int listLayoutId;
	public final boolean showTitle;
	public View customPanel;
	public boolean setupDone;
	public ListAdapter listAdapter;
	public int checkedItem;
	public final int buttonSpacing;
	public final int layoutId;
	public final ClickRouter buttonHandler;
	public final WeakHandler dialogHandler;

	public AlertDialogController(Context context, AppCompatDialog d, Window window) {
		this.setupDone = false;
		this.selectedIndex = 0;
		// -1 means no checked list item, because position 0 is a real item.
		this.checkedItem = -1;
		this.buttonHandler = new ClickRouter(this, 0);
		this.context = context;
		this.dialog = d;
		this.window = window;
		// The handler keeps only a weak reference to the dialog, so queued button messages do not
		// keep the dialog alive.
		this.dialogHandler = new WeakHandler(d);
		// Attributes are read by index into StyleableAttrs.attrSetE; a missing resource id reads
		// as 0 and a missing showTitle reads as true.
		final TypedArray obtainStyledAttributes = context
				.obtainStyledAttributes(null, StyleableAttrs.attrSetE, R.attr.alertDialogStyle, 0);

		this.layoutId = obtainStyledAttributes
				.getResourceId(0,
						0);
		obtainStyledAttributes.getResourceId(
				2,
				0);
		this.buttonLayoutId = obtainStyledAttributes
				.getResourceId(4,
						0);
		this.listItemLayoutId = obtainStyledAttributes
				.getResourceId(5,
						0);
		this.listLayoutId = obtainStyledAttributes
				.getResourceId(7,
						0);
		this.buttonPanelId = obtainStyledAttributes
				.getResourceId(3,
						0);
		this.showTitle = obtainStyledAttributes
				.getBoolean(6, true);
		this.buttonSpacing = obtainStyledAttributes
				.getDimensionPixelSize(1,
						0);
		// Every read comes before recycle, because the TypedArray must not be used after it goes
		// back to the pool.
		obtainStyledAttributes.recycle();
		d.getDelegate().requestWindowFeature(1);
	}

	/**
	 * Depth-first search: the view itself is tested first, then each child from the last index
	 * down to 0, stopping at the first match; a leaf that is not a text editor gives false.
	 */
	public static boolean hasTextEditor(View view) {
		if (view.onCheckIsTextEditor()) {
			return true;
		}
		if (!(view instanceof ViewGroup)) {
			return false;
		}
		final ViewGroup viewGroup = (ViewGroup) view;
		int i = viewGroup.getChildCount();
		while (i > 0) {
			--i;
			if (hasTextEditor(viewGroup.getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden arrow keeps its space; a
	 * null arrow is skipped.
	 */
	public static void updateScrollIndicators(final View view, final View upArrow, final View downArrow) {
		int n = 4;
		if (upArrow != null) {
			upArrow.setVisibility(view.canScrollVertically(-1) ? 0 : 4);
		}
		if (downArrow != null) {
			if (view.canScrollVertically(1)) {
				n = 0;
			}
			downArrow.setVisibility(n);
		}
	}

	/**
	 * When view is null, the fallback view2 is used as is, or inflated if it is a ViewStub;
	 * otherwise view2 is detached from its parent and view is used. A null result stays null, and
	 * a result that is not a ViewGroup throws ClassCastException.
	 */
	public static ViewGroup inflateContainer(final View view, final View view2) {
		if (view == null) {
			View inflate = view2;
			if (view2 instanceof ViewStub) {
				inflate = ((ViewStub) view2).inflate();
			}
			return (ViewGroup) inflate;
		}
		if (view2 != null) {
			final ViewParent parent = view2.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view2);
			}
		}
		View inflate2 = view;
		if (view instanceof ViewStub) {
			inflate2 = ((ViewStub) view).inflate();
		}
		return (ViewGroup) inflate2;
	}

	public final void setButton(final int whichButton, final CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
		Message obtainMessage = null;
		if (onClickListener != null) {
			obtainMessage = this.dialogHandler.obtainMessage(whichButton, onClickListener);
		}
		// Only the three DialogInterface button constants are accepted and any other value throws.
		// Setting the text clears any icon set earlier for that button, and a null listener leaves
		// the message null.
		switch (whichButton) {
			default: {
				throw new IllegalArgumentException("Button does not exist");
			}
			case DialogInterface.BUTTON_NEUTRAL: {
				this.neutralButtonText = charSequence;
				this.neutralButtonMessage = obtainMessage;
				this.neutralButtonIcon = null;
				break;
			}
			case DialogInterface.BUTTON_NEGATIVE: {
				this.negativeButtonText = charSequence;
				this.negativeButtonMessage = obtainMessage;
				this.negativeButtonIcon = null;
				break;
			}
			case DialogInterface.BUTTON_POSITIVE: {
				this.positiveButtonText = charSequence;
				this.positiveButtonMessage = obtainMessage;
				this.positiveButtonIcon = null;
				break;
			}
		}
	}
}
