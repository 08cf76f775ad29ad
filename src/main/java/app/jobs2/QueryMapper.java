package app.jobs2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.Cancelable;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.vanniktech.emoji.EmojiImageView;

import blob.BlobUriUtil;
import app.jobs.JobDependency;
import app.jobs.JobRecord;
import app.jobs.JobSpecGroup;
import app.media.ByteArrayMediaDataSource;
import app.media.FileMediaDataSource;
import d9.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Small callbacks whose behaviour is selected by kind
public final class QueryMapper implements y2.b_2, y2.c_2, y2.a_2, Cancelable, yf.a_2, yf.b_2, yf.g_2, yf.f_2,
        u8.g_2, d9.i_2 {
    /**
     * kind picks the branch of test and apply; kinds with no case fall to the default branch.
     */
    public final int kind;

    public QueryMapper(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 3 expects a JobRecord; every other kind expects a JobSpecGroup, so a mismatched
        // argument throws ClassCastException.
        switch (this.kind) {
            case 3:
                return ((JobRecord) obj).isRunning;
            default:
                return ((JobSpecGroup) obj).job.memoryOnly;
        }
    }

    @Override
    public final void a(Object obj) {
        ((app.fetch.Cancelable) obj).cancel();
    }

    @Override
    public final void b(Exception exc) {
    }

    @Override
    public final void c() {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final void d(View view) {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final void f() {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final void g(EmojiImageView emojiImageView, vf.b_2 emoji) {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final Object apply(Object arg) {
        int i = this.kind;
        Long l = null;
        boolean z = true;
        // Unlisted kinds, 0 and 3 included, use default: first column of the first row as a Long,
        // or null for an empty cursor.
        switch (i) {
            case 1:
                return ((JobDependency) arg).jobSpecId;
            case 2:
                return ((JobRecord) arg).id;
            case 4:
                return (List) ((Map.Entry) arg).getValue();
            case 5:
                return x2.b_2.K((List) arg);
            case 11:
                byte[] thumb = (byte[]) arg;
                ByteArrayMediaDataSource dataSource = new ByteArrayMediaDataSource();
                dataSource.data = thumb;
                return dataSource;
            case 12:
                File ciphertextFile = (File) arg;
                Uri contentUri = BlobUriUtil.CONTENT_URI;
                // Length given excludes the last 32 bytes; a 1056-byte file gives 1024.
                return new FileMediaDataSource(ciphertextFile, ciphertextFile.length() - 32L);
            case 21:
                Throwable th = (Throwable) arg;
                u8.b_2 encoding = k_2.x;
                // Kinds 21 and 23 always throw, wrapping the given cause.
                throw new SynchronizationException("Timed out while trying to open db.", th);
            case 22:
                Cursor cursor = (Cursor) arg;
                u8.b_2 encoding2 = k_2.x;
                // Unlike default, an empty cursor gives 0 here, not null.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            case 23:
                Throwable th2 = (Throwable) arg;
                u8.b_2 encoding3 = k_2.x;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", th2);
            case 24:
                SQLiteDatabase db = (SQLiteDatabase) arg;
                u8.b_2 encoding4 = k_2.x;
                // Rows are mapped by kind 28, which reads columns 1 to 3; the SELECT column order
                // must stay in step.
                return (List) k_2.Z(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new QueryMapper(28));
            case 25:
                Cursor cursor2 = (Cursor) arg;
                u8.b_2 encoding5 = k_2.x;
                return cursor2.getCount() <= 0 ? false : z;
            case 26:
                return ((Cursor) arg).moveToNext();
            case 27:
                Cursor cursor3 = (Cursor) arg;
                u8.b_2 encoding6 = k_2.x;
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                // Two passes: collect blobs and total size, then copy into one exact-size array.
                // No rows gives an empty array.
                while (cursor3.moveToNext()) {
                    byte[] blob = cursor3.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                byte[] result = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            case 28:
                Cursor cursor4 = (Cursor) arg;
                u8.b_2 encoding7 = k_2.x;
                ArrayList contexts = new ArrayList();
                while (cursor4.moveToNext()) {
                    y6.d_2 builder = x8.i_2.a();
                    builder.y(cursor4.getString(1));
                    builder.z(g9.a_2.b(cursor4.getInt(2)));
                    String string = cursor4.getString(3);
                    // Null extras stay null; otherwise decoded as Base64 with default flags.
                    builder.c = string == null ? null : Base64.decode(string, 0);
                    contexts.add(builder.n());
                }
                return contexts;
            default:
                Cursor cursor5 = (Cursor) arg;
                u8.b_2 encoding8 = k_2.x;
                if (cursor5.moveToNext()) {
                    l = Long.valueOf(cursor5.getLong(0));
                }
                return l;
        }
    }
}
