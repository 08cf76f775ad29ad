/*
 * Bundles many unrelated callbacks into one object: handlerType picks the branch each interface
 * method takes, and target carries the object that branch acts on, cast where it is used. The call
 * and chat tabs use it for their contextual action menus, where delete, mute and leave-group start
 * work on the selection and then finish the action mode, whose destroy callback clears that
 * selection. Search toolbars route submitted and changed queries into the visible tab's filter,
 * using the toolbar's expanded flag to carry state from submit to change. A contact-permission
 * grant with type 19 walks the phone book, adds or renames contacts in Realm, hashes the collected
 * names and numbers, and prunes stored users only when that hash differs from the saved one.
 * Static helpers build message row arguments from a message and its crypto fields, and issue
 * remote calls through ClientHolder.client.
 */
package app.chat.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.service.ContactService;
import com.chat.android.tabPages.NewCallActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.tabPages.util.TabControllerSearchToolbar;
import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.CallActivity;
import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.RealmCollectionIterator;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmResults;
import io.realm.internal.OsResultsIterator;

import app.audio.Api29Audio;
import app.audio.Api32Audio;
import app.audio.AudioConfig;
import app.base.AppConfig;
import app.base.BaseListFragment;
import app.base.ByteCodec;
import app.call3.AudioStateApplier;
import app.call3.CallState;
import app.call3.TurnAccount;
import app.callback.FeatureListener;
import app.callback.MessageSaveCallback;
import app.callstate.CallEventListener;
import androidx.appcompat.widget.SearchView;
import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.ui.ResultCallback;
import app.chatui.CallTabFragment;
import app.chatui.ChatTabFragment;
import app.chatui.GroupMenuHelper;
import app.chatui.GroupTabFragment;
import app.chatui.GroupTabObserver;
import app.chatui.TabListFragment;
import app.chatui.TabChangeObserver;
import app.click.ClickAction;
import app.contacts.PhoneBookSync;
import app.core.ActionModeCallback;
import androidx.appcompat.view.ActionMode;
import app.ddp.ClientHolder;
import javax.inject.Provider;
import app.dispatch.MultiTaskCallback;
import app.dispatch.RealmQueryHelper;
import app.events.ListenerEntry;
import app.executor.ContactImporter;
import app.group4.GroupInfo;
import app.hash.Hashing;
import app.inject.ValueProvider;
import app.listeners.PlaybackListener;
import app.alrinix.ActionHandler;
import android.view.Menu;
import app.menu.ViewAction;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import app.model2.LastMessage;
import app.permission.PermissionHandler;
import app.permission.Permissions;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import app.call6.ContactLookup;
import app.query.ContactStore;
import app.call6.MediaHelper;
import app.call6.RealmQueryFactory;
import app.realm.callback.RealmCallback;
import app.result.DdpResultHandler;
import app.runner.CursorQuery;
import app.runner.RunnerTask;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import search.SearchListener;
import app.service.ServiceStarter;
import app.call4.CallServiceIntents;
import app.state.SyncState;
import app.tabs.TabControllerFragment;
import app.tabs.adapters.CallListAdapter;
import background.TaskCallback;
import com.google.android.datatransport.runtime.time.Clock;
import app.txn.ContactTransaction;
import app.ui.MemberStatusTask;
import app.util.EnumInts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

/**
 * handlerType selects which interface role is active and what type target must have. For example,
 * 14 is a CallTabFragment, 29 a CopyOnWriteArrayList and 25 AudioAttributes. A method used with
 * the wrong type fails on its cast. The library kinds (ExoPlayer's Matroska reader, 4, 26, 28)
 * stand apart, split out beside this file (out of the build).
 */
public final class TypedHandler implements m0_2, PermissionHandler, RealmCallback, SearchView.OnQueryTextListener, ResultCallback, ActionModeCallback, CallEventListener, FeatureListener, ValueProvider {

    /**
     * Chosen once by a constructor and not changed here; each interface method switches on it, and
     * default branches take every value without a case, so onActionItemClicked treats anything
     * other than 14, including the 15 set by the ChatTabFragment constructor, as a chat tab.
     */
    public int handlerType;

    /**
     * The object the active role works on, cast to the type that role expects at each use; the int
     * constructor leaves it null for type 3.
     */
    public Object target;

    // Builds the argument array for a message row; optional trailing columns are cut off when unused
    public static Object[] toRowArgs(MessageModel message, String owner) {
        // The message's cryptoModel must be an EmdhCryptoModel; any other model fails on this cast
        // before anything is built.
        EmdhCryptoModel crypto = (EmdhCryptoModel) message.cryptoModel;
        boolean extended = crypto.isFirst;
        // Only slots 12 to 14 are filled here; the copy below picks the final length, and slots 0
        // to 11 are written afterwards into whichever copy was chosen.
        Object[] values = new Object[15];
        values[12] = extended;
        values[13] = message.referenceId;
        values[14] = message.referenceData;
        String referenceId = message.referenceId;
        Object[] args;
        // Length is 15 when referenceId is non-empty, 13 when it is null or empty but isFirst is
        // true, and 12 otherwise. For example, an empty referenceId with isFirst true gives 13
        // entries whose last is Boolean.TRUE, while a present reference id always keeps slot 12,
        // even when isFirst is false.
        if (referenceId != null && !referenceId.isEmpty()) {
            args = Arrays.copyOfRange(values, 0, 15);
        } else if (extended) {
            args = Arrays.copyOfRange(values, 0, 13);
        } else {
            args = Arrays.copyOfRange(values, 0, 12);
        }
        // All three lengths hold at least 12 slots, so indices 0 to 11 are always in range.
        args[0] = message.talkerId;
        args[1] = owner;
        args[2] = message.uniqueId;
        args[3] = ByteCodec.encode(crypto.iv);
        args[4] = ByteCodec.encode(crypto.messagePublicKey);
        args[5] = crypto.index;
        args[6] = crypto.prevLength;
        args[7] = crypto.ratchetIndex;
        args[8] = message.myVersion;
        args[9] = crypto.friendVersion;
        // Slot 10 starts as the empty string and is replaced only when prevPublicKey is present,
        // so it is never null.
        args[10] = "";
        byte[] extraKey = crypto.prevPublicKey;
        if (extraKey != null) {
            args[10] = ByteCodec.encode(extraKey);
        }
        // associatedData goes in as is, without the ByteCodec.encode step applied to the key
        // fields above.
        args[11] = crypto.associatedData;
        return args;
    }

    /**
     * Calls the remote method messageSaveToDB with the id and the flag, and passes the same flag
     * to MessageSaveCallback so the reply handler has it too.
     */
    public static void saveMessageToDb(String messageId, boolean saved) {
        Object[] args = {messageId, saved};
        ClientHolder.client.call("messageSaveToDB", args, new MessageSaveCallback(saved));
    }

    /**
     * Handles taps in the contextual action bar. Type 14 works on a CallTabFragment and knows only
     * delete; every other type works on a ChatTabFragment and knows delete, mute and
     * exitFromGroupButton. When an action mode is active, each handled item starts its work and
     * then finishes the mode, which runs onDestroyActionMode and clears the selection.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean handled = false;
        switch (this.handlerType) {
            case 14: {
                CallTabFragment fragment = (CallTabFragment) this.target;
                // The toolbar is refreshed before the item is checked, so an unhandled item
                // refreshes it too.
                fragment.getTabActivity().updateToolbar();
                if (menuItem.getItemId() == R.id.delete) {
                    CallTabFragment callFragment = (CallTabFragment) this.target;
                    // With no active action mode the delete does nothing, yet it still counts as
                    // handled.
                    if (callFragment.actionMode != null) {
                        CallListAdapter adapter = callFragment.adapter;
                        // The selection is copied into a new LinkedHashSet before the transaction
                        // starts, so the transaction keeps its own set even though finishing the
                        // action mode below clears adapter.selectedItems through
                        // onDestroyActionMode.
                        LinkedHashSet selected = new LinkedHashSet<>(adapter.selectedItems);
                        try {
                            // The transaction runner gets its own single-thread executor. Any
                            // exception while building or starting it is caught, so the action
                            // mode is still finished below.
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
                            runner.b = new Object();
                            runner.c = new AtomicReference<>();
                            runner.d = new AtomicReference<>();
                            runner.e = new AtomicInteger(0);
                            runner.f = new ThreadLocal<>();
                            runner.g = new TaskCallback(runner, 0);
                            runner.h = new AtomicBoolean(false);
                            runner.a = service;
                            runner.executeTransaction(new MultiTaskCallback(selected, 27));
                        } catch (Exception e) {
                        }
                        ((CallTabFragment) this.target).actionMode.finish();
                    }
                    // Returned for delete whether or not an action mode was active; any other item
                    // in this branch returns false.
                    handled = true;
                }
                return handled;
            }
            default: {
                ChatTabFragment fragment = (ChatTabFragment) this.target;
                fragment.getTabActivity().updateToolbar();
                if (menuItem.getItemId() == R.id.delete) {
                    ChatTabFragment chatFragment = (ChatTabFragment) this.target;
                    if (chatFragment.actionMode != null) {
                        // The selection is read through the menu helper's fragment adapter, and
                        // that LinkedList itself is handed to MultiTaskCallback rather than a
                        // copy.
                        GroupMenuHelper menuHelper = ChatTabFragment.getMenuHelper(chatFragment);
                        try {
                            LinkedList selected = menuHelper.fragment.adapter.getSelectedList();
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
                            runner.b = new Object();
                            runner.c = new AtomicReference<>();
                            runner.d = new AtomicReference<>();
                            runner.e = new AtomicInteger(0);
                            runner.f = new ThreadLocal<>();
                            runner.g = new TaskCallback(runner, 0);
                            runner.h = new AtomicBoolean(false);
                            runner.a = service;
                            runner.executeTransaction(new MultiTaskCallback(selected, 28));
                        } catch (Exception e) {
                        }
                        ((ChatTabFragment) this.target).actionMode.finish();
                    }
                } else if (menuItem.getItemId() == R.id.mute) {
                    // Mute passes the selected list together with a CallTaskManager(14) to a
                    // PairCallback transaction; this path has no try block, so an exception here
                    // skips finishing the action mode.
                    ChatTabFragment chatFragment = (ChatTabFragment) this.target;
                    if (chatFragment.actionMode != null) {
                        ChatTabFragment.getMenuHelper(chatFragment);
                        LinkedList selected = ((ChatTabFragment) this.target).adapter.getSelectedList();
                        CallTaskManager factory = new CallTaskManager(14);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
                        runner.b = new Object();
                        runner.c = new AtomicReference<>();
                        runner.d = new AtomicReference<>();
                        runner.e = new AtomicInteger(0);
                        runner.f = new ThreadLocal<>();
                        runner.g = new TaskCallback(runner, 0);
                        runner.h = new AtomicBoolean(false);
                        runner.a = service;
                        runner.executeTransaction(new androidx.fragment.app.PairCallback(17, selected, factory));
                        ((ChatTabFragment) this.target).actionMode.finish();
                    }
                } else {
                    // Items other than delete, mute and exitFromGroupButton return false and leave
                    // the action mode open.
                    if (menuItem.getItemId() != R.id.exitFromGroupButton) {
                        return handled;
                    }
                    ChatTabFragment chatFragment = (ChatTabFragment) this.target;
                    if (chatFragment.actionMode != null) {
                        ChatTabFragment.getMenuHelper(chatFragment);
                        ChatTabFragment current = (ChatTabFragment) this.target;
                        TabControllerActivity activity = current.getTabActivity();
                        // Leaving a group uses only the first selected conversation, so at least
                        // one entry must be selected when this item is tapped.
                        LastMessage lastMessage = (LastMessage) current.adapter.getSelectedList().get(0);
                        String chatId = lastMessage.getTalkerId();
                        n0_2 realm = activity.getRealm();
                        GroupInfo group;
                        // An empty talker id skips the lookup; with no group found no dialog
                        // appears, but the action mode is still finished.
                        if (!chatId.equals("")) {
                            RealmQuery query = RealmQueryHelper.equalTo(realm, GroupInfo.class, "groupServerId", chatId);
                            query.k("groupClientId", chatId);
                            group = (GroupInfo) query.n();
                        } else {
                            group = null;
                        }
                        if (group != null) {
                            // The dialog learns whether the current user is the group's admin by
                            // comparing adminId with MyApplication's userId, and also receives the
                            // talker id, member version and title.
                            com.bumptech.glide.ChatHelpers.confirmLeaveGroup(activity, group.getAdminId().equals(MyApplication.getInstance().userId),
                                    lastMessage.getTalkerId(), group.getVersions().getMemberVersion(), group.getTitle());
                        }
                        ((ChatTabFragment) this.target).actionMode.finish();
                    }
                }
                // The chat branch reports delete, mute and exitFromGroupButton as handled even
                // when no action mode was active.
                return true;
            }
        }
    }

    /**
     * Reacts to a refused permission. Type 6 only records a trace point and type 19 does nothing.
     * Every other type expects a BaseListFragment and turns its empty view into a
     * PermissionContacts message with a ClickAction(4) click handler; when that view is null, only
     * the trace is recorded.
     */
    @Override
    public final void onDenied() {
        switch (this.handlerType) {
            case 6:
                com.bumptech.glide.ChatHelpers.tracePoint();
                return;
            case 19:
                break;
            default: {
                com.bumptech.glide.ChatHelpers.tracePoint();
                BaseListFragment fragment = (BaseListFragment) this.target;
                TextView view = fragment.emptyView;
                if (view != null) {
                    view.setText(fragment.getString(R.string.PermissionContacts));
                    ((BaseListFragment) this.target).emptyView.setVisibility(View.VISIBLE);
                    ((BaseListFragment) this.target).emptyView.setOnClickListener(new ClickAction(4));
                }
                break;
            }
        }
    }

    /**
     * Both branches inflate the same last_message_list_actionbar menu and then let the owning tab
     * adjust it: the call tab through prepareActionMenu, the chat tab through its menu helper with
     * the activity's Realm. Returning true lets the action mode start.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (this.handlerType) {
            case 14:
                actionMode.getMenuInflater().inflate(R.menu.last_message_list_actionbar, menu);
                CallTabFragment.prepareActionMenu((CallTabFragment) this.target, menu);
                return true;
            default:
                actionMode.getMenuInflater().inflate(R.menu.last_message_list_actionbar, menu);
                ChatTabFragment.getMenuHelper((ChatTabFragment) this.target).prepareMenu(menu,
                        ((ChatTabFragment) this.target).getTabActivity().getRealm());
                return true;
        }
    }

    @Override
    public final void onNegative() {
    }

    /**
     * Ignores handlerType, so target must be a TabControllerActivity; its package name goes in the
     * app-package extra so the system opens this app's notification settings.
     */
    @Override
    public final void onPositive() {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE",
                ((TabControllerActivity) this.target).getPackageName());
        ((TabControllerActivity) this.target).startActivity(intent);
    }

    /**
     * Type 12 filters the NewCallActivity contacts list directly. Every other type expects a
     * TabControllerSearchToolbar, marks it expanded and reuses onQueryTextChange, which filters
     * only while that flag is set.
     */
    @Override
    public final boolean onQueryTextSubmit(String newText) {
        switch (this.handlerType) {
            case 12: {
                String query;
                if (newText == null) {
                    query = null;
                } else {
                    // Lowercases and drops every space before trimming, so " Ann Lee " becomes
                    // "annlee"; the trim then removes only other leading or trailing whitespace
                    // such as tabs.
                    query = newText.toLowerCase().replaceAll(" ", "").trim();
                }
                boolean running;
                // running means a non-empty search is active; null or all-space input counts as no
                // search.
                if (query != null && !query.isEmpty()) {
                    running = true;
                } else {
                    running = false;
                }
                GroupTabFragment fragment = ((NewCallActivity) this.target).contactsFragment;
                // A reload happens for any non-empty query, and for an empty one only when the
                // fragment still had search on. For example, clearing the box after "ann" turns
                // hasLoaded from true to false and reloads once; clearing it again finds no change
                // and is skipped. A missing fragment or adapter skips the reload.
                if (fragment != null && fragment.adapter != null && (fragment.hasLoaded != running || running)) {
                    fragment.hasLoaded = running;
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
                    runner.b = new Object();
                    runner.c = new AtomicReference<>();
                    runner.d = new AtomicReference<>();
                    runner.e = new AtomicInteger(0);
                    runner.f = new ThreadLocal<>();
                    runner.g = new TaskCallback(runner, 0);
                    runner.h = new AtomicBoolean(false);
                    runner.a = service;
                    // observeQuery gets the normalized query, possibly null, through
                    // RealmQueryFactory(query, 3) and a GroupTabObserver bound to the same
                    // fragment.
                    fragment.observeQuery(new RealmQueryFactory(query, 3), true, new GroupTabObserver(fragment, 1));
                }
                // Returns true so the SearchView treats the submit as handled.
                return true;
            }
            default:
                ((TabControllerSearchToolbar) this.target).expanded = true;
                return onQueryTextChange(newText);
        }
    }

    /**
     * Target must be a Provider yielding a Clock; the provider is asked again on every call, so
     * the config is built from whatever clock it returns at that moment.
     */
    @Override
    public final Object get() {
        // transport-runtime's scheduler settings for each priority (its default table) over the clock.
        return SchedulerConfig.getDefault((Clock) ((Provider) this.target).get());
    }

    /**
     * All arguments are ignored: target must be an AudioStateApplier, and CallState.cameraId alone
     * picks the dialog, the not-allowed message for 0 and the switch-video dialog for any other
     * value.
     */
    @Override
    public final void onLoaded(int result, TurnAccount account, String calleeName, boolean videoCall) {
        if (CallState.cameraId == 0) {
            CallActivity.showVideoCallNotAllowed(((AudioStateApplier) this.target).activity);
        } else {
            CallActivity.showSwitchVideoDialog(((AudioStateApplier) this.target).activity);
        }
    }

    /**
     * Same choice as onLoaded, so an error shows the same dialog a successful load would.
     */
    @Override
    public final void onError() {
        if (CallState.cameraId == 0) {
            CallActivity.showVideoCallNotAllowed(((AudioStateApplier) this.target).activity);
        } else {
            CallActivity.showSwitchVideoDialog(((AudioStateApplier) this.target).activity);
        }
    }

    /**
     * result must be the user id String; a MemberStatusTask for that id is posted through
     * AppUtil.post.
     */
    @Override
    public final void apply2(Object result, n0_2 realm) {
        String userId = (String) result;
        AppUtil.post(new MemberStatusTask(userId, 1));
    }

    /**
     * Transaction body for a CallPhase target: finds the contact by phone number and user id, then
     * keeps a named contact as it is, fills in an "Unknown" one, or creates a new unknown member,
     * and saves the latter two through the phase's CallTaskManager. Every member found or created
     * is deactivated, and the phase's callback receives TRUE on every path, including when no
     * member could be created.
     */
    @Override
    public final void k(final n0_2 realm) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
        runner.b = new Object();
        runner.c = new AtomicReference<>();
        runner.d = new AtomicReference<>();
        runner.e = new AtomicInteger(0);
        runner.f = new ThreadLocal<>();
        runner.g = new TaskCallback(runner, 0);
        runner.h = new AtomicBoolean(false);
        runner.a = service;
        CallPhase phase = (CallPhase) this.target;
        ChatUser existingUser = ContactLookup.findContact((String) phase.phoneNumber, (String) phase.userId, realm);
        if (existingUser != null && existingUser.getMember() != null) {
            // A contact with a real name is only deactivated; calling the callback and returning
            // here keeps the callback at the end from running a second time.
            if (!existingUser.getDisplayName().equals("Unknown")) {
                existingUser.getMember().setActive(false);
                ((RealmCallback) ((CallPhase) this.target).callback).apply2(Boolean.TRUE, realm);
                return;
            }
            // For an "Unknown" contact, updatePhoneNumber receives the number with a "0" prefix
            // while updateDisplayName and setPhoneNumberDisplay receive it unchanged: phoneNumber
            // "123" gives "0123" and "123".
            existingUser.updatePhoneNumber("0" + (String) ((CallPhase) this.target).phoneNumber);
            existingUser.updateDisplayName((String) ((CallPhase) this.target).phoneNumber);
            existingUser.setPhoneNumberDisplay((String) ((CallPhase) this.target).phoneNumber);
            existingUser.getMember().setActive(false);
            CallPhase current = (CallPhase) this.target;
            CallTaskManager factory = (CallTaskManager) current.taskFactory;
            factory.saveContact((String) current.userId, (String) current.phoneNumber, realm);
        } else {
            // Reached without a match, or with a match that has no member. The new member's
            // updatePhoneNumber gets the number with no "0" prefix, and setThereDef(false) is
            // applied as well; a null result skips both the updates and the save.
            ContactImporter importer = new ContactImporter();
            ChatUser createdUser = importer.createUnknownMember((String) ((CallPhase) this.target).userId, realm);
            if (createdUser != null) {
                createdUser.updatePhoneNumber((String) ((CallPhase) this.target).phoneNumber);
                createdUser.updateDisplayName((String) ((CallPhase) this.target).phoneNumber);
                createdUser.setPhoneNumberDisplay((String) ((CallPhase) this.target).phoneNumber);
                createdUser.getMember().setActive(false);
                createdUser.setThereDef(false);
                CallPhase current = (CallPhase) this.target;
                CallTaskManager factory = (CallTaskManager) current.taskFactory;
                factory.saveContact((String) current.userId, (String) current.phoneNumber, realm);
            }
        }
        ((RealmCallback) ((CallPhase) this.target).callback).apply2(Boolean.TRUE, realm);
    }

    /**
     * Type 12 returns false and leaves typing to the SearchView's default handling. Other types
     * filter once per submit: onQueryTextSubmit sets expanded, this pass filters the visible tab
     * and clears the flag, and a change that arrives while expanded is false only runs
     * ViewAction(26) on the search view.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        switch (this.handlerType) {
            case 12:
                return false;
            default: {
                TabControllerSearchToolbar toolbar = (TabControllerSearchToolbar) this.target;
                if (toolbar.expanded) {
                    SearchListener listener = toolbar.searchListener;
                    if (listener != null) {
                        // The listener must be an ActionHandler whose target is a
                        // TabControllerSearchToolbar; tabViews are taken from that toolbar, which
                        // need not be this handler's own target.
                        TabControllerFragment tabViews = ((TabControllerSearchToolbar) ((ActionHandler) listener).target).tabViews;
                        if (tabViews != null) {
                            // newText must be non-null on this path, since it is lowercased before
                            // any check.
                            String lowered = newText.toLowerCase().trim();
                            String query;
                            if (lowered == null) {
                                query = null;
                            } else {
                                query = lowered.trim();
                            }
                            boolean running;
                            if (query != null && !query.isEmpty()) {
                                running = true;
                            } else {
                                running = false;
                            }
                            CallTabFragment callsFragment;
                            // Page 0 filters calls, page 1 conversations and page 2 persons. When
                            // the current page's fragment is missing nothing is filtered; for page
                            // 0 the else branch is reached, but neither later index matches.
                            if (tabViews.viewPager.getCurrentItem() == 0 && (callsFragment = tabViews.callsFragment) != null) {
                                // Same reload rule as the submit path: a repeated empty query with
                                // initialized already false is skipped, and anything else reloads
                                // and records the new state.
                                if (callsFragment.initialized != running || running) {
                                    callsFragment.initialized = running;
                                    callsFragment.observeQuery(new RealmQueryFactory(query, 0), true,
                                            new TabChangeObserver(callsFragment, 1));
                                }
                            } else {
                                ChatTabFragment conversationsFragment;
                                if (tabViews.viewPager.getCurrentItem() == 1
                                        && (conversationsFragment = tabViews.conversationsFragment) != null) {
                                    // Conversations and persons receive the query and the flag,
                                    // and decide on reloading themselves.
                                    conversationsFragment.setCurrentGroup(query, running);
                                } else if (tabViews.viewPager.getCurrentItem() == 2) {
                                    TabListFragment personsFragment = tabViews.personsFragment;
                                    if (personsFragment != null) {
                                        personsFragment.loadTab(query, running);
                                    }
                                }
                            }
                        }
                    }
                    ((TabControllerSearchToolbar) this.target).expanded = false;
                } else {
                    // Reached when no submit preceded this change; expanded stays false.
                    new ViewAction(26).run(((TabControllerSearchToolbar) this.target).searchView);
                }
                return true;
            }
        }
    }

    /**
     * Unlike onLoaded and onError, this ignores cameraId and always shows the
     * video-call-not-allowed message.
     */
    @Override
    public final void onFinished() {
        CallActivity.showVideoCallNotAllowed(((AudioStateApplier) this.target).activity);
    }

    /**
     * Both types pin the delete item to the bar. The menu must contain R.id.delete, otherwise
     * findItem returns null and the call fails.
     */
    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.handlerType) {
            case 14:
                menu.findItem(R.id.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
            default:
                menu.findItem(R.id.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
        }
    }

    /**
     * Runs when the action mode ends, including after finish() in onActionItemClicked. The
     * selection is cleared, the list is redrawn, and actionMode is set to null, which the null
     * checks in onActionItemClicked rely on to skip work once the mode is gone.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        switch (this.handlerType) {
            case 14: {
                CallTabFragment fragment = (CallTabFragment) this.target;
                fragment.getTabActivity().updateToolbar();
                ((CallTabFragment) this.target).adapter.selectedItems.clear();
                ((CallTabFragment) this.target).adapter.notifyDataSetChanged();
                ((CallTabFragment) this.target).actionMode = null;
                return;
            }
            default: {
                ChatTabFragment fragment = (ChatTabFragment) this.target;
                fragment.getTabActivity().updateToolbar();
                ((ChatTabFragment) this.target).adapter.selectedMessages.clear();
                ((ChatTabFragment) this.target).adapter.notifyDataSetChanged();
                ((ChatTabFragment) this.target).actionMode = null;
                return;
            }
        }
    }

    /**
     * Calls the remote method isMember for the given user; DdpResultHandler(5, ...) is given this
     * handler and the user id to handle the reply.
     */
    public final void checkIsMember(String userId) {
        Object[] args = {userId};
        ClientHolder.client.call("isMember", args, new DdpResultHandler(5, this, userId));
    }

    /**
     * Reacts to a granted permission. Type 6 starts a contact sync tagged SmsVerification, and
     * type 19 runs the full phone-book sync below on a PhoneBookSync target. Every other type
     * expects a BaseListFragment, shows hasNoContact in its empty view when one exists, and starts
     * a sync tagged r.
     */
    @Override
    public final void onGranted() {
        switch (this.handlerType) {
            case 6: {
                com.bumptech.glide.ChatHelpers.startContactSync(MyApplication.getContext(), "SmsVerification");
                return;
            }
            case 19: {
                // Reads the phone book and syncs new mobile numbers into Realm
                Cursor[] cursors = new Cursor[1];
                // The one-slot array lets CursorQuery hand back the cursor it opens inside
                // runBlocking. A slot that is still null afterwards skips the row loop, while the
                // hashing, pruning and service stop below still run.
                PhoneBookSync sync = (PhoneBookSync) this.target;
                CursorQuery cursorQuery = new CursorQuery(this, cursors);
                sync.runBlocking(new RunnerTask(sync, cursorQuery, 12));
                if (cursors[0] != null) {
                    System.currentTimeMillis();
                    try {
                    // A new cursor sits before the first row, so each pass moves first and then
                    // reads. The loop ends right after the last row is read, or at once for an
                    // empty cursor: with three rows it reads positions 0, 1 and 2 and stops when
                    // isLast turns true. The & evaluates both sides, so getCount is queried on
                    // every pass.
                    while (!cursors[0].isLast() & cursors[0].getCount() != 0) {
                        if (cursors[0].moveToNext()) {
                            String contactName = cursors[0].getString(cursors[0].getColumnIndex("display_name"));
                            String contactId = cursors[0].getString(cursors[0].getColumnIndex("_id"));
                            String rawNumber = cursors[0].getString(cursors[0].getColumnIndex("data1"));
                            // Rows with a null data1 value are skipped entirely.
                            if (rawNumber != null) {
                                String number = new ActionHandler(12).formatPhoneNumber(rawNumber);
                                // Duplicates are detected by size, since put on a key already
                                // present leaves the size unchanged. A number already seen in this
                                // run therefore skips everything below, though numberIds now maps
                                // it to this later contact's id.
                                int idCount = ((PhoneBookSync) this.target).numberIds.size();
                                ((PhoneBookSync) this.target).numberIds.put(number, Long.parseLong(contactId));
                                if (idCount != ((PhoneBookSync) this.target).numberIds.size()) {
                                    // A second size check on numbers skips a number that entered
                                    // that map earlier, even when numberIds had not seen it.
                                    int numberCount = ((PhoneBookSync) this.target).numbers.size();
                                    ((PhoneBookSync) this.target).numbers.put(number, number);
                                    if (numberCount != ((PhoneBookSync) this.target).numbers.size()) {
                                        PhoneBookSync phoneBook = (PhoneBookSync) this.target;
                                        PhoneNumber parsed = new ActionHandler(12).parsePhoneNumber(number);
                                        // Numbers that cannot be parsed are dropped and never
                                        // reach the name and number arrays, so they don't affect
                                        // the hash computed after the loop.
                                        if (parsed == null) {
                                            continue;
                                        }
                                        // libphonenumber's type, numbered from 1 (2 mobile, 3 fixed line or mobile,
                                        // 12 unknown, also for a region without metadata).
                                        int numberType = PhoneNumberUtil.getInstance().getNumberType(parsed).ordinal() + 1;
                                        // Every other type is skipped before any Realm work and is
                                        // also left out of syncedNumbers, which the pruning step
                                        // checks later.
                                        if (!EnumInts.equal(numberType, 2) && !EnumInts.equal(numberType, 3)) {
                                            continue;
                                        }
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
                                        runner.b = new Object();
                                        runner.c = new AtomicReference<>();
                                        runner.d = new AtomicReference<>();
                                        runner.e = new AtomicInteger(0);
                                        runner.f = new ThreadLocal<>();
                                        runner.g = new TaskCallback(runner, 0);
                                        runner.h = new AtomicBoolean(false);
                                        runner.a = service;
                                        // The number is formatted again before matching against
                                        // phoneNumberDisplay, while the comparison inside the loop
                                        // below uses the number as it was before this step.
                                        String displayNumber = new ActionHandler(12).formatPhoneNumber(number);
                                        RealmQuery query = phoneBook.realm.n0(ChatUser.class);
                                        query.k("phoneNumberDisplay", displayNumber);
                                        RealmResults results = query.l();
                                        boolean empty = results.isEmpty();
                                        JSONArray nameArray = phoneBook.nameArray;
                                        JSONArray numberArray = phoneBook.numberArray;
                                        ArrayList syncedNumbers = phoneBook.syncedNumbers;
                                        // No stored user matched: the contact is added, and its
                                        // number and name are recorded in all three lists, which
                                        // later feed the hash and the pruning step.
                                        if (empty) {
                                            phoneBook.addContact(number, contactName);
                                            syncedNumbers.add(number);
                                            numberArray.put(number);
                                            nameArray.put(contactName);
                                            continue;
                                        }
                                        // Each result row is checked in turn; a null entry falls
                                        // to the else branch and calls addContact.
                                        OsResultsIterator iterator = new RealmCollectionIterator(results);
                                        String storedNumber = "";
                                        String storedName = "";
                                        while (iterator.hasNext()) {
                                            ChatUser user = (ChatUser) iterator.next();
                                            if (user != null) {
                                                storedName = user.getDisplayName();
                                                storedNumber = user.getPhoneNumberDisplay();
                                            }
                                            // A user whose display number equals the phone-book
                                            // number is renamed only when the names differ,
                                            // through ContactNameTransaction with last argument 0
                                            // when it has a member and 1 when not. Each row that
                                            // does not match calls addContact, so it can run more
                                            // than once for one number.
                                            if (user != null && number.equals(storedNumber)) {
                                                if (!contactName.equals(storedName)) {
                                                    GroupRecord member = user.getMember();
                                                    CallTaskManager factory = phoneBook.taskFactory;
                                                    if (member != null) {
                                                        n0_2 realm = phoneBook.realm;
                                                        realm.j0(new ContactNameTransaction(factory, contactName, user, realm, 0));
                                                    } else {
                                                        n0_2 realm = phoneBook.realm;
                                                        realm.j0(new ContactNameTransaction(factory, contactName, user, realm, 1));
                                                    }
                                                }
                                            } else {
                                                phoneBook.addContact(number, contactName);
                                            }
                                        }
                                        // Once the rows are handled, the number is recorded a
                                        // single time, whatever the loop did.
                                        syncedNumbers.add(number);
                                        numberArray.put(number);
                                        nameArray.put(contactName);
                                    }
                                }
                            }
                        }
                    }
                    } finally {
                        // Closed even when a row throws, such as a non-numeric _id in
                        // Long.parseLong.
                        cursors[0].close();
                    }
                }
                // The hash input is built by SharedStaticHelpers.k from the JSON text of both
                // arrays, so it changes when a kept name or number changes or when their order
                // changes.
                PhoneBookSync phoneBook = (PhoneBookSync) this.target;
                String phoneBookText = SharedStaticHelpers.k(phoneBook.nameArray.toString(), phoneBook.numberArray.toString());
                String phoneBookHash = null;
                // A failed digest leaves the hash null; null never equals the stored value, so the
                // store and the pruning below still run.
                try {
                    phoneBookHash = Hashing.digest(phoneBookText);
                } catch (Exception e) {
                }
                Context context = MyApplication.getContext();
                new AppConfig();
                // Pruning runs only when the hash differs from the saved phoneBookSha. The new
                // hash is saved before pruning starts, so an unchanged phone book on the next
                // grant skips this block.
                if (!context.getApplicationContext().getSharedPreferences("prefs", 0).getString("phoneBookSha", "")
                        .equals(phoneBookHash)) {
                    Context prefsContext = MyApplication.getContext();
                    new AppConfig();
                    prefsContext.getApplicationContext().getSharedPreferences("prefs", 0).edit()
                            .putString("phoneBookSha", phoneBookHash).apply();
                    System.currentTimeMillis();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
                    runner.b = new Object();
                    runner.c = new AtomicReference<>();
                    runner.d = new AtomicReference<>();
                    runner.e = new AtomicInteger(0);
                    runner.f = new ThreadLocal<>();
                    runner.g = new TaskCallback(runner, 0);
                    runner.h = new AtomicBoolean(false);
                    runner.a = service;
                    n0_2 realm = phoneBook.realm;
                    // Candidates for pruning are ChatUser rows filtered on isThereDef and
                    // availableUser against TRUE, on phoneNumberDisplay against this user's own
                    // number from pN after formatting, and on markedDisplayName.
                    RealmQuery query = realm.n0(ChatUser.class);
                    Boolean yes = Boolean.TRUE;
                    query.h("isThereDef", yes);
                    query.h("availableUser", yes);
                    ActionHandler formatter = new ActionHandler(12);
                    Context ownNumberContext = MyApplication.getContext();
                    new AppConfig();
                    query.w("phoneNumberDisplay",
                            formatter.formatPhoneNumber(ownNumberContext.getApplicationContext().getSharedPreferences("prefs", 0)
                                    .getString("pN", "")));
                    query.y("markedDisplayName", 1);
                    RealmResults results = query.l();
                    OsResultsIterator iterator = new RealmCollectionIterator(results);
                    while (iterator.hasNext()) {
                        ChatUser user = (ChatUser) iterator.next();
                        String storedNumber = new ActionHandler(12).formatPhoneNumber(user.getPhoneNumberDisplay());
                        // A stored user whose formatted number was not recorded in syncedNumbers
                        // during this run goes to a transaction: ContactTransaction(factory, user,
                        // 7) when it has no member, MultiRoleHelper(7, factory, user) otherwise.
                        // For example, a number deleted from the phone book since the last sync,
                        // or one skipped above for its type, lands here.
                        if (!phoneBook.syncedNumbers.contains(storedNumber)) {
                            GroupRecord member = user.getMember();
                            CallTaskManager factory = phoneBook.taskFactory;
                            if (member == null) {
                                realm.j0(new ContactTransaction(factory, user, 7));
                                continue;
                            }
                            realm.j0(new MultiRoleHelper(7, factory, user));
                        }
                    }
                }
                PhoneBookSync finished = (PhoneBookSync) this.target;
                RealmList pendingContacts = finished.pendingContacts;
                // Contacts queued in pendingContacts during the sync are written in one
                // MultiTaskCallback transaction; an empty list starts none.
                if (pendingContacts.size() > 0) {
                    MultiTaskCallback task = new MultiTaskCallback(pendingContacts, 17);
                    finished.realm.j0(task);
                }
                Context savedContext = MyApplication.getContext();
                new AppConfig();
                // saveContacts is set to true even when no cursor was available.
                savedContext.getApplicationContext().getSharedPreferences("prefs", 0).edit()
                        .putBoolean("saveContacts", true).apply();
                ServiceStarter starter = MyApplication.getInstance().serviceStarters.get();
                Context serviceContext = MyApplication.getContext();
                // ContactService is asked to stop through the service starter with the stopService
                // action.
                starter.send(serviceContext, "h", ContactService.class, "stopService");
                // When themeManager reports itself unavailable, the syncing flag is cleared here;
                // otherwise Permissions.check runs with an ActionHandler wrapping this handler.
                if (!MyApplication.getInstance().themeManager.isAvailable()) {
                    SyncState.setSyncing(false);
                } else {
                    Permissions.check(MyApplication.getContext(), new ActionHandler(this, 24));
                }
                return;
            }
            default: {
                BaseListFragment fragment = (BaseListFragment) this.target;
                TextView view = fragment.emptyView;
                if (view != null) {
                    view.setText(fragment.getString(R.string.hasNoContact));
                    ((BaseListFragment) this.target).emptyView.setVisibility(View.VISIBLE);
                }
                com.bumptech.glide.ChatHelpers.startContactSync(MyApplication.getContext(), "r");
                return;
            }
        }
    }

    /**
     * Target must be the CopyOnWriteArrayList the int constructor creates for type 29. Entries are
     * matched by identity, not equals, and every matching entry is marked released before removal;
     * removing inside the loop is allowed because the list's iterator walks a snapshot.
     */
    public final void removeListener(PlaybackListener listener) {
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.target) {
            if (entry.listener == listener) {
                entry.released = true;
                ((CopyOnWriteArrayList) this.target).remove(entry);
            }
        }
    }

    /**
     * The general constructor; the caller must pair handlerType with a target of the type that
     * role casts to.
     */
    public TypedHandler(Object target, int handlerType) {
        this.handlerType = handlerType;
        this.target = target;
    }

    /**
     * 14 is the value the action-mode callbacks test for, so a CallTabFragment gets the call-tab
     * branches.
     */
    public TypedHandler(CallTabFragment fragment) {
        this(fragment, 14);
    }

    /**
     * 15 matches no case in any switch here, so a ChatTabFragment reaches the default branches,
     * which the action-mode callbacks write for chat tabs.
     */
    public TypedHandler(ChatTabFragment fragment) {
        this(fragment, 15);
    }

    /**
     * 16 also matches no case; every default branch then casts target, and those in onDenied and
     * onGranted cast it to BaseListFragment.
     */
    public TypedHandler(GroupTabFragment fragment) {
        this(fragment, 16);
    }

    /**
     * 17 likewise matches no case and takes the default branches.
     */
    public TypedHandler(TabListFragment fragment) {
        this(fragment, 17);
    }

    /**
     * Creates the target from the type alone: 3 leaves it null, 7 gets CallServiceIntents, 9
     * MediaHelper(5), 29 the empty CopyOnWriteArrayList used by removeListener, and any other
     * value a new ContactStore, so TypedHandler(6) holds a ContactStore.
     */
    public TypedHandler(int handlerType) {
        this.handlerType = handlerType;
        if (handlerType != 3) {
            if (handlerType != 7) {
                if (handlerType != 9) {
                    if (handlerType != 29) {
                        this.target = new ContactStore();
                        return;
                    }
                    this.target = new CopyOnWriteArrayList<>();
                    return;
                }
                this.target = new MediaHelper(5);
                return;
            }
            this.target = new CallServiceIntents();
            return;
        }
    }

    /**
     * Forwards to the single-argument AudioConfig constructor, so the result is the same as
     * without the int.
     */
    public TypedHandler(AudioConfig config, int unused) {
        this(config);
    }

    /**
     * Fixes the type at 25 and stores the built AudioAttributes as the target. Content type, flags
     * and usage are always set; capture policy is added only from API 29 and spatialization only
     * from API 32, so on API 30 the policy is set while spatialization keeps the builder's
     * default.
     */
    public TypedHandler(AudioConfig config) {
        this.handlerType = 25;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(config.contentType)
                .setFlags(config.flags).setUsage(config.usage);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            Api29Audio.setCapturePolicy(builder, config.capturePolicy);
        }
        if (sdkInt >= 32) {
            Api32Audio.setSpatialization(builder, config.spatialization);
        }
        this.target = builder.build();
    }

}
