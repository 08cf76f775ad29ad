package alrinix;

/** The screen that hosts the media send flow; its fragments hand the back press to it. */
public interface MediaSendHost {

    void handleBackPress();
}
