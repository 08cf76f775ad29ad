package app.dispatch;

/** An action that takes one int, run by MessageActionRunner's forwarding kind. */
public interface IntAction {

    void perform(int value);
}
