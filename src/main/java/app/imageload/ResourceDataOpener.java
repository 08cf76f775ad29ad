package app.imageload;

/** Opens the data of an app resource (file descriptor, drawable or stream) for the image loader. */
public interface ResourceDataOpener {
}
