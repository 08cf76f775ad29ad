// Stand-in for Play Core's in-app review manager (the review flow needs the Play Store host), under
// the name the code calls: it holds the review client a that makes the requests.
package com.google.android.play.core.review;

import od.ReviewClient;

public final class b_2 {
    public final ReviewClient a;

    public b_2(ReviewClient client) {
        this.a = client;
    }
}
