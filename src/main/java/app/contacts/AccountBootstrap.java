/*
 * On construction, unless the runOnce preference is already set, removes each device account named
 * Chat-in and hands each removal to an AccountRemovedCallback, which re-creates the account and
 * sets runOnce.
 */
package app.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;

import app.base.PreferenceHolder;

public final class AccountBootstrap {

  public final PreferenceHolder prefs;

  public AccountBootstrap() {
    Context context = MyApplication.getAppContext();
    this.prefs = new PreferenceHolder(context);
    SharedPreferences preferences = this.prefs.sharedPreferences;
    int index = 0;
    // If no Chat-in account exists, nothing is removed and no callback runs, so runOnce stays
    // false and the scan repeats on every construction.
    if (!preferences.getBoolean("runOnce", false)) {
      AccountManager manager = AccountManager.get(context);
      Account[] accounts = manager.getAccounts();
      int length = accounts.length;
      for (; index < length; index++) {
        Account account = accounts[index];
        // matches() must match the whole name, and Chat-in has no regex metacharacters, so this is
        // an exact name comparison.
        if (account.name.matches("Chat-in")) {
          manager.removeAccount(account, new AccountRemovedCallback(this, manager), null);
        }
      }
    }
  }
}
