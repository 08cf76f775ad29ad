/*
 * Builds AlertDialogHandle dialogs from the settings held in one DialogParams. Each setter writes
 * into params and returns the builder, so calls can be chained. create() reads params once and
 * applies the title, message, icon and buttons. It then adds either a list, built from an adapter
 * or from items, or a custom view. show() calls create() and displays the result.
 */
package app.click;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Builds the app's alert dialogs from DialogParams. */
public final class DialogBuilder {
    /**
     * Written by every setter and read by create(), so one builder can create several dialogs from
     * the same settings.
     */
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public final DialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public final DialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public final DialogBuilder setView(android.view.View view) {
        params.view = view;
        return this;
    }

    public final DialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    /**
     * Same as setCancelable.
     */
    public final DialogBuilder a(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public final DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public final DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The resource is resolved through the params' context at this call, so the text is fixed
        // here and not when the dialog is built.
        return setPositiveButton(params.context.getText(textId), listener);
    }

    public final DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public final DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getText(textId), listener);
    }

    /**
     * Values left null or 0 are skipped, so the dialog keeps its own default for them.
     */
    public final AlertDialogHandle create() {
        final DialogParams p = this.params;
        final AlertDialogHandle dialog = new AlertDialogHandle(p.context);
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        if (p.iconId != 0) {
            dialog.setIcon(p.iconId);
        }
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        ListAdapter adapter = p.adapter;
        // An adapter set on params wins over items. Items become a plain one-line list, or a
        // checkbox list when checkedItems is set.
        if (adapter == null && p.items != null) {
            int layout = p.checkedItems != null ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1;
            adapter = new ArrayAdapter<>(p.context, layout, p.items);
        }
        if (adapter != null) {
            final ListView list = new ListView(p.context);
            list.setAdapter(adapter);
            if (p.checkedItems != null) {
                list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                // Check marks are copied from checkedItems by position, starting at row 0.
                for (int i = 0; i < p.checkedItems.length; i++) {
                    list.setItemChecked(i, p.checkedItems[i]);
                }
            }
            list.setOnItemClickListener((parent, view, position, id) -> {
                // In multiple-choice mode a click only stores and reports the new check state. The
                // dialog stays open, and neither single-click listener is called.
                if (p.checkedItems != null) {
                    p.checkedItems[position] = list.isItemChecked(position);
                    if (p.multiChoiceClickListener != null) {
                        p.multiChoiceClickListener.onClick(dialog, position, list.isItemChecked(position));
                    }
                    return;
                }
                // itemClickListener takes precedence over clickListener when both are set.
                DialogInterface.OnClickListener listener = p.itemClickListener != null ? p.itemClickListener : p.clickListener;
                if (listener != null) {
                    listener.onClick(dialog, position);
                }
                // Without keepOpenOnClick, a row click closes the dialog even when no listener is
                // set.
                if (!p.keepOpenOnClick) {
                    dialog.dismiss();
                }
            });
            // A list replaces any custom view, so p.view is used only when no adapter results.
            dialog.setView(list);
        } else if (p.view != null) {
            dialog.setView(p.view);
        }
        // One flag sets both back-key cancelling and cancelling by a touch outside, so the two
        // cannot differ through this builder.
        dialog.setCancelable(p.cancelable);
        dialog.setCanceledOnTouchOutside(p.cancelable);
        return dialog;
    }

    public final AlertDialogHandle show() {
        AlertDialogHandle dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * Same as show.
     */
    public final AlertDialogHandle i() {
        return show();
    }
}
