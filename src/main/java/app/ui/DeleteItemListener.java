/*
 * Dialog click handler that uses the chosen index to take an msisdn from items and a label from
 * labels at the same position, so the two lists must stay aligned. ContactImporter looks up or
 * creates a member for that pair using the given realm. A conversation opens only when a member
 * comes back non-null.
 */
package app.ui;

import android.content.DialogInterface;

import app.chat.util.ChatActivityUtils;
import app.executor.ContactImporter;

import io.realm.n0_2;

import java.util.ArrayList;

public final class DeleteItemListener implements DialogInterface.OnClickListener {

    public DeleteItemListener(ArrayList items, ArrayList labels, n0_2 realm) {

        this.items = items ;
        this.labels = labels ;
        this.realm = realm ;
    }
    @Override
    public final void onClick(DialogInterface _dialog, int _which) {

        new ContactImporter() ;
        // An index outside items throws IndexOutOfBoundsException, and an entry that is not a
        // String throws ClassCastException.
        String _msisdn = (String) items.get(_which) ;
        if (ContactImporter.findOrCreateMember(_msisdn, (String) labels.get(_which), realm ) != null) {

            ChatActivityUtils.openConversation(_msisdn) ;
        }
    }
    public final ArrayList items ;
    public final ArrayList labels ;
    public final n0_2 realm ;
}
