/*
 * Runs one of two deferred fragment actions, chosen by the number fixed at construction. Action 0
 * follows the fragment's add-media navigation action; any other value shows a long toast with the
 * storage permission message. Both need the fragment to be attached, because requireView and
 * requireActivity throw otherwise.
 */
package app.alrinix;

import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.review.AlriNixFragment;

import dialog.FieldValueStep;

public final class AlriNixTask implements java.lang.Runnable {

    public final int action;
    public final AlriNixFragment fragment;

    public AlriNixTask(AlriNixFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = action;
        switch (i) {
            case 0:
                FieldValueStep addMediaAction = fragment.addMediaAction;
                View view = fragment.requireView();
                // An action id of -1 means there is no destination, so the navigation call is
                // skipped.
                if (addMediaAction.actionId != -1) {
                    Navigation.findNavController(view).navigate(addMediaAction.actionId, null);
                }
                break;
            default:
                // Every value other than 0 reaches this toast.
                android.widget.Toast.makeText(fragment.requireActivity(), com.chat.android.R.string.PermissionStorage, android.widget.Toast.LENGTH_LONG).show();
                break;
        }
    }
}
