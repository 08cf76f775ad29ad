/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. It picks the
 * behaviour by actionType and casts the three Object slots to whatever that branch needs. Branch 0
 * opens a URL and dismisses a dialog, while branches 1 and 4 toggle row selection during an action
 * mode and refresh the menu. Branch 2 launches member selection for a group, branch 3 toggles a
 * share recipient with a cap of five, and every other value checks and sends a review. All four
 * fields are final, so every effect lands on the fragments, adapters and views passed in.
 */
package app.chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;

import com.chat.android.share.ShareActivity;
import app.call5.ReviewBar;
import app.chat.ConversationFragment;
import app.chat.ConversationMenu;
import app.chatui.ChatTabFragment;
import app.chatui.GroupMenuHelper;
import app.chatui.ShareListFragment;
import app.click.AlertDialogHandle;
import app.click.SnackbarBuilder;
import share.ContactIndex;
import app.conversation.listeners.MessageProvider;
import app.dispatch.RealmQueryHelper;
import app.group4.GroupInfo;
import logging.AppLog;
import app.alrinix.ActionHandler;
import app.model2.LastMessage;
import app.model2.Message2;
import app.share2.ItemViewHolder;
import app.share2.ShareListAdapter;
import app.tabs.adapters.LastMessageAdapter;
import app.tabs.adapters.LastMessageViewHolder;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;
import com.chat.android.group.ui.model.SelfMemberItem;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.tabPages.model.LastMessageItem;
import com.chat.android.tabPages.model.ShareListItem;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.RealmQuery;
import io.realm.n0_2;
import io.realm.RealmObject;

import java.util.AbstractCollection;
import java.util.ArrayList;


public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: values 0 to 4 have their own case, and any other value,
     * including a negative one, falls to the review-bar case.
     */
    public final int actionType;
    /**
     * The meaning of target, context and extra changes per branch, and a caller must pass the
     * exact types the chosen branch casts to or onClick throws ClassCastException. In branch 0,
     * for example, they are the URL string, the Activity and the AlertDialogHandle.
     */
    public final Object target;
    public final Object context;
    public final Object extra;

    /**
     * Takes actionType as the last argument, unlike the field order.
     */
    public ActionClickListener(Object target, Object context, Object extra, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                // The dialog is dismissed only after startActivity returns, so if startActivity
                // throws, for example ActivityNotFoundException when nothing handles the URL, the
                // dismiss is never reached.
                String url = (String) target;
                Activity activity = (Activity) context;
                AlertDialogHandle alertDialog = (AlertDialogHandle) extra;
                AppLog.log("Upload clicked");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                alertDialog.dismiss();
                break;
            }
            case 1: {
                // Branch 1: target is the fragment holding the menu helper, context is the tapped
                // row, which must implement MessageProvider and be a ConversationItem, and extra
                // is its holder. Nothing happens when menuHelper is null.
                ConversationFragment selectionHolder = (ConversationFragment) target;
                View messageView = (View) context;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) extra;
                if (selectionHolder.menuHelper != null) {
                    Message2 message = ((MessageProvider) messageView).getMessage();
                    // Only messages for which RealmObject.e holds and that carry an attachment or text
                    // can be selected.
                    if (message != null && RealmObject.isValid(message) && (message.getAttachment() != null || message.getMessageText() != null)) {
                        ConversationItem convItem = (ConversationItem) messageView;
                        int position = holder.getBindingAdapterPosition();
                        ConversationMenu menuController = selectionHolder.menuHelper;
                        // Selection is toggled only while the fragment reached through the menu
                        // helper has an action mode; outside it the tap only refreshes the title
                        // below.
                        ConversationFragment fragment = menuController.fragment;
                        if (fragment.actionMode != null) {
                            Message2 msg2 = convItem.getMessage();
                            AbstractCollection<Message2> selectedItems = fragment.adapter.selectedItems;

                            // Tapping the same message twice first selects it and then deselects
                            // it.
                            if (selectedItems.contains(msg2)) {
                                selectedItems.remove(msg2);
                            } else {
                                selectedItems.add(msg2);
                            }
                            // The row is redrawn at its binding position before the menu items are
                            // recomputed from the new selection.
                            fragment.adapter.refreshItem(position);
                            fragment.adapter = fragment.adapter;

                            fragment.getMenuHelper().updateMenu(fragment.actionMode.getMenu());
                        }

                        // Runs even without an action mode, so the title is refreshed on every tap
                        // that passes the message checks.
                        fragment.getMenuHelper().updateSelectionTitle();
                    }
                }
                break;
            }
            case 2: {
                // Branch 2: target is the member row view, context is the list of already selected
                // member ids, and extra is the group; they become the extras of the
                // SelectGroupMembersActivity intent.
                SelfMemberItem itemView = (SelfMemberItem) target;
                ArrayList<String> selectedIds = (ArrayList) context;
                GroupInfo fullInfo = (GroupInfo) extra;
                int flag = SelfMemberItem.DEFAULT_FLAG;
                itemView.getClass();
                // The intent is built with the row's own context but started from the
                // application's current activity, which must be non-null here.
                Context context = MyApplication.getInstance().currentActivity;
                Context context2 = itemView.getContext();
                String groupServerId = fullInfo.getGroupServerId();
                String title = fullInfo.getTitle();
                int version = fullInfo.getVersions().getMemberVersion();
                int value = SelectGroupMembersActivity.NONE;
                Intent intent1 = new Intent(context2, SelectGroupMembersActivity.class);
                intent1.putStringArrayListExtra("selectedMemberIds", selectedIds);
                intent1.putExtra("groupName", title);
                intent1.putExtra("groupServerId", groupServerId);
                intent1.putExtra("groupMemberVersion", version);
                context.startActivity(intent1);
                break;
            }
            case 3: {
                // Branch 3: target is the share adapter, context is a ShareListItem row and extra
                // is its holder; nothing happens when the adapter has no loader. The fragment, and
                // the adapter whose selection changes, come from the loader's target rather than
                // from target itself.
                ShareListAdapter adapter = (ShareListAdapter) target;
                View itemView1 = (View) context;
                ItemViewHolder holder2 = (ItemViewHolder) extra;
                ActionHandler actionHandler = adapter.loader;
                if (actionHandler != null) {
                    ShareListItem shareItem = (ShareListItem) itemView1;
                    int position = holder2.getBindingAdapterPosition();
                    ContactIndex contact = shareItem.getShare();
                    ShareListFragment slf = (ShareListFragment) actionHandler.target;
                    ShareListAdapter adapter1 = slf.shareAdapter;
                    adapter1.getClass();

                    String contactId = contact.getFriendId();
                    // The entry stored in items is the key without its first character, so the key
                    // must hold at least one character; for a key of "#abc" the entry is "abc".
                    String title = contact.getKey();
                    String formatted = title.substring(1);

                    ShareActivity activity1 = adapter1.activity;
                    n0_2 realm = activity1.getRealm();
                    GroupInfo fullInfo1 = null;

                    // An empty id skips the group lookup, which leaves fullInfo1 null so the
                    // contact stays toggleable.
                    if (!contactId.equals("")) {
                        RealmQuery query = RealmQueryHelper.query(realm, GroupInfo.class, "groupServerId", contactId);
                        query.k("groupClientId", contactId);
                        fullInfo1 = (GroupInfo) query.n();
                    }

                    boolean isLeft = false;

                    // Groups whose state value passes isSpecialRole can't be selected or
                    // deselected, though their row is still refreshed below.
                    if (fullInfo1 != null) {
                        boolean isSpecial = GroupInfo.isSpecialRole(fullInfo1.getStateValue());
                        if (isSpecial) {
                            isLeft = true;
                        }
                    }

                    if (!isLeft) {
                        // position counts the selected recipients. A false result from remove
                        // means the id was not selected, so it is added unless the count is
                        // already 5; because the count only rises from below 5, it never passes 5.
                        // Example: with 5 selected, tapping a new contact shows the limit
                        // snackbar, while tapping a selected one drops the count to 4.
                        if (!adapter1.selectedIds.remove(contactId)) {
                            if (adapter1.position != 5) {
                                adapter1.selectedIds.add(contactId);
                                adapter1.position++;
                                adapter1.items.add(formatted);

                            } else {
                                Context context1 = MyApplication.getAppContext();
                                new SnackbarBuilder(activity1, 22).show(context1.getString(R.string.limitShareCount, AppUtil.formatCount(5)));
                            }

                        } else {
                            // Deselecting removes the stored entry by value, and the clamp keeps
                            // the count from going below zero.
                            adapter1.position--;
                            adapter1.items.remove(formatted);

                            if (adapter1.position < 0) {
                                adapter1.position = 0;
                            }
                        }
                    }

                    // The row, the fragment's adapter reference and the name label are refreshed
                    // on every tap, including taps on blocked groups.
                    slf.shareAdapter.notifyItemChanged(position);
                    slf.realmAdapter = slf.shareAdapter;
                    slf.updateNameLabel();
                }

                break;
            }
            case 4: {
                // Branch 4: target is the chat list adapter, context is a LastMessageItem row and
                // extra is its holder; nothing happens when the adapter has no controller.
                LastMessageAdapter adapter2 = (LastMessageAdapter) target;
                View itemView2 = (View) context;
                LastMessageViewHolder lastMesHolder = (LastMessageViewHolder) extra;
                GroupMenuHelper GmenuHelper = adapter2.controller;
                if (GmenuHelper != null) {
                    LastMessageItem lastMessage = (LastMessageItem) itemView2;
                    String talkerId = lastMessage.getTalkerId();
                    int position = lastMesHolder.getBindingAdapterPosition();
                    ChatTabFragment chatFrag = GmenuHelper.fragment;
                    try {
                        LastMessage lastMsg = lastMessage.getLastMessage();
                        boolean hasGroup = true;
                        // In action mode the tap toggles the row's LastMessage in the selection
                        // and rebuilds the menu with the tab activity's realm. Otherwise it tries
                        // to open the conversation.
                        if (chatFrag.actionMode != null) {
                            AbstractCollection<LastMessage> set = chatFrag.adapter.selectedMessages;
                            if (set.contains(lastMsg)) {
                                set.remove(lastMsg);
                            } else {
                                set.add(lastMsg);
                            }
                            chatFrag.adapter.notifyItemChanged(position);
                            ChatTabFragment.getMenuHelper(chatFrag).prepareMenu(chatFrag.actionMode.getMenu(), chatFrag.getTabActivity().getRealm());
                        } else {
                            // Only group rows need a lookup: for a one-to-one row hasGroup stays
                            // true, so any non-empty talker id opens the conversation. A group row
                            // opens only when a GroupInfo queried on groupServerId with that id
                            // comes back non-null.
                            boolean isGroupLP = lastMessage.isGroup;
                            String identifier = lastMessage.getTalkerId();
                            if (isGroupLP) {
                                n0_2 tempRealm = chatFrag.getTabActivity().getRealm();
                                GroupInfo fullInfo2 = null;
                                if (!identifier.equals("")) {
                                    RealmQuery query = tempRealm.n0(GroupInfo.class);
                                    query.k("groupServerId", identifier);
                                    fullInfo2 = (GroupInfo) query.n();
                                }

                                hasGroup = fullInfo2 != null;
                            }

                            if (identifier != null && !identifier.isEmpty() && hasGroup) {
                                app.chat.util.ChatActivityUtils.openConversation(identifier);
                            } else {
                                // When the conversation can't be opened, the row background is
                                // cleared, and for group rows only a connection snackbar may
                                // follow.
                                int color = 0;
                                itemView2.setBackgroundColor(color);

                                if (isGroupLP) {
                                    TabControllerActivity activity2 = chatFrag.getTabActivity();
                                    boolean enabled = activity2.isAppFlagEnabled();

                                    int duration = 22;
                                    String message;

                                    // With the app flag off the user is told to connect; with it
                                    // on, the server message appears only when ConnectionAndImageHelpers.hasServerSession returns
                                    // false.
                                    if (!enabled) {
                                        activity2 = chatFrag.getTabActivity();
                                        SnackbarBuilder snackbarBuilder = new SnackbarBuilder(activity2, duration);
                                        message = chatFrag.getString(R.string.pleaseInternetConnection);
                                        snackbarBuilder.show(message);
                                    } else {
                                        activity2 = chatFrag.getTabActivity();
                                        activity2.getClass();
                                        boolean available = com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession();
                                        if (!available) {
                                            activity2 = chatFrag.getTabActivity();
                                            SnackbarBuilder sb = new SnackbarBuilder(activity2, duration);
                                            message = chatFrag.getString(R.string.canNotConnectToServer);
                                            sb.show(message);
                                        }
                                    }
                                }
                            }
                        }

                        // Reached after both the selection path and the open path.
                        ChatTabFragment.updateActionModeTitle(chatFrag);
                    } catch (Exception e) {
                        // Any exception in the block above restarts the tab activity by finishing
                        // it and starting its own intent again.
                        TabControllerActivity activity = chatFrag.getTabActivity();  // re-fetch the activity
                        Intent intent1 = activity.getIntent();
                        activity.finish();
                        activity.startActivity(intent1);
                    }

                    // After the click is handled, the row background is set again from the same
                    // rule, this time looking the group up through the current activity's realm;
                    // with no current activity, a group row counts as found. Example: a group row
                    // whose id matches no GroupInfo gets a transparent background, and any other
                    // row with a non-empty id gets listitem_background.
                    boolean hasGroup = true;
                    if (lastMessage.isGroup && MyApplication.getInstance().currentActivity != null) {
                        n0_2 tempRealm = MyApplication.getInstance().currentActivity.getRealm();
                        boolean found = false;
                        GroupInfo fullInfo2 = null;
                        if (!talkerId.equals("")) {
                            fullInfo2 = (GroupInfo) SharedStaticHelpers.findFirstEqualTo(tempRealm, GroupInfo.class, "groupServerId", talkerId);
                        }

                        if (fullInfo2 != null) {
                            found = true;
                        }

                        hasGroup = found;
                    }

                    if (talkerId != null && !talkerId.isEmpty() && hasGroup) {
                        itemView2.setBackgroundResource(R.drawable.listitem_background);
                    } else {
                        itemView2.setBackgroundColor(0);
                    }
                }
                break;
            }
            default: {
                // Default branch: target is the review bar, context is its RatingBar and extra is
                // the comment field.
                ReviewBar reviewBar = (ReviewBar) target;
                RatingBar ratingBar = (RatingBar) context;
                CustomEditText editText = (CustomEditText) extra;
                int flag2 = ReviewBar.DEFAULT_MODE;
                reviewBar.getClass();
                // The int cast drops any fractional star, so a 2.5 rating counts as 2.
                int rating = (int) ratingBar.getRating();
                String comment = editText.getTextTrimmed();

                // A rating of 2 or less needs a comment, and without one the comment field shakes.
                // The second test therefore only catches a zero rating that has a comment, which
                // shakes the stars. Examples: 2 stars with no text shakes the field, 0 stars with
                // text shakes the bar, and 4 stars with no text is sent.
                if (rating <= 2 && comment.isEmpty()) {
                    Animation anim = AnimationUtils.loadAnimation(reviewBar.getContext(), R.anim.shake);
                    editText.startAnimation(anim);
                } else if (rating == 0) {
                    Animation anim = AnimationUtils.loadAnimation(reviewBar.getContext(), R.anim.shake);
                    ratingBar.startAnimation(anim);
                } else {
                    // A failed send shows a short message to the user.
                    try {
                        reviewBar.sendRating(rating, comment);
                    } catch (Exception e) {
                        new SnackbarBuilder(reviewBar.activity, 22).show(reviewBar.activity.getString(R.string.canNotConnectToServer));
                    }
                }
                break;
            }
        }
    }
}
