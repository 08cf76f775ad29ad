package app.attachment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The MIME type a sent or received file gets from its name (MessageTypeParser, MessageUpdateTask). */
public class FileTypeResolverTest {
    @Test
    public void mimeTypeFollowsTheLastExtension() {
        assertEquals("application/pdf", FileTypeResolver.getMimeType("report.pdf"));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", FileTypeResolver.getMimeType("cv.docx"));
        assertEquals("image/*", FileTypeResolver.getMimeType("photo.final.jpg"));
        assertEquals("application/*", FileTypeResolver.getMimeType("backup.tar.gz"));
        assertEquals("audio/*", FileTypeResolver.getMimeType("voice.opus"));
        // no extension, a leading dot only, or another case: any type
        assertEquals("*/*", FileTypeResolver.getMimeType("README"));
        assertEquals("*/*", FileTypeResolver.getMimeType(".hidden"));
        assertEquals("*/*", FileTypeResolver.getMimeType("SCAN.PDF"));
    }
}
