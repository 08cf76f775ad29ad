package app.util;

/**
 * The "GmsDynamite" thread of the module loader: it only parks, so that it stays alive in its
 * group as the one that later loads share.
 */
public final class LoaderThread extends Thread {

    public LoaderThread(ThreadGroup group) {
        super(group, "GmsDynamite");
    }

    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
