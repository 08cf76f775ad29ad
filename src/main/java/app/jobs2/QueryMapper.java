/*
 * One object serves as item filter, cancelable callback, keyboard listener and emoji listener. Its
 * test and apply pick their behaviour by the kind fixed at construction. test reads flags from job
 * records. apply maps dependencies, records and map entries to ids or lists, wraps bytes or files
 * in media data sources, and reads SQLite cursors. The keyboard and emoji callbacks only read a
 * static field, and b ignores its exception.
 */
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
import com.google.android.datatransport.Encoding;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;
import app.filter.ItemFilter;
import app.util.functional.Stream;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Small callbacks whose behaviour is selected by kind
public final class QueryMapper implements ItemFilter, Cancelable, OnSoftKeyboardOpenListener, OnSoftKeyboardCloseListener,
        OnEmojiClickListener, OnEmojiBackspaceClickListener {
    public final int kind;

    public QueryMapper(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 3 expects a JobRecord. Every other kind casts to JobSpecGroup, so a JobRecord there
        // throws ClassCastException.
        switch (this.kind) {
            case 3:
                return ((JobRecord) obj).isRunning;
            default:
                return ((JobSpecGroup) obj).job.memoryOnly;
        }
    }

    /**
     * Any argument that is not an app.fetch.Cancelable throws ClassCastException.
     */
    public final void a(Object obj) {
        ((app.fetch.Cancelable) obj).cancel();
    }

    public final void b(Exception exc) {
    }

    @Override
    public final void onKeyboardClose() {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final void onEmojiBackspaceClick(View view) {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final void onKeyboardOpen(int keyboardHeight) {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final void onEmojiClick(EmojiImageView emojiImageView, Emoji emoji) {
        int i = AdjustProfileActivity.unusedFlag;
    }

    @Override
    public final Object apply(Object arg) {
        int i = this.kind;
        Long l = null;
        boolean z = true;
        // Kinds 21 to 25 and 28 throw UnsupportedOperationException. Kinds not listed fall to the
        // default branch, which reads an optional long from a cursor.
        switch (i) {
            case 1:
                return ((JobDependency) arg).jobSpecId;
            case 2:
                return ((JobRecord) arg).id;
            case 4:
                return (List) ((Map.Entry) arg).getValue();
            case 5:
                return Stream.fromIterable((List) arg);
            case 11:
                byte[] thumb = (byte[]) arg;
                ByteArrayMediaDataSource dataSource = new ByteArrayMediaDataSource();
                dataSource.data = thumb;
                return dataSource;
            case 12:
                File ciphertextFile = (File) arg;
                Uri contentUri = BlobUriUtil.CONTENT_URI;
                // The reported length leaves out the file's last 32 bytes; for example, a
                // 1032-byte file gives 1000.
                return new FileMediaDataSource(ciphertextFile, ciphertextFile.length() - 32L);
            case 21:
                throw new UnsupportedOperationException("kind 21: datatransport internal");
            case 22:
                throw new UnsupportedOperationException("kind 22: datatransport internal");
            case 23:
                throw new UnsupportedOperationException("kind 23: datatransport internal");
            case 24:
                throw new UnsupportedOperationException("kind 24: datatransport internal");
            case 25:
                throw new UnsupportedOperationException("kind 25: datatransport internal");
            case 26:
                // Advances the cursor and returns whether a row was there.
                return ((Cursor) arg).moveToNext();
            case 27:
                Cursor cursor3 = (Cursor) arg;
                Encoding encoding6 = Encoding.of("proto");
                // Works in two passes: first it collects each row's first-column blob and the
                // running total, then it copies them in row order. For example, blobs of 3 and 5
                // bytes give an 8-byte array with the second starting at offset 3. An empty cursor
                // gives a zero-length array.
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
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
                throw new UnsupportedOperationException("kind 28: datatransport internal");
            default:
                Cursor cursor5 = (Cursor) arg;
                Encoding encoding8 = Encoding.of("proto");
                // Returns null when the cursor has no row; otherwise returns the first column of
                // the first row.
                if (cursor5.moveToNext()) {
                    l = Long.valueOf(cursor5.getLong(0));
                }
                return l;
        }
    }
}
