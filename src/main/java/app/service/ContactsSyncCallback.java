/*
 * Handles the HTTP reply of a contacts sync for a MemberService, clearing the busy flag and
 * reporting the outcome through onSyncFinished. Transport failure, a non-success or non-200
 * status, lost connectivity or an exception reports false; an empty contact list reports true. A
 * non-empty list is parsed as a JSONArray, the contacts subscription on the shared DDP client is
 * unsubscribed, and ContactImporter imports the list. If the import succeeds, members for the
 * group are reloaded and true is reported; otherwise false is reported.
 */
package app.service;

import com.chat.android.MyApplication;
import com.chat.android.service.MemberService;

import app.chat.sync.TypedHandler;

import app.chat.util.ChatActivityUtils;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.ddp.RequestState;

import app.connect.CallbackRunner;

import app.executor.ContactImporter;

import app.network.NetworkUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;


import org.json.JSONArray;

public final class ContactsSyncCallback implements Callback {

    public final MemberService memberService;
    public final String groupId;
    public final boolean forceRefresh;

    public ContactsSyncCallback(MemberService memberService, String groupId, boolean forceRefresh) {
        this.memberService = memberService;
        this.groupId = groupId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        ChatActivityUtils.setBusy(false);
        boolean success = false;
        memberService.onSyncFinished(success);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            ChatActivityUtils.setBusy(false);
            boolean success = false;
            memberService.onSyncFinished(success);
        } else {

            // Even a successful response is discarded if the device is offline at this moment.
            if (!NetworkUtils.isConnected(MyApplication.getAppContext(), false)) {
                ChatActivityUtils.setBusy(false);
                boolean success = false;
                memberService.onSyncFinished(success);
                // Closed here because the return skips the close at the end of the method.
                response.close();
                return;
            }
            try {
                // Other 2xx codes, such as 204, fall to the else branch and report false.
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The body stream is decoded by MemberService; an exception thrown during
                        // decoding lands in the catch below and reports false.
                        String contactsJsonString =
                                MemberService.decodeResponse(memberService, responseBody.byteStream());
                        // A null result or the literal text [] counts as an empty but successful
                        // sync and skips JSON parsing.
                        if (contactsJsonString == null || contactsJsonString.equals("[]")) {
                            ChatActivityUtils.setBusy(false);
                            boolean success = true;
                            memberService.onSyncFinished(success);
                        } else {
                            // Malformed text makes the JSONArray constructor throw, which the
                            // catch turns into a false result.
                            JSONArray contactsJson = new JSONArray(contactsJsonString);
                            if (contactsJson.length() == 0) {
                                ChatActivityUtils.setBusy(false);
                                boolean success = true;
                                memberService.onSyncFinished(success);
                            } else {

                                // Subscribe to contact updates before importing the list.
                                TypedHandler handler = new TypedHandler(this, 11);
                                DdpClient client = ClientHolder.client;
                                // The subscription id is read from the shared client's primary map
                                // under the contacts key; if that object is not a HashMap, the
                                // cast throws ClassCastException, which is caught below.
                                String subscriptionId = (String) ((HashMap) client.documents.primary)
                                        .get("contacts");
                                RequestState request =
                                        new RequestState("contacts", subscriptionId, handler, 2);
                                client.documents.unsubscribe(subscriptionId, new CallbackRunner(request, 1));
                                for (int index = 0; index < contactsJson.length(); index++) {
                                }

                                // The import runs after the unsubscribe call returns; its boolean
                                // result decides whether members are reloaded.
                                boolean success = new ContactImporter().importContacts(contactsJson);
                                if (success) {
                                    // Members for groupId are reloaded, honoring forceRefresh,
                                    // before success is reported.
                                    MemberService.loadMembers(memberService, groupId,
                                            forceRefresh);
                                    ChatActivityUtils.setBusy(false);
                                    success = true;
                                    memberService.onSyncFinished(success);

                                } else {
                                    ChatActivityUtils.setBusy(false);
                                    boolean success1 = false;
                                    memberService.onSyncFinished(success1);
                                }
                            }
                        }
                    }
                } else {
                    ChatActivityUtils.setBusy(false);
                    boolean success = false;
                    memberService.onSyncFinished(success);
                }
            } catch (Exception exc) {
                ChatActivityUtils.setBusy(false);
                boolean success = false;
                memberService.onSyncFinished(success);
            }
        }
        // Reached on every path except the offline early return, which closes the response itself.
        response.close();
    }
}
