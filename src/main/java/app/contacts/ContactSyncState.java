/*
 * Carries the context and per-entry insert flag that ContactSyncTask mode 0 reads and resets.
 */
package app.contacts;

import android.content.Context;

public final class ContactSyncState {

  public static final String[] PHONE_PROJECTION =
      new String[] {"_id", "display_name", "data1"};
  public boolean allowInsert;
  public Context context;
}
