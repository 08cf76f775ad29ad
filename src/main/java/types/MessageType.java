package types;

/**
 * The kind of content a message carries. ordinal() is the attachment type code stored with a
 * message (1 image, 2 audio, 3 video, 4 location, 5 file, 6 contact), so new kinds go at the end.
 */
public enum MessageType {
    text, image, audio, video, location, file, contact, image_and_video, empty_message
}
