// Stand-in for Play Core's ReviewException (in-app review needs the Play Store host): the error a
// review request fails with.
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    public ReviewException(String message) {
        super(message);
    }
}
