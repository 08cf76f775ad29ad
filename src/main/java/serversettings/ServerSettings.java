package serversettings;

import io.realm.RealmObject;

/**
 * Stored settings of the server the app talks to: its id.
 */
public class ServerSettings extends RealmObject {
    public int serverId;

    public int getServerId() {
        return serverId;
    }
}
