// Stand-in for ExoPlayer 2's MediaPeriod, named by media sources' createPeriod and releasePeriod.
package app.source;

public interface MediaPeriod {
}
