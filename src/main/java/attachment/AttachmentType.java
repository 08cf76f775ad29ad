package attachment;

/**
 * The kind of a message model: its attachment, or a text, call or unknown-user notice.
 */
public enum AttachmentType {
    TEXT, IMAGE, AUDIO, VIDEO, LOCATION, FILE, CONTACT, THUMBNAIL, MODIFIED_VIDEO, UNKNOWN_USER, CALL, EMPTY_FILE
}
