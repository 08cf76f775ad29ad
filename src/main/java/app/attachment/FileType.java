/*
 * File kinds: twenty named document formats, undefined for unrecognised extensions, and four broad
 * archive and media kinds.
 */
package app.attachment;

public enum FileType {

    doc,
    docx,

    dot,
    dotx,

    docm,

    ppt,
    pptx,
    pptm,

    pot,
    potx,
    potm,

    ppsx,

    sldm,
    sldx,

    xls,
    xlsx,
    xlsm,
    xltx,

    txt,
    pdf,

    undefined,

    archive,
    audio,
    video,
    image

}
