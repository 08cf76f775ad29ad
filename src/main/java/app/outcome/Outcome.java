package app.outcome;

import java.io.Serializable;

/**
 * Serializable contract for a value, a status code and a completion flag.
 */
public abstract class Outcome implements Serializable {
     public abstract Object getValue();

     public abstract int getStatus();

     public abstract boolean isComplete();
}
