package app.alrinix;

import app.chat.media2.MultiHolder;
import app.chat.sync.TransportDbTask;

import clients.ServiceClient;
import clients.ServiceRequest;

import platform.SdkLevel;

import services.ServiceHolder;

/**
 * Kind 0 stops the player and seeks to position, passed without the division PlaybackSeekTask
 * applies. Every other kind sends a request with code 1010 that carries position.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long position;

    public DispatchTask(Object target, long position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        int kind = this.kind;
        long position = this.position;
        Object target = this.target;
        switch (kind) {
            case 0: {
                VideoEditorFragment2 player = (VideoEditorFragment2) target;
                long startPosition = position;
                player.videoPlayer.stop();
                player.videoPlayer.setPlaybackPosition(startPosition);
                break;
            }
            default: {
                // Any kind other than 0 needs target to be a MultiHolder whose call is a
                // ServiceHolder, or the casts throw ClassCastException.
                ServiceHolder holder = (ServiceHolder) ((MultiHolder) target).call;
                int sdkLevel = SdkLevel.current;
                ServiceClient client = (ServiceClient) holder.service.client;
                ServiceRequest request = client.createRequest();
                client.send(request, 1010, new TransportDbTask(request, position, 4));
                break;
            }
        }
    }
}
