// Stand-in for ExoPlayer 2's util.Consumer, under the name the merged classes use.
package util;

public interface Consumer {
    void accept(Object value);
}
