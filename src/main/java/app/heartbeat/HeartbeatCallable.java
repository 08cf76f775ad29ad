/*
 * Runs one of three jobs, chosen by the type code given at construction. Code 0 drains a
 * HeartbeatStore's saved heartbeats into a gzipped, Base64-encoded JSON string. Code 1 records one
 * heartbeat with the current time and user agent. Any other code hands out the next alarm id from
 * a WorkDatabase preference. Codes 0 and 1 lock on the store, so draining and recording never
 * interleave.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import androidx.work.impl.WorkDatabase;

import app.sync3.ConversationMenuHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import app.chat.media2.Preference2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import useragent.UserAgentSource;

public final class HeartbeatCallable implements Callable {

    /**
     * 0 and 1 need a HeartbeatStore owner; any other value needs a ConversationMenuHandler whose
     * target is a WorkDatabase, or a cast fails.
     */
    public final int type;
    public final Object owner;

    public HeartbeatCallable(Object ownerr, int types) {
        type = types;
        owner = ownerr;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        int index = type;
        switch (index) {
            case 0: {
                HeartbeatStore heartbeatStore;
                heartbeatStore = (HeartbeatStore) owner;
                synchronized (heartbeatStore) {
                    // Loading and clearing happen under the same lock, so a heartbeat recorded by
                    // code 1 cannot slip in between and be lost.
                    SyncTask syncTask = (SyncTask) heartbeatStore.storage.get();
                    ArrayList heartbeats = syncTask.loadHeartbeats();
                    syncTask.clearHeartbeats();
                    JSONArray jSONArray = new JSONArray();
                    for (int position = 0; position < heartbeats.size(); position++) {
                        HeartbeatEntry heartbeatRecord = (HeartbeatEntry) heartbeats.get(position);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartbeatRecord.agent);
                        jSONObject.put("dates", new JSONArray(heartbeatRecord.dates));
                        jSONArray.put(jSONObject);
                    }
                    // The result has the shape
                    // {"heartbeats":[{"agent":…,"dates":[…]}],"version":"2"} before compression.
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11: URL-safe Base64 without padding or line wraps.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        // Gzip writes into the Base64 stream, so bytes are compressed first and
                        // then encoded.
                        OutputStream gzipStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gzipStream.write(jSONObject2.toString().getBytes("UTF-8"));
                        } catch (Throwable error) {
                            try {
                                gzipStream.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        gzipStream.close();
                    } catch (Throwable error) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    // Closing gzip and then Base64, in that order, flushes the gzip trailer and
                    // the last encoded characters before the buffer is read.
                    base64OutputStream.close();
                    // Base64 output is plain ASCII, so decoding it as UTF-8 gives the exact text.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
            case 1: {
                HeartbeatStore heartbeatStore2 = (HeartbeatStore) owner;
                synchronized (heartbeatStore2) {
                    ((SyncTask) heartbeatStore2.storage.get()).storeHeartbeat(System.currentTimeMillis(), ((UserAgentSource) heartbeatStore2.infoProvider.get()).getUserAgent());
                }
                return null;
            }
            default: {
                ConversationMenuHandler handler = (ConversationMenuHandler) owner;
                WorkDatabase database = (WorkDatabase) handler.target;

                // Returns the stored id and saves the next one, wrapping to 0 after Integer.MAX_VALUE.
                Long storedId = database.preferenceDao().getLongValue("next_alarm_manager_id");

                int alarmId;
                if (storedId != null) {
                    // The stored long is narrowed to int.
                    alarmId = (int) storedId.longValue();
                } else {
                    alarmId = 0;
                }
                int currentId = alarmId;
                // Stored 7 returns 7 and saves 8. Nothing stored returns 0 and saves 1.
                database.preferenceDao().insertPreference(new Preference2("next_alarm_manager_id", (long) (alarmId == Integer.MAX_VALUE ? 0 : alarmId + 1)));
                return currentId;
            }
        }
    }
}
