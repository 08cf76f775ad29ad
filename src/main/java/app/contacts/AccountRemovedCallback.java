/*
 * Completes the reset begun by AccountBootstrap. Once a removal future is done, it creates a fresh
 * Chat-in account of type com.chat.android, turns on automatic contacts sync for it, and records
 * runOnce so the bootstrap skips the scan later.
 */
package app.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;

public final class AccountRemovedCallback implements AccountManagerCallback {

  public final AccountBootstrap owner;
  public final AccountManager accountManager;

  public AccountRemovedCallback(AccountBootstrap owner, AccountManager accountManager) {
    this.owner = owner;
    this.accountManager = accountManager;
  }

  @Override
  public final void run(AccountManagerFuture future) {
    // isDone() is also true for a failed or cancelled removal, and the removal result is never
    // read.
    if (future.isDone()) {
      AccountBootstrap owner = this.owner;
      owner.getClass();
      Account account = new Account("Chat-in", "com.chat.android");
      ContentResolver.setMasterSyncAutomatically(true);
      ContentResolver.setIsSyncable(account, "com.android.contacts", 1);
      ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
      // addAccountExplicitly returns false if the account already exists. When several removals
      // each run this callback, only the first add succeeds and sets runOnce.
      if (accountManager.addAccountExplicitly(account, null, null)) {
        owner.prefs.sharedPreferences.edit().putBoolean("runOnce", true).apply();
      }
    }
  }
}
