/*
 * An empty abstract Serializable base that declares no fields or methods.
 */
package app.outcome;

import java.io.Serializable;

public abstract class OutcomeBase implements Serializable {
}
