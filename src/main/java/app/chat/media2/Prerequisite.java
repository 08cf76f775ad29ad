/*
 * Links a work spec id to the id of one prerequisite; only prerequisiteId is checked for null.
 */
package app.chat.media2;

import checks.Preconditions;

public final class Prerequisite {
    public final String prerequisiteId;
    public final String workSpecId;

    public Prerequisite(String workSpecId, String prerequisiteId) {
        Preconditions.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
