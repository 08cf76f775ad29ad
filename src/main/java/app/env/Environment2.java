/*
 * Enumerates five environment choices: three local variants and two live ones.
 */
package app.env;

public enum Environment2 {
    LOCAL_AR,
    LOCAL_KB,
    LOCAL_ME,
    LIVE_PROD,
    LIVE_PROD_TEST
}
