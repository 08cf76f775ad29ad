/*
 * A two-way outcome callback shared by the dialog click listeners.
 */
package app.chat.ui;

public interface ResultCallback {
    void onPositive();

    void onNegative();
}
