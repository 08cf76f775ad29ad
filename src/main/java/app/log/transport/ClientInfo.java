/*
 * A value pair of a client type and optional Android client details, with null-safe equality, a
 * matching hash and a readable dump. ClientInfoEncoder writes the same two fields.
 */
package app.log.transport;

public final class ClientInfo extends ClientInfoBase {
    public final AndroidClientInfoBase androidClientInfo;
    public final ClientType clientType;

    public ClientInfo(ClientType clientType, AndroidClientInfoBase androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientInfoBase)) {
            return false;
        }
        // Objects outside the base type, and null, are unequal. The client type is compared first,
        // and the Android details only when the types match.
        ClientInfo other = (ClientInfo) ((ClientInfoBase) obj);
        ClientType clientType = this.clientType;
        if (clientType != null ? clientType.equals(other.clientType) : other.clientType == null) {
            AndroidClientInfoBase androidClientInfo = this.androidClientInfo;
            if (androidClientInfo == null) {
                if (other.androidClientInfo == null) {
                    return true;
                }
            } else if (androidClientInfo.equals(other.androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ClientType clientType = this.clientType;
        // Folds the two fields with 1000003. With both null the result is 1000003 * 1000003
        // wrapped to int, which is -721379959.
        int hash = ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003;
        AndroidClientInfoBase androidClientInfo = this.androidClientInfo;
        return hash ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ClientInfo{clientType=");
        sb.append(this.clientType);
        sb.append(", androidClientInfo=");
        sb.append(this.androidClientInfo);
        sb.append("}");
        return sb.toString();
    }
}
