/*
 * Holds up to two URIs, one that ContentUriHelper treats as local and one that it does not, and
 * chooses which one to use. The single-URI constructor puts the URI into the slot that matches its
 * kind. getPreferredUri tries the non-local URI first, and getAvailableUri can try the local one
 * first or fall back to resolvability checks. Parceling writes the local URI and then the other
 * one.
 */
package com.chat.android.conversation;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import blob.ContentUriHelper;

public class UriModel implements Parcelable {

  public Uri localUri;
  public Uri uri;

  /**
   * A URI passed as uri that ContentUriHelper reports as local is dropped, which leaves this.uri
   * null.
   */
  public UriModel(Uri localUri, Uri uri) {
    this.localUri = localUri;
    if (!ContentUriHelper.isLocalUri(uri)) {
      this.uri = uri;
    }
  }

  public UriModel() {
  }

  public UriModel(Uri uri) {
    if (ContentUriHelper.isLocalUri(uri))
      localUri = uri;
    else
      this.uri = uri;
  }

  public final Uri getPreferredUri() {
    if (uri != null) {
      return uri;
    } else if (localUri != null) {
      return localUri;
    }
    return null;
  }

  public final Uri getUri() {
    return getPreferredUri();
  }

  /**
   * With preferRemote false, any non-null URI is returned, local first; otherwise only a URI that
   * CompatUtils finds resolvable is returned.
   */
  public final Uri getAvailableUri(boolean preferRemote) {
    if (!preferRemote) {
      if (localUri != null) return localUri;
      if (uri != null) return uri;
    }

    if (app.support.CompatUtils.isUriResolvable(localUri)) return localUri;
    if (app.support.CompatUtils.isUriResolvable(uri)) return uri;
    return null;
  }

  @Override
  public final String toString() {
    return "UriModel{" +
        "localUri=" + localUri +
        ", uri=" + uri +
        '}';
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Any reader must read the two URIs in this same order: local first, then uri.
    parcel.writeParcelable(this.localUri, i);
    parcel.writeParcelable(this.uri, i);
  }

  public static final Creator<UriModel> CREATOR =
      new MultiTypeParcelCreator(9);
}
