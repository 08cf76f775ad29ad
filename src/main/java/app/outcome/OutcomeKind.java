/*
 * Another empty abstract Serializable type, with no members of its own.
 */
package app.outcome;

import java.io.Serializable;

public abstract class OutcomeKind implements Serializable {
}
