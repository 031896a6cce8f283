/*
 * Application subclass that, in onCreate, builds the Dagger AppComponent, initializes speech,
 * Realm, debug-time Stetho, crash-screen settings, lifecycle tracking and the X5 web core, then
 * seeds the date selection with today. It stores itself in a static field so getInstance and
 * getAppComponent give process-wide access, and PermissionsHolder uses that instance to reach
 * SharedPreferences. The remaining fields are mutable selection state (store, area, date range,
 * flags) that screens share by calling the getters and setters on the single instance. Until
 * onCreate has run, getInstance returns null and getAppComponent throws NullPointerException.
 */
package com.galrovio.canboss;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDex;
import android.util.Log;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.facebook.stetho.Stetho;
import com.iflytek.cloud.SpeechUtility;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.di.component.DaggerAppComponent;
import com.galrovio.canboss.di.module.ApiModule;
import com.galrovio.canboss.di.module.ApplicationModule;
import com.galrovio.canboss.di.module.RetrofitModule;
import com.galrovio.canboss.utils.SimpleActivityLifecycle;
import com.galrovio.canboss.view.main.SplashActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class CanBossAppContext extends Application {
    private  String mTimeType ="1";
    /**
     * Store and area names and ids start as empty strings rather than null, so readers need no
     * null check until a setter stores null.
     */
    private  String mAreaName ="";
    private String mStoreId ="";
    private String mStoreName ="";
    /**
     * Left null here and filled in onCreate: mSelectTime, startTime and endTime as yyyy-MM-dd, and
     * mShowTime as the same day in yyyy年MM月dd日 form.
     */
    private  String mSelectTime;
    private  String mShowTime;
    private String startTime;
    private String endTime;
    /**
     * Static, unlike the other state, yet read and written through the instance methods getAreaId
     * and setAreaId.
     */
    private static String areaId = "";
    private  int mStoreDataType;
    private boolean isBoss;
    private boolean mMoreIsSelectTime = false;
    private boolean mIsSelectStore = false;
    /**
     * Separate current-store ids for the main, Pi and smart-manage screens, so a choice on one
     * does not change the others; each starts as an empty string.
     */
    private String mMainCurrentSelectStoreId = "";
    private String mPiCurrentSelectStoreId = "";
    private String mSmartManageCurrentSelectStoreId = "";
    @Inject
    StoreHolder storeHolder;

    private AppComponent mAppComponent;

    /**
     * Assigned in onCreate right after the component is built, and null before that.
     */
    private static CanBossAppContext appContext;

    public void onCreate() {
        super.onCreate();
        // Built first, from the base URL in C.sysConfig, so the component exists by the time
        // appContext is published below.
        mAppComponent = DaggerAppComponent.builder()
                .apiModule(new ApiModule())
                .applicationModule(new ApplicationModule(this))
                .retrofitModule(new RetrofitModule(C.sysConfig.baseUrl))
                .build();
        appContext = this;
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        Realm.init(this);
        // deleteRealmIfMigrationNeeded makes a schema change delete the existing Realm file
        // instead of migrating it, so locally stored data is lost on such an upgrade.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
                .modules(Realm.getDefaultModule()).build());

        // Tests the FLAG_DEBUGGABLE bit of the installed app, so Stetho and its Realm inspector
        // are set up only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initialize(Stetho
                    .newInitializerBuilder(this)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(RealmInspectorModulesProvider.builder(this).build())
                    .build());
        }

        // Crash-screen configuration with enabled(false), so the library's error activity is
        // switched off; the restart target is SplashActivity.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(false)
                .showRestartButton(false)
                .logErrorOnRestart(false)
                .restartActivity(SplashActivity.class)
                .apply();
        // One timestamp formatted twice keeps the query date and the display date on the same day,
        // even if the clock crosses midnight between the two calls.
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        mSelectTime = sdf.format(now);
        mShowTime  = sdf2.format(now);
        // Start and end both equal today, so the default range covers a single day.
        startTime = mSelectTime;
        endTime =  mSelectTime;
        registerActivityLifecycleCallbacks(new SimpleActivityLifecycle());
        // X5 core setup reports back through these callbacks, which only log the outcome.
        QbSdk.initX5Environment(this,  new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d(getClass().getSimpleName(), "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d(getClass().getSimpleName(), "onViewInitFinished:" + b);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // when onCreate builds the component and initializes the SDKs.
        MultiDex.install(this);
    }
    public AppComponent getmAppComponent() {
        return mAppComponent;
    }

    public static AppComponent getAppComponent() {
        return getInstance().getmAppComponent();
    }

    public static CanBossAppContext getInstance() {
        return appContext;
    }


    public String getPiCurrentSelectStoreId() {
        return mPiCurrentSelectStoreId;
    }

    public void setPiCurrentSelectStoreId(String piCurrentSelectStoreId) {
        mPiCurrentSelectStoreId = piCurrentSelectStoreId;
    }

    public String getSmartManageCurrentSelectStoreId() {
        return mSmartManageCurrentSelectStoreId;
    }

    public void setSmartManageCurrentSelectStoreId(String smartManageCurrentSelectStoreId) {
        mSmartManageCurrentSelectStoreId = smartManageCurrentSelectStoreId;
    }

    public String getMainCurrentSelectStoreId() {
        return mMainCurrentSelectStoreId;
    }

    public void setMainCurrentSelectStoreId(String mainCurrentSelectStoreId) {
        mMainCurrentSelectStoreId = mainCurrentSelectStoreId;
    }

    public String getmShowTime() {
        return mShowTime;
    }

    public void setmShowTime(String mShowTime) {
        this.mShowTime = mShowTime;
    }

    public boolean ismIsSelectStore() {
        return mIsSelectStore;
    }

    public void setmIsSelectStore(boolean mIsSelectStore) {
        this.mIsSelectStore = mIsSelectStore;
    }

    public boolean ismMoreIsSelectTime() {
        return mMoreIsSelectTime;
    }

    public void setmMoreIsSelectTime(boolean mMoreIsSelectTime) {
        this.mMoreIsSelectTime = mMoreIsSelectTime;
    }



    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }

    public String getmStoreName() {
        return mStoreName;
    }

    public void setmStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public String getmAreaName() {
        return mAreaName;
    }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public String getAreaId() {
        return CanBossAppContext.areaId;
    }

    public void setAreaId(String areaId) {
        CanBossAppContext.areaId = areaId;
    }

    public String getmStoreId() {
        return mStoreId;
    }

    public void setmStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public int getmStoreDataType() {
        return mStoreDataType;
    }

    public void setmStoreDataType(int mStoreDataType) {
        this.mStoreDataType = mStoreDataType;
    }

    public String getmSelectTime() {
        return mSelectTime;
    }

    public void setmSelectTime(String mSelectTime) {
        this.mSelectTime = mSelectTime;
    }

    public String getmTimeType() {
        return mTimeType;
    }

    public void setmTimeType(String mTimeType) {
        this.mTimeType = mTimeType;
    }
}
