package events;

/** Told when a piece of work has finished. */
public interface FinishListener {

    void onFinished();
}
