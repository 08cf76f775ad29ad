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
import app.base.ByteCodec;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;

/**
 * Library roles that R8 merged into TypedHandler, split back out: ExoPlayer's Matroska (EBML)
 * element callbacks (handlerType 28 over its extractor), its media-source (4) and DRM (26)
 * listeners, and transport-runtime's scheduler settings provider. Nothing in the app builds
 * these kinds, and ExoPlayer is not served, so this file stays out of the build (see README);
 * TypedHandler.get() now asks transport-runtime's SchedulerConfig.getDefault for the settings.
 */
final class TypedHandlerLibraryRoles {
    public int handlerType;

    public Object target;

    TypedHandlerLibraryRoles(Object target, int handlerType) {
        this.target = target;
        this.handlerType = handlerType;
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

    public TypedHandlerLibraryRoles(SourceHolder source) {
        this(source, 4);
    }

    public TypedHandlerLibraryRoles(com.google.android.exoplayer2.drm.b_2 drm) {
        this(drm, 26);
    }

    public TypedHandlerLibraryRoles(MkvExtractor extractor) {
        this(extractor, 28);
    }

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
}
