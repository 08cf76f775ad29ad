package app.alrinix;

/**
 * Marks the host of a VideoTrimFragment (the activity or the parent fragment) that receives its
 * trim range.
 */
public interface EditorListener {
}
