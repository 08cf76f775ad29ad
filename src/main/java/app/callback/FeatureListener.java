/*
 * Receives the outcome of FeatureListCallback: loaded data, a parse error or a request failure.
 */
package app.callback;

import app.call3.TurnAccount;

public interface FeatureListener {
    void onError();
    void onFinished();
    void onLoaded(int i, TurnAccount turnAccount, String str, boolean z);
}
