/*
 * Holds the single AlriNixFragment it receives at construction and never replaces it.
 */
package app.alrinix;

import com.chat.android.conversation.attachment.gallery.classes.review.AlriNixFragment;

public final class AlriNixHolder {

    public final AlriNixFragment fragment;

    public AlriNixHolder(AlriNixFragment fragment) {
        this.fragment = fragment;
    }
}
