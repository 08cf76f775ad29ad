/*
 * An empty abstract Serializable class that declares nothing beyond the Serializable marker.
 */
package app.outcome;

import java.io.Serializable;

public abstract class OutcomeMarker implements Serializable {
}
