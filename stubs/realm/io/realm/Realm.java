/*
 * Stand-in for Realm Java (io.realm), whose native library does not load on this JVM.
 * Only the members the app calls; each named database keeps its objects in memory.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm {
    private static final Map<String, List<Object>> STORES = new HashMap<>();
    private static RealmConfiguration sDefault;
    private static Context sContext;
    private final List<Object> mObjects;

    private Realm(List<Object> objects) {
        mObjects = objects;
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // The databases live in memory: a new start of the app begins with them empty.
        STORES.clear();
    }

    public static Object getDefaultModule() {
        return new Object();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefault = configuration;
    }

    public static Realm getDefaultInstance() {
        if (sDefault == null) {
            throw new IllegalStateException("Call Realm.init() and setDefaultConfiguration() first");
        }
        return getInstance(sDefault);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        List<Object> objects = STORES.get(configuration.getRealmFileName());
        if (objects == null) {
            objects = new ArrayList<>();
            STORES.put(configuration.getRealmFileName(), objects);
        }
        return new Realm(objects);
    }

    public <E> E copyToRealm(E object) {
        synchronized (mObjects) {
            mObjects.add(object);
        }
        return object;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(mObjects, clazz);
    }

    public void deleteAll() {
        synchronized (mObjects) {
            mObjects.clear();
        }
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
