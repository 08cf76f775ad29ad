/*
 * Lists the attachment sources, each carrying Android resource ids for its title string, icon
 * drawable and tint color, plus an integer priority.
 */
package app.attachment2;

import com.chat.android.R;

public enum AttachmentSource {

    FILE(R.string.file_icon, R.drawable.ic_directory, R.color.attachment_selector_file_color, 6),
    GALLERY(R.string.gallery_icon, R.drawable.ic_image_white_24dp, R.color.attachment_selector_gallery_color, 1),
    CAMERA(R.string.camera_icon, R.drawable.ic_camera_white_24dp, R.color.attachment_selector_camera_color, 4),
    CONTACT(R.string.phonebook_icon, R.drawable.ic_person_white_24dp, R.color.attachment_selector_contact_color, 2),
    LOCATION(R.string.location_icon, R.drawable.ic_location_on_white_24dp, R.color.attachment_selector_location_color, 3);

    public final int titleRes;
    public final int iconRes;
    public final int colorRes;
    /**
     * Priorities are distinct but not in declaration order: sorting ascending by priority gives
     * GALLERY 1, CONTACT 2, LOCATION 3, CAMERA 4, FILE 6.
     */
    public final int priority;

    AttachmentSource(int titleRes, int iconRes, int colorRes, int priority) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.priority = priority;
    }
}
