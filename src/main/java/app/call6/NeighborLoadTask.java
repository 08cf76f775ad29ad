/*
 * Builds a window of media previews around a target message id and passes them, with the target's
 * position, to the callback. run takes its realm from the inherited realm field and queries the
 * media messages for the list key. If the window holds every result, it takes them all. If the
 * target is at either end, it takes a range from that end; otherwise it queries a half window on
 * each side of the id. The collected messages are sorted and turned into preview models where a
 * URI is available, then sorted again, and the response pairs a one-entry map from target id to
 * index with the preview list.
 */
package app.call6;

import android.net.Uri;
import android.util.Pair;

import app.chat.sync.ChatQueries;

import app.alrinix.ActionHandler;

import app.model2.Message2;

import attachment.model.Attachment;

import app.media3.MediaUtils;

import app.mediapreview.MediaPreviewModel;

import types.MessageType;

import app.chat.ui.ResultCallback;

import sorting.SortComparator;

import task.BackgroundTask;

import io.realm.RealmQuery;
import io.realm.CollectionOperator;
import io.realm.RealmList;
import io.realm.BaseRealm;
import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.n0_2;
import io.realm.RealmAny;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NeighborLoadTask extends BackgroundTask {

    public final ActionHandler repository;

    public final String listKey;
    /**
     * Passed unchanged as the ordering flag of the base query in run.
     */
    public final boolean descending;
    public final int targetId;
    /**
     * Passed to addMediaRange as its direction flag when the target sits at an end of the results.
     */
    public final boolean reversed;
    /**
     * Fixed at 8 by the constructor; this is the window size run works with.
     */
    public final int pageSize;
    public final ResultCallback callback;

    public NeighborLoadTask(ActionHandler repository, String listKey, boolean descending, int targetId, boolean reversed, ResultCallback callback) {
        this.repository = repository;
        this.listKey = listKey;
        this.descending = descending;
        this.targetId = targetId;
        this.reversed = reversed;
        this.pageSize = 8;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HashMap<Integer, Integer> map;
        n0_2 realm = this.realm;

        ActionHandler repo = this.repository;
        String bucket = this.listKey;
        boolean asc = this.descending;

        RealmResults<Message2> baseResults = ActionHandler.queryMediaAttachments(
                bucket, asc, realm).l();

        boolean backward = this.reversed;
        int window = this.pageSize;
        int currentId = this.targetId;

        RealmQuery<Message2> query;
        RealmResults<Message2> page;
        RealmResults<Message2> result;

        RealmList<Message2> dst = new RealmList();

        int count = baseResults.size();
        // When the whole result set fits the window, for example 5 results against a window of 8,
        // all 5 are copied and no neighbour queries run.
        if (window >= count) {
            dst.addAll(baseResults);
        } else {
            CollectionOperator<Message2> head = baseResults.w;

            // A target matching head.a() gets a range from index 0 to count - 1 with a true flag;
            // a match on head.e() mirrors it from count - 1 to 0.
            if (currentId == head.a().getMessageId()) {
                ActionHandler.addMediaRange(dst, baseResults, backward, window, 0, count - 1, true);
            } else if (currentId == head.e().getMessageId()) {
                ActionHandler.addMediaRange(dst, baseResults, backward, window, count - 1, 0, false);
            } else {
                // Target lies inside the results: load a page on either side of it.
                dst = new RealmList();
                // The window is split between the two sides: 8 gives 4 and 8 - 4 = 4, while an odd
                // window of 7 gives 3 and 4.
                int half = window / 2;

                query = ActionHandler.queryMediaAttachments(bucket, false, realm);
                query.s(currentId, "id");
                query.t(half);
                query.y("id", 2);
                page = query.l();

                query = ActionHandler.queryMediaAttachments(bucket, true, realm);
                // The second query puts its id condition straight on the query's c field, using
                // the key path mapping from the query's realm and currentId wrapped in RealmAny.
                BaseRealm realmRef = query.b;
                realmRef.h();
                OsKeyPathMapping pathMapping = realmRef.Z().e;
                RealmAny property = RealmAny.b(currentId);
                query.c.f(pathMapping, "id", property);
                query.t(window - half);
                query.y("id", 1);
                result = query.l();

                // The order of these two adds does not matter, because dst is re-sorted right
                // after.
                dst.addAll(result);
                dst.addAll(page);
            }
        }

        ((ChatQueries) repo.target).getClass();

        dst.sort(new SortComparator(3));

        ArrayList<MediaPreviewModel> items = new ArrayList();
        Iterator<Message2> iter = dst.iterator();
        while (iter.hasNext()) {
            Message2 message = iter.next();
            Attachment content = message.getAttachment();
            // Messages with no attachment, no URI model or no available URI are skipped, so the
            // preview list can be shorter than dst and can lack the target.
            if (content == null) continue;

            String mime = content.getMimeType();
            MessageType kind = MediaUtils.toMessageTypeFromMime(mime);
            if (content.getUriModel() == null) continue;

            Uri resolved = content.getUriModel().getAvailableUri(false);
            if (resolved == null) continue;

            int items2 = message.getMessageId();
            MediaPreviewModel preview = new MediaPreviewModel();
            preview.uri = resolved;
            preview.contentType = mime;
            preview.messageType = kind;
            preview.messageId = items2;
            items.add(preview);
        }

        // The index search below runs after this sort, so the index refers to the final order the
        // callback receives.
        items.sort(new SortComparator(4));

        Integer key = currentId;
        int target = currentId;
        // Stays -1 when no preview carries the target id, for example because the target's
        // attachment has no available URI.
        int index = -1;
        int i = 0;
        while (i < items.size()) {
            MediaPreviewModel item = items.get(i);
            if (item.messageId == target) {
                index = i;
                break;
            }
            i = i + 1;
        }

        map = new HashMap();
        // The map always holds exactly one entry, keyed by the requested id.
        map.put(key, index);
        Pair<Map<Integer, Integer>, List<MediaPreviewModel>> response = new Pair<>(map, items);
        callback.setResult(response);
    }
}
