package lifecycle;

/** Told when the contacts service is to stop, and when pending work is to be written out. */
public interface StopListener {
    void stopContactService();

    void flush();
}
