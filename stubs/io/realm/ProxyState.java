// Stand-in for Realm's ProxyState under its public name.
package io.realm;

public class ProxyState extends l0_2 {
}
