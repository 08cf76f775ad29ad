/*
 * Serializable holder for a TURN server's username and password. toString prints both, appending
 * the fields to a builder and finishing through RealmQueryHelper.concat with the closing quote and
 * brace.
 */
package app.call3;

import app.dispatch.RealmQueryHelper;

import java.io.Serializable;

public final class TurnAccount implements Serializable {
    public String username;
    public String password;

    public TurnAccount() {
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TurnAccount{username='");
        builder.append(this.username);
        builder.append("', password='");
        String password = this.password;
        String result = RealmQueryHelper.concat(builder, password, "'}");
        return result;
    }
}
