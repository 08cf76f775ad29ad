/*
 * Turns a file name into a MIME type in three steps: take the text after the last dot, map that
 * extension to a FileType, then look the FileType up in the type 0 FileMimeTypes table. Document
 * formats match by exact name first. Other extensions are tried against the image, video, archive
 * and audio lists in that order, and anything unmatched is undefined.
 */
package app.attachment;

import java.util.Arrays;
import java.util.HashMap;

public abstract class FileTypeResolver {


    public static final FileMimeTypes officeMimeTypes = new FileMimeTypes(0);
    public static final FileMimeTypes categoryMimeTypes = new FileMimeTypes(1);

    public static final String[] ARCHIVE_EXTENSIONS = {"bz", "bz2", "gz", "rar", "tar", "tar.gz", "zipx", "7z", "apk", "z", "zip",};
    public static final String[] IMAGE_EXTENSIONS = {"webp", "png", "jpeg", "jpg", "bmp", "gif"};
    public static final String[] VIDEO_EXTENSIONS = {"mp4", "mpeg", "qt", "mov", "avi", "3gp", "3gpp"};
    public static final String[] AUDIO_EXTENSIONS = {"m4a", "mp3", "aac", "oga", "opus", "wav", "weba"};

    /**
     * Matching is case-sensitive: "PDF" and "JPG" give undefined, as does null.
     */
    public static FileType fromExtension(String ext) {


        FileType fileType = FileType.undefined;


        if (ext != null) {

            if (ext.equals("doc")) {

                fileType = FileType.doc;

            } else if (ext.equals("docx")) {

                fileType = FileType.docx;

            } else if (ext.equals("dot")) {

                fileType = FileType.dot;

            } else if (ext.equals("dotx")) {

                fileType = FileType.dotx;

            } else if (ext.equals("docm")) {

                fileType = FileType.docm;

            } else if (ext.equals("ppt")) {

                fileType = FileType.ppt;

            } else if (ext.equals("pptx")) {

                fileType = FileType.pptx;

            } else if (ext.equals("pptm")) {

                fileType = FileType.pptm;

            } else if (ext.equals("pot")) {

                fileType = FileType.pot;

            } else if (ext.equals("potx")) {

                fileType = FileType.potx;

            } else if (ext.equals("potm")) {

                fileType = FileType.potm;

            } else if (ext.equals("ppsx")) {

                fileType = FileType.ppsx;

            } else if (ext.equals("sldm")) {

                fileType = FileType.sldm;

            } else if (ext.equals("sldx")) {

                fileType = FileType.sldx;

            } else if (ext.equals("xls")) {

                fileType = FileType.xls;

            } else if (ext.equals("xlsx")) {

                fileType = FileType.xlsx;

            } else if (ext.equals("xlsm")) {

                fileType = FileType.xlsm;

            } else if (ext.equals("xltx")) {

                fileType = FileType.xltx;

            } else if (ext.equals("txt")) {

                fileType = FileType.txt;

            } else if (ext.equals("pdf")) {

                fileType = FileType.pdf;

            } else if (Arrays.asList(IMAGE_EXTENSIONS).contains(ext)) {
                fileType = FileType.image;
            } else if (Arrays.asList(VIDEO_EXTENSIONS).contains(ext)) {
                fileType = FileType.video;
            } else if (Arrays.asList(ARCHIVE_EXTENSIONS).contains(ext)) {
                fileType = FileType.archive;
            } else if (Arrays.asList(AUDIO_EXTENSIONS).contains(ext)) {
                fileType = FileType.audio;
            }
        }

        return fileType;

    }

    public static String getExtension(String title) {

        // Only the text after the last dot counts, so "report.tar.gz" gives "gz". A dot at index
        // 0, or no dot, gives an empty extension, so ".profile" and "notes" give ""; a trailing
        // dot also gives "". A null title throws NullPointerException.
        int dot = title.lastIndexOf('.');

        String ext = "";
        if (dot > 0) {

            int i = dot + 1;

            ext = title.substring(i);
        }

        return ext;
    }

    public static String getMimeType(String title) {

        String ext = getExtension(title);

        FileType fileType = fromExtension(ext);

        HashMap<FileType, String> officeMimeTypes = FileTypeResolver.officeMimeTypes;
        String mime = officeMimeTypes.get(fileType);

        return mime;
    }
}
