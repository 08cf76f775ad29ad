/*
 * Sync adapter that does no work: onPerformSync has an empty body, so each sync run for the
 * account returns at once without reading or writing through the provider client.
 */
package app.contacts;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public final class ChatSyncAdapter extends AbstractThreadedSyncAdapter {

  public ChatSyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
  }

  @Override
  public final void onPerformSync(
      Account account,
      Bundle bundle,
      String authority,
      ContentProviderClient client,
      SyncResult result) {}
}
