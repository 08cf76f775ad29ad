package c8;

import app.chat.util.TaskState;

import b7.BaseCallback;

/**
 * Receives a call's outcome: done without a value, a task state, or an error.
 */
public interface ObjectCallback extends BaseCallback {
    void onResult();

    void onResult(TaskState state);

    void onError();
}
