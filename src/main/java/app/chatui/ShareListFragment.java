/*
 * Shows a selectable contact list for sharing, tied to a share screen that it either finds as the
 * application's current activity or starts fresh. onCreateView wires the views and hides the names
 * strip and the send button. setupAdapter creates the ShareListAdapter, and updateNameLabel
 * rebuilds the label and the send action from the adapter's selection. onStop empties the
 * adapter's items and selection so the next visit starts with nothing chosen. refreshEmptyState
 * attaches a ContactsTabObserver only while no live results are held.
 */
package app.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.share.ShareActivity;
import com.chat.android.util.view.CircleColorImageView;

import app.base.BaseListFragment;
import app.chat.ui.ClickActionListener;
import app.alrinix.ActionHandler;
import app.realm.mapping.GroupActionDispatcher;
import app.share2.ShareListAdapter;
import share.ContactIndex;
import ui.net.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class ShareListFragment extends BaseListFragment<ContactIndex> {
	public static final int DEFAULT_FLAG = 0; 
	public ShareActivity shareActivity;
	public ShareActivity selectedActivity;
	public TextView namesText;
	public CircleColorImageView sendButton;
	public ShareListAdapter shareAdapter;
	/**
	 * Created once per fragment and passed to every ShareListAdapter that setupAdapter builds.
	 */
	public final ActionHandler shareCallbacks = new ActionHandler(this); 
	public HorizontalScrollView scrollView;
	public boolean loading = false; 
	
	/**
	 * The names strip and the send button always appear or hide together, and GONE also frees
	 * their layout space.
	 */
	public final void setButtonsVisible(boolean show) {
		scrollView.setVisibility((show ? View.VISIBLE : View.GONE));
		sendButton.setVisibility((show ? View.VISIBLE : View.GONE));
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		
		View fragmentView = inflater.inflate(R.layout.share_list_fragment, container, false);
		
		namesText = fragmentView.findViewById(R.id.userNames);
		namesText.setMovementMethod(new ScrollingMovementMethod());
		
		sendButton = fragmentView.findViewById(R.id.sendButton);
		ViewUtils.mirrorIfRtl(getContext(), sendButton);
		
		scrollView = fragmentView.findViewById(R.id.scrollView);
		setButtonsVisible(false);
		
		recyclerView = fragmentView.findViewById(R.id.recyclerView);
		
		// Looked up only when not already set, so a fragment that was given its share activity
		// keeps it.
		if (shareActivity == null) {
			String screen = MyApplication.getInstance().screenName;
			// The current activity is cast only when the application reports the share screen by
			// name, so the cast matches its type.
			if (screen.equals("ShareActivity")) {
				shareActivity = (ShareActivity) MyApplication.getInstance().currentActivity;
				selectedActivity = shareActivity; 
			}
			
			// No running share screen to attach to, so start one
			if (shareActivity == null) {
				Intent intent = new Intent(MyApplication.getAppContext(), ShareActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		
		setupRecyclerView(true, false, true);
		
		return fragmentView;
	}
	
	public final void updateNameLabel() {
		// Both lists are copied, and the copy of the selection goes to the send listener, so
		// clearing the adapter in onStop leaves an already registered listener's list unchanged.
		List<String> selectedItems = new LinkedList<>(shareAdapter.selectedIds);
		List<String> names = new LinkedList<>(shareAdapter.items);
		if (selectedItems.isEmpty()) {
			namesText.setText("");
			setButtonsVisible(false);
			return;
		}

		StringBuilder builder = new StringBuilder();
		// Joins every entry of the adapter's items with a comma and a space and adds no trailing
		// separator, so items A, B and C give "A, B, C".
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			if (i != names.size() - 1) {
				builder.append(name);
				builder.append(", ");
			} else {
				builder.append(name);
			}
		}
		namesText.setText(builder.toString());

		setButtonsVisible(true);

		sendButton.setEnabled(true);
		// Re-registered on each update so that a click always carries the latest selection.
		sendButton.setOnClickListener(new ClickActionListener(12, this, selectedItems));
	}

	@Override
	public final void onStop() {
		super.onStop();
		shareAdapter.items.clear();
		shareAdapter.selectedIds.clear();
		shareAdapter.position = 0;
		namesText.setText("");
		setButtonsVisible(false);
	}
	
	@Override
	public final void loadData() { 
		loadQuery(new GroupActionDispatcher(3), true);
	}
	
	@Override
	public final void setupAdapter() {
		// An adapter that is already in place and tagged "c" is kept; in every other case a new
		// ShareListAdapter replaces it.
		if (recyclerView.getAdapter() != null && realmAdapter != null) {
			if (realmAdapter.getTag().equals("c")) {
				return;
			}
		}
		
		shareAdapter = new ShareListAdapter(shareActivity, this, shareCallbacks);
		
		recyclerView.setAdapter(shareAdapter);
		realmAdapter = shareAdapter;
	}

	@Override
	public final void refreshEmptyState() {
		f0();
		prepareList();
		
		// The observer is set and observation started only while no live results are held, so
		// repeated calls do not attach a second one.
		if (liveResults == null) {
			setResultsObserver(new ContactsTabObserver(this, 0));
			startObserving(true);
		}
	}
}
