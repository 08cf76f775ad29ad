// Stand-in for Google Maps' map-ready callback (OnMapReadyCallback): what getMapAsync keeps until
// a map is ready; the stand-in map fragment never has one ready.
package mapcallbacks;

public interface MapCallback {
}
