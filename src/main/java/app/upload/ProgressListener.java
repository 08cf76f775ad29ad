/*
 * Receives the bytes transferred so far and the total length, which may be -1 when unknown.
 */
package app.upload;

public interface ProgressListener {
    void onProgress(long j, long j2);
}
