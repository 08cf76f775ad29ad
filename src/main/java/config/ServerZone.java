/*
 * Five server zone names, with no fields or behaviour.
 */
package config;

public enum ServerZone {
    KR, AA, ME, CDN, T;
}
