// Stand-in for Realm's DynamicRealm (m_2), the instance a migration gets.
package io.realm;

public class m_2 extends DynamicRealm {

    m_2(a1_2 configuration) {
        super(configuration);
    }

    /** Opens the thread's dynamic instance. */
    static m_2 k(a1_2 configuration) {
        return RealmCache.open(configuration, m_2.class, m_2::new);
    }

    /** where by class name. */
    public final RealmQuery<p_2> e0(String className) {
        return where(className);
    }
}
