/*
 * Lists three task states: not started, processing and finished.
 */
package app.chat.util;

public enum TaskState {
    NOT_STARTED,
    PROCESSING,
    FINISH
}
