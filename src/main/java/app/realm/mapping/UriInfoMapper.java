/*
 * Schema function whose kind picks one of three jobs on a DynamicRealmObject. Kind 0 copies a
 * share member's memberServerId into type_talkerId and, when a User with that member id exists,
 * also the user's color. Kind 1 formats phoneNumber, stores it with type_type 1 and looks up the
 * matching User's memberServerId. Any other kind creates a new UriInfo row, finds the object's
 * local media file by checking image, video, voice and file in that order, sets mimeType, and
 * links the UriInfo with a file Uri when a file exists.
 */
package app.realm.mapping;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.internal.CheckedRow;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectStore;
import io.realm.internal.Table;
import io.realm.RealmSchema;

import app.media3.MediaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public final class UriInfoMapper
implements RealmObjectSchema.Function {
    public final int kind;
    public final DynamicRealm realm;

    @Override
    public final void apply(DynamicRealmObject obj) {
        switch (this.kind) {
            case 0: {
                DynamicRealmObject shareMember = obj.l("shareMember");
                // Rows without a shareMember are left untouched.
                if (shareMember != null) {
                    String memberServerId = shareMember.n("memberServerId");
                    obj.v("type_talkerId", memberServerId);
                    RealmQuery query = this.realm.where("User");
                    query.k("member.memberServerId", memberServerId);
                    DynamicRealmObject user = (DynamicRealmObject)query.n();
                    // When no User matches, type_talkerColor stays unchanged, although
                    // type_talkerId has already been set.
                    if (user != null) {
                        obj.s((int)user.k("color"), "type_talkerColor");
                    }
                }
                return;
            }
            case 1: {
                // The formatted number, not the raw one, is both stored and compared with
                // phoneNumberDisplay.
                String number = PhoneNumberUtils.formatNumber(obj.n("phoneNumber"));
                obj.v("type_number", number);
                obj.s(1, "type_type");
                RealmQuery query = this.realm.where("User");
                query.c("phoneNumberDisplay", number, 1);
                DynamicRealmObject user = (DynamicRealmObject)query.n();
                // memberServerId falls back to "" when no User matches or the match has no member.
                obj.v("memberServerId", user != null && user.l("member") != null ? user.l("member").n("memberServerId") : "");
                return;
            }
            default: {
                DynamicRealm realm = this.realm;
                realm.h();
                RealmSchema schema = realm.A;
                String tableName = Table.q("UriInfo");
                HashMap tables = schema.a;
                Table table = (Table)tables.get(tableName);
                // A table missing from the schema's tables map is fetched and stored there, so
                // later calls reuse it.
                if (table == null) {
                    table = schema.f.w.getTable(tableName);
                    tables.put(tableName, table);
                }
                String primaryKey = OsObjectStore.c(realm.w, "UriInfo");
                // The row is created through OsObject.create without a key value, so a UriInfo
                // class with a primary key is rejected with RealmException.
                if (primaryKey != null) {
                    throw new RealmException(String.format(Locale.US, "'%s' has a primary key field '%s', use  'createObject(String, Object)' instead.", "UriInfo", primaryKey));
                }
                DynamicRealmObject uriInfo = new DynamicRealmObject(realm, new CheckedRow(OsObject.create(table)));
                File toFile = null;
                // Only the first non-null link among image, video, voice and file is used. Its
                // mimeType is set even when its file is missing.
                if (obj.l("image") != null) {
                    String imagePath = obj.l("image").n("bigImagePath");
                    if (MediaUtils.fileExists(imagePath)) {
                        toFile = new File(imagePath);
                    }
                    obj.v("mimeType", "image/jpeg");
                } else if (obj.l("video") != null) {
                    DynamicRealmObject video = obj.l("video");
                    String videoPath = (String)video.h("compressedVideoPath");
                    String originalPath = (String)video.h("originalVideoPath");
                    int videoState = (int)video.k("videoState");
                    // the compressed file is only used once compression has finished
                    int compressed = videoState == 1 || videoState == 3 ? 0 : 1;
                    // For example, videoState 2 with an existing compressed file keeps that path.
                    // videoState 1 or 3, or a missing compressed file, switches to originalPath.
                    if (!MediaUtils.fileExists(videoPath) || compressed == 0) {
                        videoPath = originalPath;
                    }
                    String thumbnailPath = video.n("thumbnailImagePath");
                    if (MediaUtils.fileExists(thumbnailPath)) {
                        // thumbUri and originalVideoUri are set on the video object itself, each
                        // only when its file exists.
                        video.v("thumbUri", "" + Uri.fromFile(new File(thumbnailPath)));
                    }
                    if (MediaUtils.fileExists(videoPath)) {
                        toFile = new File(videoPath);
                    }
                    if (MediaUtils.fileExists(originalPath)) {
                        video.v("originalVideoUri", "" + Uri.fromFile(new File(originalPath)));
                    }
                    obj.v("mimeType", "video/mp4");
                } else if (obj.l("voice") != null) {
                    String voicePath = (String)obj.l("voice").h("voicePath");
                    if (MediaUtils.fileExists(voicePath)) {
                        toFile = new File(voicePath);
                    }
                    obj.v("mimeType", "audio/aac");
                } else if (obj.l("file") != null) {
                    DynamicRealmObject fileModel = obj.l("file");
                    String filePath = fileModel.n("path");
                    if (MediaUtils.fileExists(filePath)) {
                        toFile = new File(filePath);
                    }
                    // A file link keeps its own stored mimeType instead of a fixed type.
                    obj.v("mimeType", fileModel.n("mimeType"));
                }
                // With no existing file, neither fileUri nor the uriInfo link is set.
                if (toFile != null) {
                    Uri fileUri = Uri.fromFile(toFile);
                    uriInfo.v("fileUri", fileUri == null ? "" : SharedStaticHelpers.i("", fileUri));
                    obj.u("uriInfo", uriInfo);
                    uriInfo.v("contentUri", "");
                }
                return;
            }
        }
    }

    public UriInfoMapper(DynamicRealm realm, int kind) {
        this.kind = kind;
        this.realm = realm;
    }
}
