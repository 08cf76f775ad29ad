package io.realm;

/** Stand-in for Realm's b0_2. */
public enum b0_2 {
INITIAL
}
