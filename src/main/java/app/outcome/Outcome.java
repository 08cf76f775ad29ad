package app.outcome;

import java.io.Serializable;

/**
 * Serializable contract for a value, a status code and a completion flag.
 */
public abstract class Outcome implements Serializable {
     public abstract Object getValue();

     public abstract int getStatus();

     public abstract boolean isComplete();

     /** The value, under the name the optional-style readers use. */
     public final Object get() {
          return getValue();
     }

     /** Whether a value is held, under the name the optional-style readers use. */
     public final boolean isPresent() {
          return isComplete();
     }

     /** The status under the names the senders read it by: 1 a one-to-one chat, 2 a group. */
     public int getType() {
          return getStatus();
     }

     public int getMode() {
          return getStatus();
     }
}
