/*
 * Stand-in for stetho_realm's RealmInspectorModulesProvider (not served): it hands Stetho its
 * default inspector modules, without the Realm browser.
 */
package com.uphyca.stetho_realm;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class RealmInspectorModulesProvider implements InspectorModulesProvider {
    private final Context mContext;

    private RealmInspectorModulesProvider(Context context) {
        mContext = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public Iterable<ChromeDevtoolsDomain> get() {
        // Returns only Stetho's default modules, while stetho_realm's provider also adds Realm
        // databases to the inspector.
        return Stetho.defaultInspectorModulesProvider(mContext).get();
    }

    public static class Builder {
        private final Context mContext;

        Builder(Context context) {
            mContext = context;
        }

        public RealmInspectorModulesProvider build() {
            return new RealmInspectorModulesProvider(mContext);
        }
    }
}
