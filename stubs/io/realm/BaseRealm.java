// Stand-in for Realm's BaseRealm under its public name.
package io.realm;

public abstract class BaseRealm extends e_2 {

    BaseRealm(a1_2 configuration) {
        super(configuration);
    }
}
