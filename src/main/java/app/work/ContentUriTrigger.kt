/*
 * Pairs a content Uri with a descendants flag as a value compared and hashed by both fields.
 */
package app.work

import android.net.Uri

/**
 * A content [uri] together with whether its descendants are included.
 */
class ContentUriTrigger(
    @JvmField val triggersForDescendants: Boolean,
    @JvmField val uri: Uri
) {
    /**
     * Requires an exact class match, so a subclass instance never equals a plain trigger; hashCode
     * mixes the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        if (triggersForDescendants != other.triggersForDescendants) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + triggersForDescendants.hashCode()
        return result
    }
}
