package app.chat.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.service.ContactService;
import com.chat.android.tabPages.NewCallActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.tabPages.util.TabControllerSearchToolbar;
import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.CallActivity;
import com.google.android.exoplayer2.ParserException;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.t4_2;

import io.realm.RealmQuery;
import io.realm.e1_2;
import io.realm.g0_2;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.v1_2;
import io.realm.internal.t_2;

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
import app.check.Checks;
import app.click.ClickAction;
import app.collection.LongList;
import app.color.ColorSpaces;
import app.contacts.PhoneBookSync;
import app.core.ActionModeCallback;
import app.core.ActionModeHandle;
import app.ddp.ClientHolder;
import app.ddp.ConfigBuilder;
import app.di.ClockProvider;
import app.dispatch.DispatchTask;
import app.dispatch.RealmQueryHelper;
import app.events.ListenerEntry;
import app.executor.ContactImporter;
import app.extract.EncryptionData;
import app.extract.ExtractorSource;
import app.extract.UnseekableMap;
import app.group4.GroupInfo;
import app.hash.Hashing;
import app.inject.ValueProvider;
import app.listeners.PlaybackListener;
import app.media.SourceHolder;
import app.alrinix.ActionHandler;
import app.mediautil.ByteArrayParser;
import app.mediautil.Platform;
import app.menu.MenuModel;
import app.menu.ViewAction;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import app.mkv.MkvExtractor;
import app.mkv.MkvTrack;
import app.mkv.VariableIntReader;
import app.model2.LastMessage;
import app.permission.PermissionHandler;
import app.permission.Permissions;
import app.phone.ParsedNumber;
import app.phone.PhoneNumberHelper;
import app.phone.RegionMetadata;
import app.call6.ContactLookup;
import app.query.ContactStore;
import app.query.QueryState;
import app.call6.RealmQueryFactory;
import app.realm.callback.RealmCallback;
import app.result.DdpResultHandler;
import app.runner.CursorQuery;
import app.runner.RunnerTask;
import app.scheduling.SchedulerFlag;
import app.scheduling.SchedulingConfig;
import search.SearchListener;
import app.service.ServiceStarter;
import app.call4.CallServiceIntents;
import app.state.SyncState;
import app.tabs.TabControllerFragment;
import app.tabs.adapters.CallListAdapter;
import background.TaskCallback;
import app.time.TimeSource;
import app.transport.SendPriority;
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
 * 14 is a CallTabFragment, 28 an MkvExtractor, 29 a CopyOnWriteArrayList and 25 AudioAttributes. A
 * method used with the wrong type fails on its cast.
 */
public final class TypedHandler implements m0_2, PermissionHandler, RealmCallback, SearchView.OnQueryTextListener, ResultCallback, ActionModeCallback, CallEventListener, FeatureListener, ValueProvider {

    public int handlerType;

    public Object target;

    public TypedHandler(SourceHolder source) {
        this(source, 4);
    }

    // Builds the argument array for a message row; optional trailing columns are cut off when unused
    public static Object[] toRowArgs(MessageModel message, String owner) {
        EmdhCryptoModel crypto = (EmdhCryptoModel) message.crypto;
        boolean extended = crypto.extended;
        Object[] values = new Object[15];
        values[12] = extended;
        values[13] = message.referenceId;
        values[14] = message.referenceData;
        String referenceId = message.referenceId;
        Object[] args;
        if (referenceId != null && !referenceId.isEmpty()) {
            args = Arrays.copyOfRange(values, 0, 15);
        } else if (extended) {
            args = Arrays.copyOfRange(values, 0, 13);
        } else {
            args = Arrays.copyOfRange(values, 0, 12);
        }
        args[0] = message.messageId;
        args[1] = owner;
        args[2] = message.chatId;
        args[3] = ByteCodec.encode(crypto.senderKey);
        args[4] = ByteCodec.encode(crypto.receiverKey);
        args[5] = crypto.keyId;
        args[6] = crypto.sessionId;
        args[7] = crypto.counter;
        args[8] = message.status;
        args[9] = crypto.previousCounter;
        // The column gets an empty string when there is no extra key, so it is never null.
        args[10] = "";
        byte[] extraKey = crypto.extraKey;
        if (extraKey != null) {
            args[10] = ByteCodec.encode(extraKey);
        }
        args[11] = crypto.version;
        return args;
    }

    public static void saveMessageToDb(String messageId, boolean saved) {
        Object[] args = {messageId, saved};
        ClientHolder.client.call("messageSaveToDB", args, new MessageSaveCallback(saved));
    }

    // Handles binary EBML elements, including block headers with their lacing
    public final void readBinaryElement(int id, int size, ExtractorSource input) throws IOException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        SparseArray tracks = extractor.tracks;
        int headerSize = 4;
        // Binary elements not listed here throw, so a new binary element id must be added to this
        // chain.
        if (id != 161 && id != 163) {
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id != 30322) {
                                        throw ParserException.a("Unexpected id: " + id, null);
                                    }
                                    extractor.checkInTrack(id);
                                    input.readFully(extractor.currentTrack.projectionData = new byte[size], 0, size);
                                } else {
                                    extractor.checkInTrack(id);
                                    input.readFully(extractor.currentTrack.codecPrivate = new byte[size], 0, size);
                                }
                            } else {
                                ByteArrayParser seekIdBytes = extractor.seekIdBytes;
                                Arrays.fill(seekIdBytes.data, (byte) 0);
                                // The id bytes are right-aligned in a zero-filled 4-byte buffer
                                // and read big-endian. For example, size 2 with bytes 0x12,0x34
                                // gives 0x1234. size must be at most 4.
                                input.readFully(seekIdBytes.data, 4 - size, size);
                                seekIdBytes.setPosition(0);
                                extractor.seekId = (int) seekIdBytes.readUnsignedInt();
                            }
                        } else {
                            byte[] keyId = new byte[size];
                            input.readFully(keyId, 0, size);
                            extractor.checkInTrack(id);
                            extractor.currentTrack.cryptoData = new EncryptionData(1, 0, 0, keyId);
                        }
                    } else {
                        extractor.checkInTrack(id);
                        input.readFully(extractor.currentTrack.sampleStrippedBytes = new byte[size], 0, size);
                    }
                } else {
                    extractor.checkInTrack(id);
                    MkvTrack track = extractor.currentTrack;
                    int addIdType = track.blockAddIdType;
                    // Config bytes are stored only for the two listed add-id types; any other type
                    // is skipped.
                    if (addIdType != 1685485123 && addIdType != 1685480259) {
                        input.skip(size);
                    } else {
                        input.readFully(track.dolbyVisionConfigBytes = new byte[size], 0, size);
                    }
                }
            } else if (extractor.blockState == 2) {
                MkvTrack track = (MkvTrack) tracks.get(extractor.blockTrackNumber);
                // The data is kept only for additional id 4 on a V_VP9 track; anything else is
                // skipped.
                if (extractor.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                    ByteArrayParser additionalData = extractor.blockAdditionalData;
                    additionalData.reset(size);
                    input.readFully(additionalData.data, 0, size);
                } else {
                    input.skip(size);
                }
            }
        } else {
            // blockState: 0 means the track number is not yet read, 1 means the header and lacing
            // are pending, and 2 means the header is parsed and samples are pending.
            int blockState = extractor.blockState;
            ByteArrayParser scratch = extractor.scratch;
            if (blockState == 0) {
                VariableIntReader varintReader = extractor.varintReader;
                extractor.blockTrackNumber = (int) varintReader.read(input, false, true, 8);
                extractor.blockTrackNumberLength = varintReader.lastLength;
                // The duration is cleared to Long.MIN_VALUE + 1 at every new block, so a duration
                // from an earlier block never carries over.
                extractor.blockDurationUs = -9223372036854775807L;
                extractor.blockState = 1;
                // readToScratch is called with cumulative totals (3, 4, headerSize+1, ...).
                // Resetting scratch here makes those totals count from the start of the block
                // header.
                scratch.reset(0);
            }
            MkvTrack track = (MkvTrack) tracks.get(extractor.blockTrackNumber);
            // A block whose track number is not in tracks is skipped whole. The track-number
            // varint is already consumed, which is why it is subtracted.
            if (track != null) {
                if (extractor.blockState == 1) {
                    extractor.readToScratch(input, 3);
                    // The lacing type sits in bits 1–2 of the third header byte, the flags byte
                    // after the two timecode bytes. In the branches below, 0 means no lacing, 1
                    // means Xiph, 2 means fixed-size and 3 means EBML lacing.
                    int lacing = (scratch.data[2] & 6) >> 1;
                    if (lacing == 0) {
                        extractor.blockSampleCount = 1;
                        int[] sizes = extractor.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[1];
                        } else if (sizes.length < 1) {
                            sizes = new int[Math.max(sizes.length * 2, 1)];
                        }
                        extractor.blockSampleSizes = sizes;
                        // Without lacing, one sample fills the body after the track-number varint
                        // and the 3 header bytes. For example, size 500 with a 1-byte track number
                        // gives 496.
                        sizes[0] = size - extractor.blockTrackNumberLength - 3;
                    } else {
                        extractor.readToScratch(input, 4);
                        // The fourth byte stores the sample count minus one, so 0..255 means
                        // 1..256 samples.
                        int sampleCount = (scratch.data[3] & 0xff) + 1;
                        extractor.blockSampleCount = sampleCount;
                        int[] sizes = extractor.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[sampleCount];
                        } else if (sizes.length < sampleCount) {
                            // The sizes array only grows (doubling, or up to the count) and is
                            // reused across blocks. Entries at or beyond blockSampleCount hold
                            // stale values.
                            sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                        }
                        extractor.blockSampleSizes = sizes;
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Xiph lacing
                                int index = 0;
                                int total = 0;
                                int last;
                                // Xiph sizes: each size except the last is the sum of a run of
                                // bytes that ends at the first byte below 255. For example,
                                // 255,255,10 gives 520. headerSize counts header bytes consumed so
                                // far, starting at 4 (three fixed bytes plus the count byte).
                                while (true) {
                                    last = extractor.blockSampleCount - 1;
                                    if (index >= last) {
                                        break;
                                    }
                                    extractor.blockSampleSizes[index] = 0;
                                    while (true) {
                                        int next = headerSize + 1;
                                        extractor.readToScratch(input, next);
                                        int value = scratch.data[headerSize] & 0xff;
                                        int sampleSize = extractor.blockSampleSizes[index] += value;
                                        if (value != 255) {
                                            total += sampleSize;
                                            index++;
                                            headerSize = next;
                                            break;
                                        }
                                        headerSize = next;
                                    }
                                }
                                // The last sample gets whatever remains of the block. Example:
                                // size 1000, a 1-byte track number and 3 samples with lacing bytes
                                // 200 | 255,45. The sizes are 200 and 300, headerSize is 4+3 = 7,
                                // and the last sample is 1000-1-7-500 = 492.
                                extractor.blockSampleSizes[last] = size - extractor.blockTrackNumberLength - headerSize - total;
                            } else {
                                if (lacing != 3) {
                                    throw ParserException.a("Unexpected lacing value: " + lacing, null);
                                }
                                // EBML lacing: sizes after the first are signed differences
                                int index = 0;
                                int total = 0;
                                int last;
                                while (true) {
                                    last = extractor.blockSampleCount - 1;
                                    if (index >= last) {
                                        break;
                                    }
                                    extractor.blockSampleSizes[index] = 0;
                                    int next = headerSize + 1;
                                    extractor.readToScratch(input, next);
                                    // A zero lead byte has no length-marker bit, so the varint
                                    // length cannot be known.
                                    if (scratch.data[headerSize] == 0) {
                                        throw ParserException.a("No valid varint length mask found", null);
                                    }
                                    int bit = 0;
                                    long value;
                                    while (true) {
                                        if (bit >= 8) {
                                            value = 0L;
                                            headerSize = next;
                                            break;
                                        }
                                        // The first set bit, counted from the top, gives the
                                        // varint length: bit 0 means 1 byte, bit 1 means 2 bytes,
                                        // and so on. That marker bit is masked out of the value,
                                        // and the remaining bytes are appended big-endian.
                                        int mask = 1 << 7 - bit;
                                        if ((scratch.data[headerSize] & mask) == 0) {
                                            bit++;
                                            continue;
                                        }
                                        int end = next + bit;
                                        extractor.readToScratch(input, end);
                                        value = scratch.data[headerSize] & 0xff & ~mask;
                                        for (; next < end; next++) {
                                            value = value << 8 | scratch.data[next] & 0xff;
                                        }
                                        if (index > 0) {
                                            // Every size after the first is a signed difference.
                                            // The raw varint is biased by 2^(7n-1)-1 for an n-byte
                                            // varint. For one byte the bias is 63, so 0xBF (raw
                                            // 63) means "same size as the previous sample" and
                                            // 0x80 (raw 0) means -63. For two bytes the bias is
                                            // 8191.
                                            value -= (1L << bit * 7 + 6) - 1L;
                                        }
                                        headerSize = end;
                                        break;
                                    }
                                    // The range is checked before the int cast, so an oversized
                                    // value throws instead of wrapping.
                                    if (value < -2147483648L || value > 2147483647L) {
                                        throw ParserException.a("EBML lacing sample size out of range.", null);
                                    }
                                    int sampleSize = (int) value;
                                    int[] sampleSizes = extractor.blockSampleSizes;
                                    if (index != 0) {
                                        // The difference is applied to the previous sample's size.
                                        // For example, 300 followed by a difference of -63 gives
                                        // 237.
                                        sampleSize += sampleSizes[index - 1];
                                    }
                                    sampleSizes[index] = sampleSize;
                                    total += sampleSize;
                                    index++;
                                }
                                // The last sample takes the remainder here too, the same way as in
                                // Xiph lacing.
                                extractor.blockSampleSizes[last] = size - extractor.blockTrackNumberLength - headerSize - total;
                            }
                        } else {
                            // Fixed-size lacing
                            int remaining = size - extractor.blockTrackNumberLength - 4;
                            int count = extractor.blockSampleCount;
                            // Fixed-size lacing splits the body after the 4 header bytes evenly.
                            // For example, size 805, a 1-byte track number and 4 samples give 200
                            // each. Integer division drops any remainder.
                            Arrays.fill(sizes, 0, count, remaining / count);
                        }
                    }
                    byte[] data = scratch.data;
                    // data[0] is a signed byte, so the shift sign-extends it. The timecode is
                    // therefore a signed 16-bit offset from the cluster time; bytes 0xFF,0xFE give
                    // -2.
                    int high = data[0] << 8;
                    int timecode = data[1] & 0xff | high;
                    long clusterTimecodeUs = extractor.clusterTimecodeUs;
                    // The block time is the converted offset plus the cluster time. This requires
                    // the cluster timecode (id 231) to have been read before the block.
                    extractor.blockTimeUs = extractor.toUs(timecode) + clusterTimecodeUs;
                    // Flag 1 is set for every sample of a type-2 track. Other tracks get it only
                    // for id 163 whose flags byte has its top bit set; id 161 blocks of other
                    // tracks get 0.
                    extractor.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                    extractor.blockState = 2;
                    extractor.blockSampleIndex = 0;
                }
                // For id 163, every sample is written and committed at once. Each sample is
                // stamped at blockTimeUs plus its index times the default duration. For example,
                // index 2 with 20,000,000 ns adds 40,000 µs. The state then returns to 0 for the
                // next block.
                if (id == 163) {
                    while (true) {
                        int sampleIndex = extractor.blockSampleIndex;
                        if (sampleIndex >= extractor.blockSampleCount) {
                            break;
                        }
                        int written = extractor.writeSample(input, track, extractor.blockSampleSizes[sampleIndex], false);
                        long blockTimeUs = extractor.blockTimeUs;
                        extractor.commitSample(track, extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                                extractor.blockFlags, written, 0);
                        extractor.blockSampleIndex++;
                    }
                    extractor.blockState = 0;
                    return;
                }
                // For other ids, samples are written but not committed here, and each written
                // length replaces the laced size. blockState stays 2, so a following id-165
                // element is still accepted.
                while (true) {
                    int sampleIndex = extractor.blockSampleIndex;
                    if (sampleIndex >= extractor.blockSampleCount) {
                        return;
                    }
                    int[] sampleSizes = extractor.blockSampleSizes;
                    sampleSizes[sampleIndex] = extractor.writeSample(input, track, sampleSizes[sampleIndex], true);
                    extractor.blockSampleIndex++;
                }
            }
            input.skip(size - extractor.blockTrackNumberLength);
            extractor.blockState = 0;
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionModeHandle actionMode, MenuItem menuItem) {
        boolean handled = false;
        switch (this.handlerType) {
            case 14: {
                CallTabFragment fragment = (CallTabFragment) this.target;
                fragment.activity.updateToolbar();
                if (menuItem.getItemId() == R.id.delete) {
                    CallTabFragment callFragment = (CallTabFragment) this.target;
                    if (callFragment.actionMode != null) {
                        CallListAdapter adapter = callFragment.adapter;
                        // The selection is copied before finish(), because onDestroyActionMode
                        // clears adapter.selectedItems.
                        LinkedHashSet selected = new LinkedHashSet<>(adapter.selectedItems);
                        try {
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            android.support.v4.media.d_2 runner = new android.support.v4.media.d_2(0);
                            runner.b = new Object();
                            runner.c = new AtomicReference<>();
                            runner.d = new AtomicReference<>();
                            runner.e = new AtomicInteger(0);
                            runner.f = new ThreadLocal<>();
                            runner.g = new TaskCallback(runner, 0);
                            runner.h = new AtomicBoolean(false);
                            runner.a = service;
                            // Deletion runs on a single-thread executor. Any exception while
                            // queuing is dropped, and the action mode finishes either way.
                            runner.i(new DispatchTask(selected, 27));
                        } catch (Exception e) {
                        }
                        ((CallTabFragment) this.target).actionMode.finish();
                    }
                    handled = true;
                }
                // In the call tab, only delete counts as handled.
                return handled;
            }
            default: {
                ChatTabFragment fragment = (ChatTabFragment) this.target;
                fragment.activity.updateToolbar();
                if (menuItem.getItemId() == R.id.delete) {
                    ChatTabFragment chatFragment = (ChatTabFragment) this.target;
                    if (chatFragment.actionMode != null) {
                        GroupMenuHelper menuHelper = ChatTabFragment.getMenuHelper(chatFragment);
                        try {
                            LinkedList selected = menuHelper.fragment.adapter.getSelectedList();
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            android.support.v4.media.d_2 runner = new android.support.v4.media.d_2(0);
                            runner.b = new Object();
                            runner.c = new AtomicReference<>();
                            runner.d = new AtomicReference<>();
                            runner.e = new AtomicInteger(0);
                            runner.f = new ThreadLocal<>();
                            runner.g = new TaskCallback(runner, 0);
                            runner.h = new AtomicBoolean(false);
                            runner.a = service;
                            runner.i(new DispatchTask(selected, 28));
                        } catch (Exception e) {
                        }
                        ((ChatTabFragment) this.target).actionMode.finish();
                    }
                } else if (menuItem.getItemId() == R.id.mute) {
                    ChatTabFragment chatFragment = (ChatTabFragment) this.target;
                    if (chatFragment.actionMode != null) {
                        ChatTabFragment.getMenuHelper(chatFragment);
                        LinkedList selected = ((ChatTabFragment) this.target).adapter.getSelectedList();
                        CallTaskManager factory = new CallTaskManager(14);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        android.support.v4.media.d_2 runner = new android.support.v4.media.d_2(0);
                        runner.b = new Object();
                        runner.c = new AtomicReference<>();
                        runner.d = new AtomicReference<>();
                        runner.e = new AtomicInteger(0);
                        runner.f = new ThreadLocal<>();
                        runner.g = new TaskCallback(runner, 0);
                        runner.h = new AtomicBoolean(false);
                        runner.a = service;
                        runner.i(new androidx.fragment.app.d_2(17, selected, factory));
                        ((ChatTabFragment) this.target).actionMode.finish();
                    }
                } else {
                    if (menuItem.getItemId() != R.id.exitFromGroupButton) {
                        // Unknown items return false. Every other item in the chat tab returns
                        // true, even when actionMode is null.
                        return handled;
                    }
                    ChatTabFragment chatFragment = (ChatTabFragment) this.target;
                    if (chatFragment.actionMode != null) {
                        ChatTabFragment.getMenuHelper(chatFragment);
                        ChatTabFragment current = (ChatTabFragment) this.target;
                        TabControllerActivity activity = current.activity;
                        // Exit acts only on the first selected conversation, which requires a
                        // non-empty selection.
                        LastMessage lastMessage = (LastMessage) current.adapter.getSelectedList().get(0);
                        String chatId = lastMessage.getTalkerId();
                        n0_2 realm = activity.getRealm();
                        GroupInfo group;
                        // An empty talker id skips the lookup, so group stays null and no dialog
                        // is shown.
                        if (!chatId.equals("")) {
                            RealmQuery query = RealmQueryHelper.equalTo(realm, GroupInfo.class, "groupServerId", chatId);
                            query.k("groupClientId", chatId);
                            group = (GroupInfo) query.n();
                        } else {
                            group = null;
                        }
                        if (group != null) {
                            // The first argument tells whether the current user owns the group.
                            com.bumptech.glide.c_2.d(activity, group.getOwnerId().equals(MyApplication.getInstance().userId),
                                    lastMessage.getTalkerId(), group.getInfo().getName(), group.getMembers());
                        }
                        ((ChatTabFragment) this.target).actionMode.finish();
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final void onDenied() {
        switch (this.handlerType) {
            case 6:
                com.bumptech.glide.c_2.s();
                return;
            case 19:
                // Type 19 does nothing on denial.
                break;
            default: {
                com.bumptech.glide.c_2.s();
                BaseListFragment fragment = (BaseListFragment) this.target;
                TextView view = fragment.emptyView;
                // Shows the permission text and makes the empty view clickable. Nothing happens
                // when the view is absent.
                if (view != null) {
                    view.setText(fragment.getString(R.string.PermissionContacts));
                    ((BaseListFragment) this.target).emptyView.setVisibility(0);
                    ((BaseListFragment) this.target).emptyView.setOnClickListener(new ClickAction(4));
                }
                break;
            }
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionModeHandle actionMode, MenuModel menu) {
        switch (this.handlerType) {
            case 14:
                actionMode.getMenuInflater().inflate(R.menu.last_message_list_actionbar, menu);
                CallTabFragment.updateMenu((CallTabFragment) this.target, menu);
                return true;
            default:
                actionMode.getMenuInflater().inflate(R.menu.last_message_list_actionbar, menu);
                ChatTabFragment.getMenuHelper((ChatTabFragment) this.target).prepareMenu(menu,
                        ((ChatTabFragment) this.target).activity.getRealm());
                return true;
        }
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        // Opens this app's notification settings page.
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE",
                ((TabControllerActivity) this.target).getPackageName());
        ((TabControllerActivity) this.target).startActivity(intent);
    }

    @Override
    public final boolean onQueryTextSubmit(String newText) {
        switch (this.handlerType) {
            case 12: {
                String query;
                if (newText == null) {
                    query = null;
                } else {
                    // The query is lowercased with all spaces removed, so "Ann Lee" matches
                    // "annlee". A null query stays null.
                    query = newText.toLowerCase().replaceAll(" ", "").trim();
                }
                boolean running;
                if (query != null && !query.isEmpty()) {
                    running = true;
                } else {
                    running = false;
                }
                GroupTabFragment fragment = ((NewCallActivity) this.target).contactsFragment;
                // Reloads on any non-empty query, or once when clearing after a filtered load.
                // hasLoaded records whether the last load was filtered, so repeated empty submits
                // do nothing.
                if (fragment != null && fragment.adapter != null && (fragment.hasLoaded != running || running)) {
                    fragment.hasLoaded = running;
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    android.support.v4.media.d_2 runner = new android.support.v4.media.d_2(0);
                    runner.b = new Object();
                    runner.c = new AtomicReference<>();
                    runner.d = new AtomicReference<>();
                    runner.e = new AtomicInteger(0);
                    runner.f = new ThreadLocal<>();
                    runner.g = new TaskCallback(runner, 0);
                    runner.h = new AtomicBoolean(false);
                    runner.a = service;
                    fragment.reload(new RealmQueryFactory(query, 3), true, new GroupTabObserver(fragment, 1));
                }
                return true;
            }
            default:
                ((TabControllerSearchToolbar) this.target).expanded = true;
                return onQueryTextChange(newText);
        }
    }

    @Override
    public final Object get() {
        TimeSource clock = (TimeSource) ((ClockProvider) this.target).get();
        HashMap map = new HashMap<>();
        SendPriority defaultPriority = SendPriority.DEFAULT;
        ConfigBuilder defaultConfig = new ConfigBuilder(9);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultConfig.flags = defaultFlags;
        // The default priority uses delta 30,000 and max delay 86,400,000, which is 24 h if in
        // milliseconds.
        defaultConfig.delta = 30000L;
        defaultConfig.maxAllowedDelay = 86400000L;
        map.put(defaultPriority, defaultConfig.build());
        SendPriority highestPriority = SendPriority.HIGHEST;
        ConfigBuilder highestConfig = new ConfigBuilder(9);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestConfig.flags = highestFlags;
        // The highest priority uses a delta of 1,000, thirty times shorter than the default.
        highestConfig.delta = 1000L;
        highestConfig.maxAllowedDelay = 86400000L;
        map.put(highestPriority, highestConfig.build());
        SendPriority veryLowPriority = SendPriority.VERY_LOW;
        ConfigBuilder veryLowConfig = new ConfigBuilder(9);
        Set emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig.flags = emptyFlags;
        veryLowConfig.delta = 86400000L;
        veryLowConfig.maxAllowedDelay = 86400000L;
        // The very-low priority uses a one-day delta and also requires the device-idle flag. This
        // set replaces the empty one assigned above.
        SchedulerFlag[] idleFlags = {SchedulerFlag.DEVICE_IDLE};
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig.flags = veryLowFlags;
        map.put(veryLowPriority, veryLowConfig.build());
        // The clock is checked only after the map is built.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Every SendPriority needs an entry here. Adding a constant without configuring it makes
        // this throw.
        if (map.keySet().size() < SendPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new SchedulingConfig(clock, map);
    }

    @Override
    public final void onLoaded(int result, TurnAccount account, String calleeName, boolean videoCall) {
        // Camera id 0 shows the "not allowed" notice; any other id offers switching to video. The
        // callback arguments are ignored.
        if (CallState.cameraId == 0) {
            CallActivity.showVideoCallNotAllowed(((AudioStateApplier) this.target).activity);
        } else {
            CallActivity.showSwitchVideoDialog(((AudioStateApplier) this.target).activity);
        }
    }

    @Override
    public final void onError() {
        if (CallState.cameraId == 0) {
            CallActivity.showVideoCallNotAllowed(((AudioStateApplier) this.target).activity);
        } else {
            CallActivity.showSwitchVideoDialog(((AudioStateApplier) this.target).activity);
        }
    }

    @Override
    public final void apply2(Object result, n0_2 realm) {
        String userId = (String) result;
        AppUtil.post(new MemberStatusTask(userId, 1));
    }

    @Override
    public final void k(final n0_2 realm) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        android.support.v4.media.d_2 runner = new android.support.v4.media.d_2(0);
        runner.b = new Object();
        runner.c = new AtomicReference<>();
        runner.d = new AtomicReference<>();
        runner.e = new AtomicInteger(0);
        runner.f = new ThreadLocal<>();
        runner.g = new TaskCallback(runner, 0);
        runner.h = new AtomicBoolean(false);
        runner.a = service;
        CallPhase phase = (CallPhase) this.target;
        // The contact is looked up by both the phone number and the user id.
        ChatUser existingUser = ContactLookup.findContact((String) phase.phoneNumber, (String) phase.userId, realm);
        if (existingUser != null && existingUser.getMember() != null) {
            // A contact with a real name is only deactivated. The callback reports TRUE and
            // nothing else changes.
            if (!existingUser.getDisplayName().equals("Unknown")) {
                existingUser.getMember().setActive(false);
                ((RealmCallback) ((CallPhase) this.target).callback).apply2(Boolean.TRUE, realm);
                return;
            }
            // For an "Unknown" placeholder, the stored number gets a "0" prefix while the display
            // name and display number use the raw number. The contact is then saved through the
            // factory.
            existingUser.updatePhoneNumber("0" + (String) ((CallPhase) this.target).phoneNumber);
            existingUser.updateDisplayName((String) ((CallPhase) this.target).phoneNumber);
            existingUser.setPhoneNumberDisplay((String) ((CallPhase) this.target).phoneNumber);
            existingUser.getMember().setActive(false);
            CallPhase current = (CallPhase) this.target;
            CallTaskManager factory = (CallTaskManager) current.taskFactory;
            factory.saveContact((String) current.userId, (String) current.phoneNumber, realm);
        } else {
            ContactImporter importer = new ContactImporter();
            // With no usable contact, an unknown member is created. If creation returns null
            // nothing is saved, but the callback still gets TRUE.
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

    @Override
    public final boolean onQueryTextChange(String newText) {
        switch (this.handlerType) {
            case 12:
                // Type 12 does not handle change events.
                return false;
            default: {
                TabControllerSearchToolbar toolbar = (TabControllerSearchToolbar) this.target;
                // expanded is a one-shot flag: submit sets it and this branch clears it. While it
                // is false, change events only run view action 26 on the search view.
                if (toolbar.expanded) {
                    SearchListener listener = toolbar.searchListener;
                    if (listener != null) {
                        TabControllerFragment tabViews = ((TabControllerSearchToolbar) ((ActionHandler) listener).target).tabViews;
                        if (tabViews != null) {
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
                            // The tab index picks the target: 0 calls, 1 conversations, 2 persons.
                            // A missing fragment is ignored.
                            if (tabViews.viewPager.getCurrentItem() == 0 && (callsFragment = tabViews.callsFragment) != null) {
                                // Same reload rule as in onQueryTextSubmit: reload on a non-empty
                                // query, or once when the filter is cleared.
                                if (callsFragment.initialized != running || running) {
                                    callsFragment.initialized = running;
                                    callsFragment.reload(new RealmQueryFactory(query, 0), true,
                                            new TabChangeObserver(callsFragment, 1));
                                }
                            } else {
                                ChatTabFragment conversationsFragment;
                                if (tabViews.viewPager.getCurrentItem() == 1
                                        && (conversationsFragment = tabViews.conversationsFragment) != null) {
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
                    new ViewAction(26).run(((TabControllerSearchToolbar) this.target).searchView);
                }
                return true;
            }
        }
    }

    @Override
    public final void onFinished() {
        CallActivity.showVideoCallNotAllowed(((AudioStateApplier) this.target).activity);
    }

    @Override
    public final boolean onPrepareActionMode(ActionModeHandle actionMode, MenuModel menu) {
        switch (this.handlerType) {
            case 14:
                // Delete is always shown in the bar, for both tabs.
                menu.findItem(R.id.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
            default:
                menu.findItem(R.id.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionModeHandle actionMode) {
        switch (this.handlerType) {
            case 14: {
                CallTabFragment fragment = (CallTabFragment) this.target;
                fragment.activity.updateToolbar();
                ((CallTabFragment) this.target).adapter.selectedItems.clear();
                ((CallTabFragment) this.target).adapter.notifyDataSetChanged();
                ((CallTabFragment) this.target).actionMode = null;
                return;
            }
            default: {
                ChatTabFragment fragment = (ChatTabFragment) this.target;
                fragment.activity.updateToolbar();
                ((ChatTabFragment) this.target).adapter.selectedMessages.clear();
                ((ChatTabFragment) this.target).adapter.notifyDataSetChanged();
                ((ChatTabFragment) this.target).actionMode = null;
                return;
            }
        }
    }

    public final void readFloatElement(int id, double value) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        if (id != 181) {
            if (id != 17545) {
                switch (id) {
                    case 21969:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.primaryRChromaticityX = (float) value;
                        break;
                    case 21970:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.primaryRChromaticityY = (float) value;
                        break;
                    case 21971:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.primaryGChromaticityX = (float) value;
                        break;
                    case 21972:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.primaryGChromaticityY = (float) value;
                        break;
                    case 21973:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.primaryBChromaticityX = (float) value;
                        break;
                    case 21974:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.primaryBChromaticityY = (float) value;
                        break;
                    case 21975:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.whitePointChromaticityX = (float) value;
                        break;
                    case 21976:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.whitePointChromaticityY = (float) value;
                        break;
                    case 21977:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.maxMasteringLuminance = (float) value;
                        break;
                    case 21978:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.minMasteringLuminance = (float) value;
                        break;
                    default:
                        switch (id) {
                            case 30323:
                                extractor.checkInTrack(id);
                                extractor.currentTrack.projectionPoseYaw = (float) value;
                                break;
                            case 30324:
                                extractor.checkInTrack(id);
                                extractor.currentTrack.projectionPosePitch = (float) value;
                                break;
                            case 30325:
                                extractor.checkInTrack(id);
                                extractor.currentTrack.projectionPoseRoll = (float) value;
                                break;
                            default:
                                break;
                        }
                        break;
                }
            } else {
                // The duration is kept in timecode units and truncated to long; conversion is not
                // done here.
                extractor.durationTimecode = (long) value;
            }
        } else {
            extractor.checkInTrack(id);
            // The sample rate is truncated to int.
            extractor.currentTrack.sampleRate = (int) value;
        }
    }

    public final void readIntegerElement(int id, long value) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.type = (int) value;
                        break;
                    case 136:
                        extractor.checkInTrack(id);
                        // Only a value of exactly 1 counts as true.
                        extractor.currentTrack.flagDefault = value == 1L;
                        break;
                    case 155:
                        extractor.blockDurationUs = extractor.toUs(value);
                        break;
                    case 159:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.channelCount = (int) value;
                        break;
                    case 176:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.width = (int) value;
                        break;
                    case 179:
                        extractor.checkInCues(id);
                        extractor.cueTimesUs.add(extractor.toUs(value));
                        break;
                    case 186:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.height = (int) value;
                        break;
                    case 215:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.number = (int) value;
                        break;
                    case 231:
                        extractor.clusterTimecodeUs = extractor.toUs(value);
                        break;
                    case 238:
                        extractor.blockAdditionalId = (int) value;
                        break;
                    case 241:
                        // Only the first cluster position inside each cue point is recorded. The
                        // flag is reset when master element 187 starts.
                        if (!extractor.seenClusterPosition) {
                            extractor.checkInCues(id);
                            extractor.cueClusterPositions.add(value);
                            extractor.seenClusterPosition = true;
                        }
                        break;
                    case 251:
                        extractor.blockHasReferenceBlock = true;
                        break;
                    case 16871:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.blockAddIdType = (int) value;
                        break;
                    case 16980:
                        // Each of these checks accepts a single value and throws ParserException
                        // for anything else.
                        if (value != 3L) {
                            throw ParserException.a("ContentCompAlgo " + value + " not supported", null);
                        }
                        break;
                    case 17029:
                        // Only read versions 1 and 2 are accepted; any other value throws.
                        if (value < 1L || value > 2L) {
                            throw ParserException.a("DocTypeReadVersion " + value + " not supported", null);
                        }
                        break;
                    case 17143:
                        if (value != 1L) {
                            throw ParserException.a("EBMLReadVersion " + value + " not supported", null);
                        }
                        break;
                    case 18401:
                        if (value != 5L) {
                            throw ParserException.a("ContentEncAlgo " + value + " not supported", null);
                        }
                        break;
                    case 18408:
                        if (value != 1L) {
                            throw ParserException.a("AESSettingsCipherMode " + value + " not supported", null);
                        }
                        break;
                    case 21420:
                        // Seek positions are stored relative to the segment content start. This
                        // relies on the segment element having set segmentContentPosition first.
                        extractor.seekPosition = value + extractor.segmentContentPosition;
                        break;
                    case 21432: {
                        int stereoMode = (int) value;
                        extractor.checkInTrack(id);
                        // stereoMode is mapped 0→0, 1→2, 3→1 and 15→3. Other values leave the
                        // track's default of -1.
                        if (stereoMode != 0) {
                            if (stereoMode != 1) {
                                if (stereoMode != 3) {
                                    if (stereoMode != 15) {
                                        break;
                                    }
                                    extractor.currentTrack.stereoMode = 3;
                                    break;
                                }
                                extractor.currentTrack.stereoMode = 1;
                                break;
                            }
                            extractor.currentTrack.stereoMode = 2;
                            break;
                        }
                        extractor.currentTrack.stereoMode = 0;
                        break;
                    }
                    case 21680:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.displayWidth = (int) value;
                        break;
                    case 21682:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.displayUnit = (int) value;
                        break;
                    case 21690:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.displayHeight = (int) value;
                        break;
                    case 21930:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.flagForced = value == 1L;
                        break;
                    case 21998:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.maxBlockAdditionId = (int) value;
                        break;
                    case 22186:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.codecDelayNs = value;
                        break;
                    case 22203:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.seekPreRollNs = value;
                        break;
                    case 25188:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.audioBitDepth = (int) value;
                        break;
                    case 30114:
                        extractor.blockDiscardPaddingNs = value;
                        break;
                    case 30321: {
                        extractor.checkInTrack(id);
                        int projectionType = (int) value;
                        // Projection types 0–3 are copied as they are; any other value leaves -1.
                        if (projectionType != 0) {
                            if (projectionType != 1) {
                                if (projectionType != 2) {
                                    if (projectionType != 3) {
                                        break;
                                    }
                                    extractor.currentTrack.projectionType = 3;
                                    break;
                                }
                                extractor.currentTrack.projectionType = 2;
                                break;
                            }
                            extractor.currentTrack.projectionType = 1;
                            break;
                        }
                        extractor.currentTrack.projectionType = 0;
                        break;
                    }
                    case 2352003:
                        extractor.checkInTrack(id);
                        extractor.currentTrack.defaultSampleDurationNs = (int) value;
                        break;
                    case 2807729:
                        extractor.timecodeScale = value;
                        break;
                    default:
                        switch (id) {
                            case 21945: {
                                extractor.checkInTrack(id);
                                int range = (int) value;
                                // Range 1 maps to 2 and range 2 to 1. Other values leave the
                                // default of -1.
                                if (range != 1) {
                                    if (range != 2) {
                                        break;
                                    }
                                    extractor.currentTrack.colorRange = 1;
                                    break;
                                }
                                extractor.currentTrack.colorRange = 2;
                                break;
                            }
                            case 21946: {
                                extractor.checkInTrack(id);
                                int transfer = ColorSpaces.transferOf((int) value);
                                // -1 from ColorSpaces means the value is not mapped, so the field
                                // keeps its previous value.
                                if (transfer != -1) {
                                    extractor.currentTrack.colorTransfer = transfer;
                                }
                                break;
                            }
                            case 21947: {
                                extractor.checkInTrack(id);
                                extractor.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorSpaces.spaceOf((int) value);
                                if (colorSpace != -1) {
                                    extractor.currentTrack.colorSpace = colorSpace;
                                }
                                break;
                            }
                            case 21948:
                                extractor.checkInTrack(id);
                                extractor.currentTrack.maxContentLuminance = (int) value;
                                break;
                            case 21949:
                                extractor.checkInTrack(id);
                                extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                                break;
                            default:
                                break;
                        }
                        break;
                }
            } else if (value != 1L) {
                throw ParserException.a("ContentEncodingScope " + value + " not supported", null);
            }
        } else if (value != 0L) {
            throw ParserException.a("ContentEncodingOrder " + value + " not supported", null);
        }
    }

    public final void checkMember(String userId) {
        Object[] args = {userId};
        ClientHolder.client.call("isMember", args, new DdpResultHandler(5, this, userId));
    }

    @Override
    public final void onGranted() {
        switch (this.handlerType) {
            case 6: {
                com.bumptech.glide.c_2.I(MyApplication.getContext(), "SmsVerification");
                return;
            }
            case 19: {
                // Reads the phone book and syncs new mobile numbers into Realm
                Cursor[] cursors = new Cursor[1];
                PhoneBookSync sync = (PhoneBookSync) this.target;
                CursorQuery cursorQuery = new CursorQuery(this, cursors);
                // runBlocking fills cursors[0]. If it stays null, the loop and close are skipped.
                sync.runBlocking(new RunnerTask(sync, cursorQuery, 12));
                if (cursors[0] != null) {
                    System.currentTimeMillis();
                    // Stops at the last row or on an empty cursor. The non-short-circuit &
                    // evaluates both parts. moveToNext runs before each read.
                    while (!cursors[0].isLast() & cursors[0].getCount() != 0) {
                        if (cursors[0].moveToNext()) {
                            String contactName = cursors[0].getString(cursors[0].getColumnIndex("display_name"));
                            String contactId = cursors[0].getString(cursors[0].getColumnIndex("_id"));
                            String rawNumber = cursors[0].getString(cursors[0].getColumnIndex("data1"));
                            if (rawNumber != null) {
                                String number = new ActionHandler(12).formatPhoneNumber(rawNumber);
                                // A change in numberIds' size means the formatted number is new. A
                                // repeat overwrites the stored contact id but is otherwise
                                // skipped.
                                int idCount = ((PhoneBookSync) this.target).numberIds.size();
                                ((PhoneBookSync) this.target).numberIds.put(number, Long.parseLong(contactId));
                                if (idCount != ((PhoneBookSync) this.target).numberIds.size()) {
                                    int numberCount = ((PhoneBookSync) this.target).numbers.size();
                                    ((PhoneBookSync) this.target).numbers.put(number, number);
                                    if (numberCount != ((PhoneBookSync) this.target).numbers.size()) {
                                        PhoneBookSync phoneBook = (PhoneBookSync) this.target;
                                        ParsedNumber parsed = new ActionHandler(12).parsePhoneNumber(number);
                                        // Numbers that cannot be parsed are skipped.
                                        if (parsed == null) {
                                            continue;
                                        }
                                        PhoneNumberHelper helper = PhoneNumberHelper.getInstance();
                                        String region = helper.regionOf(parsed);
                                        RegionMetadata metadata = helper.metadataFor(parsed.countryCode, region);
                                        int numberType;
                                        if (metadata == null) {
                                            // Missing metadata gives type 12, which the next check
                                            // filters out.
                                            numberType = 12;
                                        } else {
                                            numberType = helper.typeOf(metadata, PhoneNumberHelper.nationalNumberOf(parsed));
                                        }
                                        // Only number types 2 and 3 continue to the Realm sync.
                                        if (!EnumInts.equal(numberType, 2) && !EnumInts.equal(numberType, 3)) {
                                            continue;
                                        }
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        android.support.v4.media.d_2 runner = new android.support.v4.media.d_2(0);
                                        runner.b = new Object();
                                        runner.c = new AtomicReference<>();
                                        runner.d = new AtomicReference<>();
                                        runner.e = new AtomicInteger(0);
                                        runner.f = new ThreadLocal<>();
                                        runner.g = new TaskCallback(runner, 0);
                                        runner.h = new AtomicBoolean(false);
                                        runner.a = service;
                                        String displayNumber = new ActionHandler(12).formatPhoneNumber(number);
                                        RealmQuery query = phoneBook.realm.n0(ChatUser.class);
                                        query.k("phoneNumberDisplay", displayNumber);
                                        v1_2 results = query.l();
                                        boolean empty = results.isEmpty();
                                        JSONArray nameArray = phoneBook.nameArray;
                                        JSONArray numberArray = phoneBook.numberArray;
                                        ArrayList syncedNumbers = phoneBook.syncedNumbers;
                                        // A number with no stored user is added and recorded in
                                        // the sync lists.
                                        if (empty) {
                                            phoneBook.addContact(number, contactName);
                                            syncedNumbers.add(number);
                                            numberArray.put(number);
                                            nameArray.put(contactName);
                                            continue;
                                        }
                                        t_2 iterator = new g0_2(results);
                                        String storedNumber = "";
                                        String storedName = "";
                                        while (iterator.hasNext()) {
                                            ChatUser user = (ChatUser) iterator.next();
                                            if (user != null) {
                                                storedName = user.getDisplayName();
                                                storedNumber = user.getPhoneNumberDisplay();
                                            }
                                            // A stored user with the same number is renamed when
                                            // the names differ: variant 0 when it has a member, 1
                                            // otherwise. Any row whose number differs triggers
                                            // addContact, once per such row.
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
                                        // Every number that reaches here is recorded, so the
                                        // cleanup below keeps its users.
                                        syncedNumbers.add(number);
                                        numberArray.put(number);
                                        nameArray.put(contactName);
                                    }
                                }
                            }
                        }
                    }
                    cursors[0].close();
                }
                PhoneBookSync phoneBook = (PhoneBookSync) this.target;
                // The hash covers names and numbers in cursor order, so a reordered phone book
                // counts as a change. If digest throws, the hash stays null, never equals the
                // stored string, and the cleanup runs.
                String phoneBookText = t4_2.k(phoneBook.nameArray.toString(), phoneBook.numberArray.toString());
                String phoneBookHash = null;
                try {
                    phoneBookHash = Hashing.digest(phoneBookText);
                } catch (Exception e) {
                }
                Context context = MyApplication.getContext();
                new AppConfig();
                // Users missing from the phone book are processed only when the hash changed.
                if (!context.getApplicationContext().getSharedPreferences("prefs", 0).getString("phoneBookSha", "")
                        .equals(phoneBookHash)) {
                    Context prefsContext = MyApplication.getContext();
                    new AppConfig();
                    prefsContext.getApplicationContext().getSharedPreferences("prefs", 0).edit()
                            .putString("phoneBookSha", phoneBookHash).apply();
                    System.currentTimeMillis();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    android.support.v4.media.d_2 runner = new android.support.v4.media.d_2(0);
                    runner.b = new Object();
                    runner.c = new AtomicReference<>();
                    runner.d = new AtomicReference<>();
                    runner.e = new AtomicInteger(0);
                    runner.f = new ThreadLocal<>();
                    runner.g = new TaskCallback(runner, 0);
                    runner.h = new AtomicBoolean(false);
                    runner.a = service;
                    n0_2 realm = phoneBook.realm;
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
                    v1_2 results = query.l();
                    t_2 iterator = new g0_2(results);
                    while (iterator.hasNext()) {
                        ChatUser user = (ChatUser) iterator.next();
                        String storedNumber = new ActionHandler(12).formatPhoneNumber(user.getPhoneNumberDisplay());
                        // Users whose formatted number was not seen in this pass go to a
                        // transaction, chosen by whether they have a member.
                        if (!phoneBook.syncedNumbers.contains(storedNumber)) {
                            GroupRecord member = user.getMember();
                            CallTaskManager factory = phoneBook.taskFactory;
                            if (member == null) {
                                realm.j0(new ContactTransaction(factory, user, 7));
                                continue;
                            }
                            realm.j0(new k2_2(7, factory, user));
                        }
                    }
                }
                PhoneBookSync finished = (PhoneBookSync) this.target;
                e1_2 pendingContacts = finished.pendingContacts;
                // Pending contacts are written in one transaction, and only if there are any.
                if (pendingContacts.size() > 0) {
                    DispatchTask task = new DispatchTask(pendingContacts, 17);
                    finished.realm.j0(task);
                }
                Context savedContext = MyApplication.getContext();
                new AppConfig();
                // The saveContacts flag is set after every sync pass, whether or not the hash
                // changed.
                savedContext.getApplicationContext().getSharedPreferences("prefs", 0).edit()
                        .putBoolean("saveContacts", true).apply();
                ServiceStarter starter = MyApplication.getInstance().serviceComponent.serviceStarter();
                Context serviceContext = MyApplication.getContext();
                starter.send(serviceContext, "h", ContactService.class, "stopService");
                // Without a network, the sync is marked finished here; otherwise it continues
                // after the permission check.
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
                    // Shows the no-contact message when the empty view exists.
                    view.setText(fragment.getString(R.string.hasNoContact));
                    ((BaseListFragment) this.target).emptyView.setVisibility(0);
                }
                com.bumptech.glide.c_2.I(MyApplication.getContext(), "r");
                return;
            }
        }
    }

    public final void removeListener(PlaybackListener listener) {
        // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is allowed.
        // Entries are matched by identity, every match is removed, and each is marked released
        // before removal.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.target) {
            if (entry.listener == listener) {
                entry.released = true;
                ((CopyOnWriteArrayList) this.target).remove(entry);
            }
        }
    }

    public final void startMasterElement(long contentPosition, int id, long contentSize) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        // output must be set before any master element starts.
        Checks.notNull(extractor.output);
        if (id != 160) {
            if (id != 174) {
                if (id != 187) {
                    if (id != 19899) {
                        if (id != 20533) {
                            if (id != 21968) {
                                if (id != 408125543) {
                                    if (id != 475249515) {
                                        // The seek-map decision is made only once. If cue seeking
                                        // is enabled and the cues position is known, a seek to the
                                        // cues is requested instead. Otherwise an unseekable map
                                        // is sent, and sentSeekMap stops this from repeating.
                                        if (id == 524531317 && !extractor.sentSeekMap) {
                                            if (extractor.seekForCuesEnabled && extractor.cuesContentPosition != -1L) {
                                                extractor.seekForCues = true;
                                            } else {
                                                extractor.output.setSeekMap(new UnseekableMap(extractor.durationUs));
                                                extractor.sentSeekMap = true;
                                            }
                                        }
                                    } else {
                                        // The cue lists are replaced, dropping any entries read
                                        // before.
                                        extractor.cueTimesUs = new LongList(11);
                                        extractor.cueClusterPositions = new LongList(11);
                                    }
                                } else {
                                    long segmentPosition = extractor.segmentContentPosition;
                                    // Only one segment is allowed. A restart at the same position
                                    // is accepted.
                                    if (segmentPosition != -1L && segmentPosition != contentPosition) {
                                        throw ParserException.a("Multiple Segment elements not supported", null);
                                    }
                                    extractor.segmentContentPosition = contentPosition;
                                    extractor.segmentContentSize = contentSize;
                                }
                            } else {
                                extractor.checkInTrack(id);
                                extractor.currentTrack.hasColorInfo = true;
                            }
                        } else {
                            extractor.checkInTrack(id);
                            extractor.currentTrack.hasContentEncryption = true;
                        }
                    } else {
                        // The seek entry fields are reset to -1, so an entry missing its id or
                        // position stays at -1.
                        extractor.seekId = -1;
                        extractor.seekPosition = -1L;
                    }
                } else {
                    extractor.seenClusterPosition = false;
                }
            } else {
                // A new track entry starts from defaults. -1 marks unset sizes and color fields;
                // the other defaults are 1000/200 luminance, 1 channel, 8000 Hz, "eng" and
                // flagDefault true. Elements inside the entry overwrite them.
                MkvTrack track = new MkvTrack();
                track.width = -1;
                track.height = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0F;
                track.projectionPosePitch = 0.0F;
                track.projectionPoseRoll = 0.0F;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0F;
                track.primaryRChromaticityY = -1.0F;
                track.primaryGChromaticityX = -1.0F;
                track.primaryGChromaticityY = -1.0F;
                track.primaryBChromaticityX = -1.0F;
                track.primaryBChromaticityY = -1.0F;
                track.whitePointChromaticityX = -1.0F;
                track.whitePointChromaticityY = -1.0F;
                track.maxMasteringLuminance = -1.0F;
                track.minMasteringLuminance = -1.0F;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagDefault = true;
                track.language = "eng";
                extractor.currentTrack = track;
            }
        } else {
            // Per-block-group fields are reset at the start of each group.
            extractor.blockHasReferenceBlock = false;
            extractor.blockDiscardPaddingNs = 0L;
        }
    }

    public final void readStringElement(int id, String value) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        if (id != 134) {
            if (id != 17026) {
                if (id != 21358) {
                    if (id == 2274716) {
                        extractor.checkInTrack(id);
                        extractor.currentTrack.language = value;
                    }
                } else {
                    extractor.checkInTrack(id);
                    extractor.currentTrack.name = value;
                }
            } else if (!"webm".equals(value) && !"matroska".equals(value)) {
                throw ParserException.a("DocType " + value + " not supported", null);
            }
        } else {
            extractor.checkInTrack(id);
            extractor.currentTrack.codecId = value;
        }
    }

    public TypedHandler(Object target, int handlerType) {
        this.handlerType = handlerType;
        this.target = target;
    }

    public TypedHandler(CallTabFragment fragment) {
        this(fragment, 14);
    }

    public TypedHandler(ChatTabFragment fragment) {
        this(fragment, 15);
    }

    public TypedHandler(GroupTabFragment fragment) {
        this(fragment, 16);
    }

    public TypedHandler(TabListFragment fragment) {
        this(fragment, 17);
    }

    /**
     * Type 3 leaves target null. Type 29 creates the listener list used by removeListener. Any
     * unlisted type gets a ContactStore.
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
                this.target = new QueryState(5);
                return;
            }
            this.target = new CallServiceIntents();
            return;
        }
    }

    /**
     * The second argument is ignored.
     */
    public TypedHandler(AudioConfig config, int unused) {
        this(config);
    }

    public TypedHandler(AudioConfig config) {
        this.handlerType = 25;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(config.contentType)
                .setFlags(config.flags).setUsage(config.usage);
        int sdkInt = Platform.sdkInt;
        // Capture policy is applied only on API 29+, and spatialization only on API 32+. Lower
        // levels leave them at the builder defaults.
        if (sdkInt >= 29) {
            Api29Audio.setCapturePolicy(builder, config.capturePolicy);
        }
        if (sdkInt >= 32) {
            Api32Audio.setSpatialization(builder, config.spatialization);
        }
        this.target = builder.build();
    }

    public TypedHandler(com.google.android.exoplayer2.drm.b_2 drm) {
        this(drm, 26);
    }

    public TypedHandler(MkvExtractor extractor) {
        this(extractor, 28);
    }
}
