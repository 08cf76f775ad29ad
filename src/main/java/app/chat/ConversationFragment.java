package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ChatAdapter;
import app.base.BaseListFragment;
import app.call6.ContactLookup;
import app.chat.model.ChatUser;
import app.chat.ui.ClickActionListener;
import app.model2.Message2;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.tabPages.util.UnknownSenderView;
import data.ResultsUpdate;

/**
 * The conversation screen's message list for one talker (a user or a group), oldest first,
 * kept at the newest message. The activity retargets it with updateTracking(true).
 */
public class ConversationFragment extends BaseListFragment<Message2> {
    /**
     * The certificate type and digest name of the SMS sign-up request (call6.CallManager
     * buildSmsRequest). The original kept them as hidden byte strings whose values are not in the
     * first commit; they stay empty, so that request fails at run time instead of guessing them.
     */
    public static final byte[] CERT_TYPE = new byte[0];
    public static final byte[] DIGEST_TYPE = new byte[0];
    public ConversationActivity activity;
    public ChatAdapter adapter;
    public ActionMode actionMode;
    public ConversationMenu menuHelper;
    /** The date shown over the list; dropped when the talker changes. */
    public String dateHeader;
    public View loadingView;
    public View contentView;
    public String talkerId;
    public String talkerName;
    public boolean isGroup;
    public boolean isSavedPhoneBook;
    public boolean isForeign;
    public int lastMessageCount;
    /** A popup the list shows over the messages; while one is open the overflow popup stays shut. */
    public PopupWindow menuPopup;
    /** Over the messages of a talker known only by number: adds the number to the contacts. */
    public UnknownSenderView unknownSenderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && talkerId == null) {
            talkerId = args.getString("talkerId");
            talkerName = args.getString("talkerName");
            isGroup = args.getBoolean("isGroup");
            isSavedPhoneBook = args.getBoolean("isSavedPhoneBook");
            isForeign = args.getBoolean("isForeign");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        contentView = recyclerView;
        loadingView = view.findViewById(R.id.loadingView);
        unknownSenderView = view.findViewById(R.id.unknownSenderView);
        showUnknownSender();
        setupRecyclerView(true, false, false);
        layoutManager.setStackFromEnd(true);
        return view;
    }

    /** The talker's messages, oldest first. */
    @Override
    public void loadData() {
        String id = talkerId;
        loadQuery(realm -> realm.where(Message2.class).equalTo("talkerId", id).y("messageTime", 1), true);
    }

    @Override
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new ChatAdapter(this);
        }
        realmAdapter = adapter;
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshEmptyState() {
        f0();
        prepareList();
        if (liveResults == null) {
            setResultsObserver(update -> {
                ResultsUpdate results = (ResultsUpdate) update;
                adapter.setData(results == null ? null : results.results, new app.sync3.ConversationMenuHandler(results, 29));
                lastMessageCount = adapter.itemCount();
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                onLastItemChanged();
            });
        }
    }

    /** Runs the talker's query again, for a new or the same talker. */
    public final void updateTracking(boolean now) {
        pendingQuery = null;
        liveResults = null;
        models = null;
        lastMessageCount = 0;
        if (adapter != null) {
            adapter.selectedItems.clear();
            adapter.models = null;
        }
        if (recyclerView != null) {
            refreshEmptyState();
            startObserving(now);
        }
    }

    /** Keeps the newest message in view. */
    public final void onLastItemChanged() {
        if (recyclerView != null && adapter != null && adapter.itemCount() > 0) {
            recyclerView.scrollToPosition(adapter.itemCount() - 1);
        }
    }

    /** Notes whether the talker is in the phone book and foreign, and redraws the rows. */
    public final void updateUnknownSender(boolean isSavedPhoneBook, boolean isForeign) {
        this.isSavedPhoneBook = isSavedPhoneBook;
        this.isForeign = isForeign;
        showUnknownSender();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A talker outside the phone book whose number the app keeps (an unknown sender) gets the bar
     * that adds the number to the contacts (ClickActionListener kind 13).
     */
    private void showUnknownSender() {
        ChatUser user = unknownSenderView == null || isGroup || isSavedPhoneBook || activity == null ? null
                : ContactLookup.findContactByMemberId(talkerId, activity.getRealm());
        String phone = user == null ? null : user.getPhoneNumber();
        if (unknownSenderView != null) {
            unknownSenderView.setVisibility(phone == null || phone.isEmpty() ? View.GONE : View.VISIBLE);
            unknownSenderView.addToContacts.setOnClickListener(new ClickActionListener(13, unknownSenderView, phone));
        }
    }

    /** Redraws the rows, so each row's key (DH) details show as they are now. */
    public final void updateDhInfoVisibility() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final ConversationMenu getMenuHelper() {
        if (menuHelper == null) {
            menuHelper = new ConversationMenu(this);
        }
        return menuHelper;
    }

    /** The actions on the conversation's messages, such as deleting them all. */
    public final ConversationMenu getMessageActions() {
        return getMenuHelper();
    }

    public final ConversationActivity getConversationActivity() {
        return activity;
    }

    public final ConversationActivity getHostActivity() {
        return activity;
    }

    public final ActionMode getActionMode() {
        return actionMode;
    }
}
