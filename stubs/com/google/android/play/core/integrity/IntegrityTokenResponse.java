// Stand-in for Play Integrity's IntegrityTokenResponse (the integrity service needs the Play Store
// host): the token a successful request returns. The stand-in manager never makes one.
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
