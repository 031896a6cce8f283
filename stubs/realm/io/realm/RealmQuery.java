/*
 * Stand-in for Realm Java's RealmQuery: the objects of one class in a database, narrowed by
 * field values (read from the object's field of that name).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<Object> mStore;
    private final RealmResults<E> mMatches;

    /**
     * Matches are copied once here, so these results never update, unlike Realm's live,
     * auto-updating RealmResults.
     */
    RealmQuery(List<Object> store, Class<E> type) {
        mStore = store;
        mMatches = new RealmResults<>(store);
        synchronized (store) {
            for (Object object : store) {
                if (type.isInstance(object)) {
                    mMatches.add(type.cast(object));
                }
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        mMatches.removeIf(object -> !Objects.equals(value, read(object, fieldName)));
        return this;
    }

    public RealmResults<E> findAll() {
        return mMatches;
    }

    public E findFirst() {
        return mMatches.isEmpty() ? null : mMatches.get(0);
    }

    private static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + fieldName, e);
        }
    }
}
