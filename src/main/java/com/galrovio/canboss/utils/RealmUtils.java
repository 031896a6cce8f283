package com.galrovio.canboss.utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The purchase drafts kept on the device: the purchase list being built, and my purchase
 * requests. Both are wiped when another user signs in or the user signs out.
 */
public class RealmUtils {
    private static final RealmConfiguration PURCHASE = new RealmConfiguration.Builder()
            .name("purchase.realm").deleteRealmIfMigrationNeeded().build();
    private static final RealmConfiguration MY_APPLY_PURCHASE = new RealmConfiguration.Builder()
            .name("my_apply_purchase.realm").deleteRealmIfMigrationNeeded().build();

    public static void clearAllPurchaseData() {
        clear(PURCHASE);
    }

    public static void clearAllMyApplyPurchaseData() {
        clear(MY_APPLY_PURCHASE);
    }

    private static void clear(RealmConfiguration configuration) {
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(Realm::deleteAll);
        } finally {
            realm.close();
        }
    }
}
