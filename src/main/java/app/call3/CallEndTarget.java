package app.call3;

/** Target of the switch-to-video control. */
public interface CallEndTarget {
}
