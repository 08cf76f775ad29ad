package app.lifecycle;

/** Told whether the app is in the foreground, each time that changes. */
public interface ForegroundListener {

    void setForeground(boolean foreground);
}
