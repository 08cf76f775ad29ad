/*
 * Realm-backed group record whose plain accessors are abstract and supplied by the generated
 * proxy, while the final setters write through the proxy's ProxyState and Row themselves. Each
 * final setter targets its own column index in proxy.a: h for title, g for admin id, l for group
 * key, m for created time, n for color and o for state. The state is stored as a String and read
 * back as an int through SharedStaticHelpers, and getMemberCount uses that int to settle the
 * count. getAdminDisplayName turns the admin id into a label using the current session key and a
 * contact lookup in the given Realm.
 */
package app.group4;

import android.support.v4.media.RealmProvider;

import attachment.model.ImageAttachment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.call6.ContactLookup;

import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.app_group4_GroupInfoRealmProxy;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.model.ChatUser;

import background.TaskCallback;

/**
 * Realm model for a group. The final setters cast this to app_group4_GroupInfoRealmProxy, so they work only on instances of
 * that proxy type; any other subclass throws ClassCastException.
 */
public abstract class GroupInfo extends RealmObject {

    // Writes go through the Realm proxy; while the object is under construction only default values are written.
    public final void setTitle(String title) {
        app_group4_GroupInfoRealmProxy proxy = (app_group4_GroupInfoRealmProxy) this;
        ProxyState proxyState = proxy.b;
        // proxyState.a selects the construction branch, and inside it nothing is written unless
        // proxyState.d is also true.
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (title == null) {
                    // In this branch the value goes to the table from row.j() at row index
                    // row.O(); F stores null and G stores a String.
                    row.j().F(proxy.a.h, row.O());
                } else {
                    row.j().G(proxy.a.h, row.O(), title);
                }
            }
        } else {
            // On a live object proxyState.c.h() runs before any write; then l stores null in the
            // column and d stores the String.
            proxyState.c.h();
            if (title == null) {
                proxy.b.b.l(proxy.a.h);
            } else {
                proxy.b.b.d(proxy.a.h, title);
            }
        }
    }

    /**
     * Counts the list entries, treating a null list as empty, then adds one unless isSpecialRole
     * holds for the state value.
     */
    public final int getMemberCount() {
        // Worked example: three members with state value 0 give 4, the same list with state value
        // 6 gives 3, and a null list with state value 0 gives 1.
        int memberCount = getMemberList() != null ? getMemberList().size() : 0;
        if (!isSpecialRole(getStateValue())) {
            memberCount++;
        }
        return memberCount;
    }

    public abstract void setVersions(GroupVersions versions);

    /**
     * Returns the localized you string when the admin is the current session user; otherwise it
     * returns the contact's display name or "Unknown".
     */
    public static String getAdminDisplayName(GroupInfo groupInfo, io.realm.n0_2 realm) {
        String adminId = groupInfo.getAdminId();
        String adminName;
        // equals is called on the session key, so a null admin id does not match and falls through
        // to the other branch.
        if (MyApplication.getInstance().sessionKey.equals(adminId)) {
            adminName = MyApplication.getAppContext().getString(R.string.you);
        } else {
            // The dispatchers set up here are not used any further.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            RealmProvider dispatcher = new RealmProvider(0);
            dispatcher.b = new Object();
            dispatcher.c = new AtomicReference<>();
            dispatcher.d = new AtomicReference<>();
            dispatcher.e = new AtomicInteger(0);
            dispatcher.f = new ThreadLocal<>();
            dispatcher.g = new TaskCallback(dispatcher, 0);
            dispatcher.h = new AtomicBoolean(false);
            dispatcher.a = executor;
            // A null or empty admin id yields "Unknown" without a lookup, and a non-empty id that
            // matches no contact also yields "Unknown".
            if (adminId != null && !adminId.isEmpty()) {
                ExecutorService lookupExecutor = Executors.newSingleThreadExecutor();
                RealmProvider lookupDispatcher = new RealmProvider(0);
                lookupDispatcher.b = new Object();
                lookupDispatcher.c = new AtomicReference<>();
                lookupDispatcher.d = new AtomicReference<>();
                lookupDispatcher.e = new AtomicInteger(0);
                lookupDispatcher.f = new ThreadLocal<>();
                lookupDispatcher.g = new TaskCallback(lookupDispatcher, 0);
                lookupDispatcher.h = new AtomicBoolean(false);
                lookupDispatcher.a = lookupExecutor;
                ChatUser contactByMemberId = ContactLookup.findContactByMemberId(adminId, realm);
                adminName = contactByMemberId != null ? ChatUser.getDisplayNameOrUnknown(contactByMemberId) : "Unknown";
            } else {
                adminName = "Unknown";
            }
        }
        return adminName;
    }

    /**
     * Only 5, 6 and 7 count; for these state values getMemberCount skips its extra one.
     */
    public static boolean isSpecialRole(int value) {
        return value == 5 || value == 6 || value == 7;
    }

    public abstract void setGroupServerId(String groupServerId);

    public final void setAdminId(String adminId) {
        app_group4_GroupInfoRealmProxy proxy = (app_group4_GroupInfoRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (adminId == null) {
                    row.j().F(proxy.a.g, row.O());
                } else {
                    row.j().G(proxy.a.g, row.O(), adminId);
                }
            }
        } else {
            proxyState.c.h();
            if (adminId == null) {
                proxy.b.b.l(proxy.a.g);
            } else {
                proxy.b.b.d(proxy.a.g, adminId);
            }
        }
    }

    public abstract void setNotificationChannel(NotificationChannel2 notificationChannel);

    public abstract String getGroupClientId();

    public abstract String getTitle();

    public abstract ImageAttachment getImage();

    public abstract String getGroupServerId();

    public abstract RealmList getMemberList();

    public abstract GroupVersions getVersions();

    public abstract byte[] getGroupKey();

    public abstract long getCreatedTime();

    public final void setGroupKey(byte[] groupKey) {
        app_group4_GroupInfoRealmProxy proxy = (app_group4_GroupInfoRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (groupKey == null) {
                    row.j().F(proxy.a.l, row.O());
                } else {
                    // Byte arrays use B here and M in the live branch, unlike the String setters.
                    row.j().B(proxy.a.l, row.O(), groupKey);
                }
            }
        } else {
            proxyState.c.h();
            if (groupKey == null) {
                proxy.b.b.l(proxy.a.l);
            } else {
                proxy.b.b.M(proxy.a.l, groupKey);
            }
        }
    }

    public abstract String getAdminId();

    public abstract void setGroupClientId(String groupClientId);

    public abstract String getState();

    public abstract NotificationChannel2 getNotificationChannel();

    public final int getStateValue() {
        // A null stored state reads as 0 without calling groupStateValueOf, and getMemberCount
        // then treats it as not special.
        return getState() != null ? SharedStaticHelpers.groupStateValueOf(getState()) : 0;
    }

    public final void setCreatedTime(long createdTime) {
        app_group4_GroupInfoRealmProxy proxy = (app_group4_GroupInfoRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                // Numeric columns use E while the object is under construction and C on a live
                // object; there is no null branch because the value is primitive.
                row.j().E(proxy.a.m, row.O(), createdTime);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.m, createdTime);
        }
    }

    public abstract int getColor();

    /**
     * The int is converted by SharedStaticHelpers.groupStateName and stored as the String read back by getState. Readers get
     * the number back through getStateValue.
     */
    public final void setState(int state) {
        // Unlike setTitle there is no null branch: the converted name goes straight to G or d.
        String value = SharedStaticHelpers.groupStateName(state);
        app_group4_GroupInfoRealmProxy proxy = (app_group4_GroupInfoRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().G(proxy.a.o, row.O(), value);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.d(proxy.a.o, value);
        }
    }

    public final void setColor(int color) {
        app_group4_GroupInfoRealmProxy proxy = (app_group4_GroupInfoRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                // This follows the same numeric path as setCreatedTime, on column n.
                row.j().E(proxy.a.n, row.O(), color);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.n, color);
        }
    }

    @Override
    public final String toString() {
        // Calls every getter, so it reads all columns; the group key is printed element by element
        // through Arrays.toString, which prints "null" for a null key.
        return "GroupInfo{groupClientId='" + getGroupClientId() + "', groupServerId='" + getGroupServerId()
                + "', adminId='" + getAdminId() + "', title='" + getTitle() + "', image=" + getImage()
                + ", memberList=" + getMemberList() + ", versions=" + getVersions() + ", groupKey="
                + Arrays.toString(getGroupKey()) + ", createdTime=" + getCreatedTime() + ", color=" + getColor()
                + ", state='" + getState() + "', notificationChannel=" + getNotificationChannel() + "}";
    }
}
