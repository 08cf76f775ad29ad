/*
 * Base type for handles that work with try-with-resources. It declares nothing beyond Closeable.
 */
package app.chat.task2;

import java.io.Closeable;

public abstract class ResourceHandle
implements Closeable {}
