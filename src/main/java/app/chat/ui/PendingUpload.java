/*
 * Serializable holder for a count, link, item list and title, with no logic.
 */
package app.chat.ui;

import java.io.Serializable;
import java.util.ArrayList;

public final class PendingUpload implements Serializable {
    public int count;
    public String link;
    public ArrayList items;
    public String title;
}
