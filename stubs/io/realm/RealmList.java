// Stand-in for Realm's RealmList: an ordered list of objects. Unmanaged it is a plain list;
// once stored in a managed object it holds managed objects of the same realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;

public class RealmList<E> extends AbstractList<E> {

    /** The elements. */
    public final ArrayList<E> w = new ArrayList<>();
    /** The realm of a managed list, else null. */
    BaseRealm realm;

    public RealmList() {
    }

    /** isManaged. */
    public final boolean s() {
        return realm != null;
    }


    /** Checks that a managed list's realm is usable. */
    public final void m() {
        if (realm != null) {
            realm.h();
        }
    }

    @Override
    public E get(int index) {
        m();
        return w.get(index);
    }

    @Override
    public int size() {
        m();
        return w.size();
    }

    @SuppressWarnings("unchecked")
    private E managed(E element) {
        if (realm instanceof n0_2 && element instanceof RealmModel && !RealmObject.isManaged((RealmModel) element)) {
            return (E) ((n0_2) realm).f0((RealmModel) element);
        }
        return element;
    }

    @Override
    public void add(int index, E element) {
        m();
        w.add(index, managed(element));
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        m();
        return w.set(index, managed(element));
    }

    @Override
    public E remove(int index) {
        m();
        modCount++;
        return w.remove(index);
    }
}
