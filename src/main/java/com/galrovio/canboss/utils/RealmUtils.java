package com.galrovio.canboss.utils;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean.DishListBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean.MaterialListBean;

import java.util.ArrayList;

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

    /** The purchase list being built for one department (PurchaseDishLisActivity). */
    public static class PurchaseData {
        long departmentId;
        public final ArrayList<PurchaseAddDishGetDishDetailBean> chosenDishes = new ArrayList<>();
        public final ArrayList<DishListBean> dishList = new ArrayList<>();
        public final ArrayList<MaterialListBean> materialList = new ArrayList<>();
    }

    /** The department's list being built, or null. */
    public static PurchaseData getPurchaseData(long departmentId) {
        Realm realm = Realm.getInstance(PURCHASE);
        try {
            return realm.where(PurchaseData.class).equalTo("departmentId", departmentId).findFirst();
        } finally {
            realm.close();
        }
    }

    /** Keeps the department's list in place of the one kept before; an empty list is dropped. */
    public static void savePurchaseData(long departmentId, PurchaseData data) {
        data.departmentId = departmentId;
        Realm realm = Realm.getInstance(PURCHASE);
        try {
            realm.executeTransaction(r -> {
                r.where(PurchaseData.class).equalTo("departmentId", departmentId).findAll().deleteAllFromRealm();
                if (!data.dishList.isEmpty() || !data.materialList.isEmpty()) {
                    r.copyToRealm(data);
                }
            });
        } finally {
            realm.close();
        }
    }
}
