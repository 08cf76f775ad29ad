package upload;

/**
 * The application's upload manager slot; the uploads themselves run through their own tasks.
 */
public final class UploadManager {
}
