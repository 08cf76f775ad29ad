/*
 * Keeps a shared placeholder load path made from Object types, with a decode path that has no
 * decoders and a unit transcoder. It also holds a map and an atomic reference, both starting
 * empty.
 */
package app.loadpath;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultLoadPaths {
  public static final LoadPath EMPTY_LOAD_PATH;
  public final androidx.collection.ArrayMap pool = new androidx.collection.ArrayMap();
  public final AtomicReference pendingRef = new AtomicReference();

  static {
    // Built once at class load, so all users of EMPTY_LOAD_PATH share one instance.
    List emptyList = Collections.emptyList();
    DecodePath decodePath = new DecodePath(Object.class, Object.class, Object.class, emptyList, new UnitTranscoder(), null);
    EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(decodePath), null);
  }
}
