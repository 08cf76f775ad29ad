package controller;

/**
 * The two actions app.alrinix.ActionHandler takes as a controller callback: start the member
 * service once contacts and login are saved, and clear the image cache.
 */
public interface ControllerCallback {

    void startMemberService();

    void clearImageCache();
}
