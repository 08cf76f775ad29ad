package io.realm;

/** Stand-in for Realm's ProxyState. */
public class ProxyState {

}
