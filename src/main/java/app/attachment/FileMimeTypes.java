/*
 * A raw HashMap whose contents depend on the constructor, so the value type differs per instance
 * and readers must cast to match. The int constructor fills one of four tables: type 1 maps image,
 * video, audio and archive kinds to arrays of MIME types, and type 2 maps color names to
 * ThemeColor values. Type 3 leaves the map empty, and any other value maps each FileType to one
 * MIME string. The Application constructor instead maps constraint names to DeviceConstraint
 * objects. FileTypeResolver builds the type 0 and type 1 tables.
 */
package app.attachment;

import android.app.Application;

import constraint.DeviceConstraint;

import java.util.HashMap;

import colors.ThemeColor;

public final class FileMimeTypes extends HashMap {


   public FileMimeTypes(int type) {


       FileType image = FileType.image;


       FileType video = FileType.video;


       FileType audio = FileType.audio;


       FileType archive = FileType.archive;

        switch (type) {

            case 1: {
                // Each kind maps to an array of the MIME types listed for it, not to one string.
                this.put(image, new String[]{"image/apng", "image/avif", "image/gif", "image/jpeg", "image/png", "image/svg+xml", "image/webp", "image/bmp",});
                this.put(video, new String[]{"video/mpeg", "video/x-mpeg", "video/mp4", "video/avi", "video/x-msvideo", "video/mpeg", "video/quicktime", "video/x-msvideo", "video/3gpp",});
                this.put(audio, new String[]{"audio/mpeg", "audio/mpeg3", "audio/x-mpeg-3", "audio/aac", "audio/x-wav", "audio/ogg", "audio/opus", "audio/wav", "audio/webm", "audio/mp4", "audio/3gpp"});
                this.put(archive, new String[]{"application/x-bzip", "application/x-bzip2", "application/gzip", "application/vnd.rar", "application/x-tar", "application/tar+gzip", "application/zip", "application/x-rar-compressed", "application/x-rar", "application/rar", "application/x-7z-compressed", "application/vnd.android.package-archive", "application/x-compressed", "application/x-zip-compressed", "multipart/x-zip",});
                break;
            }
            // Twenty color names map onto thirteen ThemeColor values in pairs, as red and
            // deep_orange both give CRIMSON.
            case 2: {
                ThemeColor crimson = ThemeColor.CRIMSON;
                this.put("red", crimson);
                this.put("deep_orange", crimson);

                ThemeColor vermillion = ThemeColor.VERMILLION;
                this.put("orange", vermillion);
                this.put("amber", vermillion);

                ThemeColor burlap = ThemeColor.BURLAP;
                this.put("brown", burlap);
                this.put("yellow", burlap);

                this.put("pink", ThemeColor.PLUM);

                ThemeColor violet = ThemeColor.VIOLET;
                this.put("purple", violet);
                this.put("deep_purple", violet);

                this.put("indigo", ThemeColor.INDIGO);

                ThemeColor blue = ThemeColor.BLUE;
                this.put("blue", blue);
                this.put("light_blue", blue);

                ThemeColor teal = ThemeColor.TEAL;
                this.put("cyan", teal);
                this.put("teal", teal);

                this.put("green", ThemeColor.FOREST);

                ThemeColor wintergreen = ThemeColor.WINTERGREEN;
                this.put("light_green", wintergreen);
                this.put("lime", wintergreen);

                this.put("blue_grey", ThemeColor.TAUPE);
                this.put("grey", ThemeColor.STEEL);

                this.put("group_color", ThemeColor.GROUP);
                break;
            }
            case 3: {
                break;
            }
            // Reached for type 0 and every value other than 1, 2 or 3. All 25 FileType constants
            // get an entry, so a lookup by any FileType finds a value.
            default: {

                this.put(FileType.doc, "application/msword");
                this.put(FileType.docx, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                this.put(FileType.dot, "application/msword");
                this.put(FileType.dotx, "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
                this.put(FileType.docm, "application/vnd.ms-word.document.macroenabled.12");

                this.put(FileType.ppt, "application/vnd.ms-powerpoint");
                this.put(FileType.pptx, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                this.put(FileType.pptm, "application/vnd.ms-powerpoint.presentation.macroenabled.12");
                this.put(FileType.pot, "application/vnd.ms-powerpoint");
                this.put(FileType.potx, "application/vnd.openxmlformats-officedocument.presentationml.template");
                this.put(FileType.potm, "application/vnd.ms-powerpoint.template.macroenabled.12");
                this.put(FileType.ppsx, "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
                this.put(FileType.sldm, "application/vnd.ms-powerpoint.slide.macroenabled.12");
                this.put(FileType.sldx, "application/vnd.openxmlformats-officedocument.presentationml.slide");
                this.put(FileType.xls, "application/vnd.ms-excel");
                this.put(FileType.xlsx, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                this.put(FileType.xlsm, "application/vnd.ms-excel.sheet.macroenabled.12");
                this.put(FileType.xltx, "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
                this.put(FileType.txt, "text/plain");
                this.put(FileType.pdf, "application/pdf");

                this.put(audio, "audio/*");
                this.put(image, "image/*");
                this.put(video, "video/*");
                this.put(archive, "application/*");
                this.put(FileType.undefined, "*/*");
                break;
            }
        }
    }

    /**
     * Keys are the constraint names; the ints 0, 2 and 1 are passed to DeviceConstraint as given.
     */
    public FileMimeTypes(Application application) {
        this.put("CellServiceConstraint", new DeviceConstraint(application, 0));
        this.put("NetworkConstraint", new DeviceConstraint(application, 2));
        this.put("NetworkOrCellServiceConstraint", new DeviceConstraint(application, 1));
    }

}
