package app.contacts;

/** The screen that hosts a contact list and opens what the user picks from it. */
public interface ContactPickListener {
    void onUserSelected(String userName);
}
