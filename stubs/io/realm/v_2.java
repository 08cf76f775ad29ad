package io.realm;

/** Stand-in for Realm's v_2. */
public interface v_2 {

}
