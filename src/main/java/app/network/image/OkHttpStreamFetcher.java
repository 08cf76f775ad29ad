/*
 * Fetches a GlideUrl for Glide with a blocking OkHttp call. loadData copies the url's headers onto
 * the request and runs it on the calling thread. It then hands the body stream to the callback or
 * reports a failure. The stream and body are kept in fields so that cleanup can close them once
 * Glide has finished reading.
 */
package app.network.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class OkHttpStreamFetcher implements DataFetcher<InputStream> {
  public final OkHttpClient client;
  public final GlideUrl url;
  public InputStream stream;
  public ResponseBody responseBody;

  public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
    this.client = client;
    this.url = url;
  }

  @Override
  public final void loadData(
      final Priority priority,
      final DataCallback<? super InputStream> callback) {
    final Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url.toStringUrl());

    for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.addHeader(key, headerEntry.getValue());
    }

    Request request = requestBuilder.build();

    try {
      Response response = client.newCall(request).execute();
      // A non-success status closes the response and throws, and the catch below turns that into
      // onLoadFailed with a message carrying the status code.
      if (!response.isSuccessful()) {
        response.close();
        throw new IOException("Request failed with code: " + response.code());
      }

      responseBody = response.body();
      if (responseBody == null) {
        return;
      }

      long contentLength = responseBody.contentLength();

      InputStream byteStream = responseBody.byteStream();

      // Wrapping with the body's declared length makes Glide's ContentLengthInputStream raise an
      // IOException if the body ends before that length while being read.
      stream  = ContentLengthInputStream.obtain(byteStream, contentLength);
      callback.onDataReady(stream);
    } catch (IOException e) {
      callback.onLoadFailed(e);
    }
  }

  @Override
  public final void cleanup() {
    // The stream is closed before the body, and each is skipped when loadData never assigned it.
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException ignored) {
      }
    }

    if (responseBody != null) {
      responseBody.close();
    }
  }

  @Override
  public final void cancel() {
    // Do not support cancellation in this implementation. Cannot cancel request.
  }

  @Override
  public final Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public final DataSource getDataSource() {
    // REMOTE tells Glide the data came over the network, which its disk cache strategy takes into
    // account when deciding what to store.
    return DataSource.REMOTE;
  }
}
