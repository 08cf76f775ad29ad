/*
 * Finds attachments in certain transfer states and, when any exist, hands the results to a
 * Realm-side task. Mode 0 does nothing while a server session exists. Otherwise it selects states
 * 11, 3, 4 and 12 and passes the results to a MultiplexTask with 6. Any other mode selects state
 * 10 and passes the results to a MultiTaskCallback with 13.
 */
package app.chat.sync;

import background.BackgroundTask;

import attachment.model.Attachment;
import app.dispatch.MultiTaskCallback;
import eventbus.MultiplexTask;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public final class TransferStateTask extends BackgroundTask {

    public final int mode;

    public TransferStateTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // Returning here means no query runs while a server session is active.
                if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) return;
                Realm realm = (Realm) this.realm;
                RealmQuery<Attachment> query = realm.where(Attachment.class);
                query.p("transferState", new Integer[]{11, 3, 4, 12});
                RealmResults<Attachment> messages = query.l();
                // An empty result creates no task at all.
                if (messages.size() != 0) {
                    realm.j0(new MultiplexTask(this, messages, 6));
                }
                break;
            default:
                Realm realm2 = (Realm) this.realm;
                RealmQuery<Attachment> query2 = realm2.where(Attachment.class);
                query2.i("transferState", 10);
                RealmResults<Attachment> messages2 = query2.l();
                // As in mode 0, nothing is handed on when no attachment matches.
                if (messages2.size() != 0) {
                    realm2.j0(new MultiTaskCallback(messages2, 13));
                }
                break;
        } }
}
