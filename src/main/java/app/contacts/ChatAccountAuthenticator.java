/*
 * Authenticator for the app's account type. Adding an account returns an intent that opens
 * SplashScreen with the caller's AccountAuthenticatorResponse attached. A token request answers at
 * once with the account name and a fixed type string. Every other operation returns null.
 */
package app.contacts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chat.android.membership.SplashScreen;

public final class ChatAccountAuthenticator extends AbstractAccountAuthenticator {

  public final Context context;

  public ChatAccountAuthenticator(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public final Bundle addAccount(
      AccountAuthenticatorResponse response,
      String accountType,
      String authTokenType,
      String[] requiredFeatures,
      Bundle bundle) {
    // AccountManager launches the intent stored under the intent key. The response extra lets the
    // opened screen report the outcome back to the waiting caller.
    Intent intent = new Intent(context, SplashScreen.class);
    intent.putExtra("accountAuthenticatorResponse", response);
    Bundle result = new Bundle();
    result.putParcelable("intent", intent);
    return result;
  }

  @Override
  public final Bundle confirmCredentials(
      AccountAuthenticatorResponse response, Account account, Bundle bundle) {
    return null;
  }

  @Override
  public final Bundle editProperties(
      AccountAuthenticatorResponse response, String accountType) {
    return null;
  }

  @Override
  public final Bundle getAuthToken(
      AccountAuthenticatorResponse response,
      Account account,
      String authTokenType,
      Bundle bundle) {
    // The bundle carries only the account name and the literal account_type string. No token key
    // is set, and no lookup or network call is made.
    Bundle result = new Bundle();
    result.putString("authAccount", account.name);
    result.putString("accountType", "account_type");
    return result;
  }

  @Override
  public final String getAuthTokenLabel(String authTokenType) {
    return null;
  }

  @Override
  public final Bundle hasFeatures(
      AccountAuthenticatorResponse response, Account account, String[] features) {
    return null;
  }

  @Override
  public final Bundle updateCredentials(
      AccountAuthenticatorResponse response,
      Account account,
      String authTokenType,
      Bundle bundle) {
    return null;
  }
}
