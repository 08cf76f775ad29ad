/*
 * Adapts string results in one of two ways selected by kind. Kind 0 forwards success and error
 * callbacks to a StringListener held in key. Other kinds update a MultiHolder's primary map: a
 * success is stored under key only while a server session exists, and an error removes key's
 * entry, so a later success can store again.
 */
package app.connect;

import app.callbacks.StringListener;
import app.chat.media2.MultiHolder;
import com.bumptech.glide.ConnectionAndImageHelpers;

import java.util.HashMap;

public final class ListenerAdapter implements StringListener {

  public final int kind;
  public final Object store;
  public final Object key;

  public ListenerAdapter(int kind, Object store, Object key) {
    this.kind = kind;
    this.store = store;
    this.key = key;
  }

  @Override
  public final void onSuccess(String value) {
    int kind = this.kind;
    Object key = this.key;
    switch (kind) {
      case 0:
        {
          StringListener listener = (StringListener) key;
          if (listener != null) {
            listener.onSuccess(value);
            break;
          }
          break;
        }
      default:
        {
          boolean ready = ConnectionAndImageHelpers.hasServerSession();
          Object store = this.store;
          // When the ConnectionAndImageHelpers.hasServerSession() check is false, a non-null value goes to unsubscribe and is not
          // stored.
          if (!ready) {
            MultiHolder holder = (MultiHolder) store;
            if (value != null) {
              holder.unsubscribe(value, null);
              break;
            } else {
              holder.getClass();
              break;
            }
          } else {
            MultiHolder holder = (MultiHolder) store;
            String keyString = (String) key;
            // The first value for a key wins: a later success for a key that is already present
            // returns without overwriting it.
            if (!((HashMap) holder.primary).containsKey(keyString)) {
              ((HashMap) holder.primary).put(keyString, value);
              break;
            }
            return;
          }
        }
    }
  }

  @Override
  public final void onError(String first, String second, String third) {
    int kind = this.kind;
    Object key = this.key;
    switch (kind) {
      case 0:
        {
          StringListener listener = (StringListener) key;
          if (listener != null) {
            listener.onError(first, second, third);
            break;
          }
          break;
        }
      default:
        {
          MultiHolder holder = (MultiHolder) this.store;
          String keyString = (String) key;
          // A null key skips the removal, and getClass() then only throws if the store itself is
          // null.
          if (keyString != null) {
            ((HashMap) holder.primary).remove(keyString);
          } else {
            holder.getClass();
          }
          break;
        }
    }
  }
}
