package com.galrovio.canboss.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseActivity;

/**
 * The launcher: shows the logo, then opens the login screen, which fills in the saved account.
 * Permissions live only in memory, so every start goes through sign-in.
 */
public class SplashActivity extends BaseActivity {
    static final long SHOW_MILLIS = 1500;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mToLogin = () -> {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mHandler.postDelayed(mToLogin, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mToLogin);
        super.onDestroy();
    }
}
