package app.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.android.R;
import com.chat.android.tabPages.TabControllerActivity;

/**
 * A list shown as one tab of the main screen (chats, calls, contacts).
 */
public abstract class BaseTabFragment<T> extends BaseListFragment<T> {

    public final TabControllerActivity getTabActivity() {
        return (TabControllerActivity) getActivity();
    }

    /**
     * Labels the tab's action button and puts the empty view, hidden, behind the tab's list and button.
     */
    public final void setupTabView(View root, String actionLabel) {
        View fab = root.findViewById(R.id.fab);
        if (fab != null && !actionLabel.isEmpty()) {
            fab.setContentDescription(actionLabel);
        }
        emptyView = new TextView(root.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) root).addView(emptyView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
