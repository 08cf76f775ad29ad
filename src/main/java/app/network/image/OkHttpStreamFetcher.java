package app.network.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import ii.e0_2;
import ii.g0_2;
import ii.j0_2;
import ii.l0_2;

import app.chat.conversation.w_2;

import o3.e_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import vi.g_2;

public final class OkHttpStreamFetcher implements DataFetcher<InputStream> {
  public final e0_2 client;
  public final GlideUrl url;
  public e_2 stream;
  public l0_2 responseBody;

  public OkHttpStreamFetcher(e0_2 client, GlideUrl url) {
    this.client = client;
    this.url = url;
  }

  @Override
  public final void loadData(
      final Priority priority,
      final DataCallback<? super InputStream> callback) {
    final g0_2 requestBuilder = new g0_2();
    requestBuilder.e(url.toStringUrl());

    for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.a(key, headerEntry.getValue());
    }

    w_2 request = requestBuilder.b();

    try {
      j0_2 response = client.a(request).f();
      // A non-success status becomes an IOException, so it reaches onLoadFailed carrying the
      // response code.
      if (!response.h()) {
        throw new IOException("Request failed with code: " + response.v);
      }

      responseBody = response.y;
      if (responseBody == null) {
        return;
      }

      long contentLength = responseBody.a();

      g_2 byteStream = responseBody.I().V();

      // The stream and body are kept in fields so that cleanup can close them after Glide has read
      // the data.
      stream  = new e_2(byteStream, contentLength);
      callback.onDataReady(stream);
    } catch (IOException e) {
      callback.onLoadFailed(e);
    }
  }

  @Override
  public final void cleanup() {
    // The stream is closed before the body. Either one is null if loadData never got that far.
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
    // REMOTE tells Glide this data was fetched over the network.
    return DataSource.REMOTE;
  }
}
