/*
 * Stand-in for Realm Java's RealmResults: the objects a query found, which can be deleted from
 * their database.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final List<Object> mStore;

    RealmResults(List<Object> store) {
        mStore = store;
    }

    public boolean deleteAllFromRealm() {
        synchronized (mStore) {
            mStore.removeAll(this);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
