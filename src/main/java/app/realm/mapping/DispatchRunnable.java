/*
 * Background task that sends a random-id request through MediaHelper for the payload id. It then
 * finds or creates the member for that id in the task's inherited realm.
 */
package app.realm.mapping;

import app.call6.MediaHelper;

import app.executor.ContactImporter;

import background.BackgroundTask;

public final class DispatchRunnable extends BackgroundTask {

    public final String payload;
    public final int kind;

    public DispatchRunnable(String payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every kind value, 0 or any other, runs the same two steps in the same order.
        switch (kind) {
            case 0:
                MediaHelper.sendRandomIdRequest(payload);
                new ContactImporter();
                ContactImporter.findOrCreateMember(payload, "", this.realm);
                break;
            default:
                MediaHelper.sendRandomIdRequest(payload);
                new ContactImporter();
                ContactImporter.findOrCreateMember(payload, "", this.realm);
                break;
        }
    }

}
