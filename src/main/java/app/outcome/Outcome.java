package app.outcome;

import java.io.Serializable;

/**
 * Serializable contract for a value, a status code and a completion flag.
 */
public abstract class Outcome implements Serializable {
     public abstract int getStatus();

     /** The status under the names the senders read it by: 1 a one-to-one chat, 2 a group. */
     public int getType() {
          return getStatus();
     }

     public int getMode() {
          return getStatus();
     }
}
