/*
 * Callback pair: onResult receives a raw HashMap result, and onComplete signals completion.
 */
package app.callback2;

import java.util.HashMap;

public interface ResultCallback {

    void onComplete();

    void onResult(HashMap result);
}
