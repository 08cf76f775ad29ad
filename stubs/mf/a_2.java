// Stand-in for PhotoView's Util (PhotoView is served by JitPack only) under the obfuscated name the
// code calls: the check that zoom levels rise from minimum through medium to maximum.
package mf;

public final class a_2 {
    private a_2() {
    }

    public static void j(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("minimum zoom " + minZoom + " is not below medium zoom " + midZoom);
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("medium zoom " + midZoom + " is not below maximum zoom " + maxZoom);
        }
    }
}
