package app.click;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/** What a DialogBuilder has been told to show; create() turns it into a dialog. */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /** A drawable shown beside the title; 0 for none. */
    public int iconId;
    public boolean cancelable = true;
    /** Rows of a list dialog: items as text, or an adapter, which wins when both are set. */
    public CharSequence[] items;
    public ListAdapter adapter;
    /** Called with the row clicked; the dialog closes after it unless keepOpenOnClick is set. */
    public DialogInterface.OnClickListener clickListener;
    public DialogInterface.OnClickListener itemClickListener;
    public boolean keepOpenOnClick;
    /** Rows of a multiple-choice list, kept in step with the rows' check marks. */
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
