package io.realm;

/** Stand-in for Realm's ProxyState under its public name. */
public class ProxyState extends l0_2 {
}
