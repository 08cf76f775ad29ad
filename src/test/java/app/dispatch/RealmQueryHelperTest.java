/*
 * Stores three CustomHeader rows in a realm opened for the test. It then checks what the query
 * from RealmQueryHelper.whereEqualTo returns once a second equalTo is added. Rows whose talkerId
 * or headerInfo is g1 both come back, in stored order, and the row matching neither does not. The
 * results then follow a commit that changes a row.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import app.model2.CustomHeader;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.BaseRealm;
import io.realm.n0_2;
import io.realm.RealmConfigurationBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmQueryHelperTest {

    /**
     * Must be called inside a write transaction, since createObject needs one.
     */
    private static void store(n0_2 realm, String talkerId, String headerInfo) {
        CustomHeader header = realm.createObject(CustomHeader.class);
        header.setTalkerId(talkerId);
        header.setHeaderInfo(headerInfo);
    }

    @Test
    public void lookupByEitherIdReturnsTheStoredRowsAndFollowsCommits() {
        n0_2.l0(RuntimeEnvironment.getApplication());
        RealmConfigurationBuilder builder = new RealmConfigurationBuilder(BaseRealm.y);
        builder.b = "test.realm";
        n0_2 realm = n0_2.k0(builder.a());
        // All three rows are written in one transaction, so the query sees them together.
        realm.beginTransaction();
        store(realm, "g1", "first");
        store(realm, "other", "g1");
        store(realm, "other", "last");
        realm.commitTransaction();

        RealmQuery<CustomHeader> query = RealmQueryHelper.whereEqualTo(realm, CustomHeader.class, "talkerId", "g1");
        query.equalTo("headerInfo", "g1");
        RealmResults<CustomHeader> found = query.findAll();
        List<String> infos = new ArrayList<>();
        for (CustomHeader header : found) {
            infos.add(header.getHeaderInfo());
        }
        assertEquals(List.of("first", "g1"), infos);

        realm.beginTransaction();
        // Moving the first row's talkerId leaves only the headerInfo match. The live results drop
        // to one size without running the query again.
        found.get(0).setTalkerId("moved");
        realm.commitTransaction();
        assertEquals(1, found.size());
        realm.close();
    }
}
