/*
 * Hosts three tab fragments (waiting, sent, returns) in one container and switches between them by
 * hiding and showing, creating each on its first visit. Fragments are tagged by index, so those
 * already held by the fragment manager after recreation are reused rather than added again.
 */
package com.galrovio.canboss.view.deliver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * 配送管理: the waiting, sent and returns lists of the store's warehouse, one tab each.
 */
public class DeliverMngrActivity extends BaseTitleActivity {
    private static final String TAG_TAB = "deliver_tab_";
    private final Fragment[] mFragments = new Fragment[3];
    /**
     * -1 means no tab is shown yet, so the first showTab always proceeds.
     */
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_mngr);
        setTitle(R.string.deliver_manage);
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAG_TAB + i);
        }
        RadioGroup tabs = (RadioGroup) $(R.id.rg_deliver_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) ->
                showTab(checkedId == R.id.rb_deliver_already ? 1 : checkedId == R.id.rb_deliver_return ? 2 : 0));
        tabs.check(R.id.rb_deliver_waiting);
    }

    private void showTab(int index) {
        // Re-selecting the shown tab does nothing.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = index == 0 ? DeliverWaitingFragment.newInstance()
                    : index == 1 ? DeliverAlreadyFragment.newInstance() : DeliverReturnFragment.newInstance();
            // This tag is what the lookup in onCreate finds after recreation.
            transaction.add(R.id.fly_deliver_content, mFragments[index], TAG_TAB + index);
        } else {
            transaction.show(mFragments[index]);
        }
        mCurrent = index;
        // commitNow applies the transaction immediately instead of queueing it.
        transaction.commitNow();
    }
}
