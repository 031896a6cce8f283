/*
 * An overlay that counts down from two and then runs a callback and closes itself, with a skip
 * button that does the same at once. The countdown starts in the constructor as an RxJava interval
 * that ticks on the io scheduler and is handled on the Android main thread. Each tick updates the
 * skip label.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.OverLayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitManagerIndexAlert extends OverLayer {

    Action0 mCall;
    private TextView mTxtJump;
    /**
     * Seconds to count down. Ticks 0, 1 and 2 show "2S", "1S" and "0S".
     */
    private int time = 2;

    private final Subscription mSubscribe;

    public ProfitManagerIndexAlert(Context context, Action0 call) {
        super(context);
        this.mCall = call;
        container.setOnClickListener(v -> {
        });

        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            mTxtJump.setText(String.format("跳过 | %sS", (time - aLong)));
            // Ticks start at 0, so with time at 2 the callback fires on tick 3, about three
            // seconds after construction.
            if (aLong > time) {
                if (mCall != null) {
                    mCall.call();
                }
                // Unsubscribing right after the callback stops later ticks from calling mCall
                // again.
                stopSubscription();
                dismiss();
            }
        });
    }

    /**
     * Unsubscribes only while still active, so both the timer path and the skip button can call
     * it.
     */
    private void stopSubscription() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_profit_manager_index_alert, container, false);
        mTxtJump = view.findViewById(R.id.txt_jump);
        // Skipping runs the same steps as the timer running out, in the same order: callback, stop
        // the timer, dismiss.
        mTxtJump.setOnClickListener(v -> {
            if (mCall != null) {
                mCall.call();
            }
            stopSubscription();
            dismiss();
        });
        return view;
    }
}
