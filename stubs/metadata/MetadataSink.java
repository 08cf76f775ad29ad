// Stand-in for ExoPlayer's metadata output role.
package metadata;

public interface MetadataSink {
}
