/*
 * Shared static list of phone numbers that ContactSyncTask has queued for insertion as app-owned
 * contacts.
 */
package app.contacts;

import java.util.ArrayList;

public final class PendingContacts {

  public static final ArrayList pending = new ArrayList<>();
}
