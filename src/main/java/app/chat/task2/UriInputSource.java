/*
 * Pairs a Context with a Uri as a closeable handle. close releases nothing, since nothing is
 * opened here.
 */
package app.chat.task2;

import android.content.Context;
import android.net.Uri;

public final class UriInputSource extends ResourceHandle {

    public UriInputSource(Context context, Uri uri) {

        this.uri = uri ;
        this.context = context ;
    }
    public final Uri uri ;
    public final Context context ;

    @Override
    public final void close() {}
}
