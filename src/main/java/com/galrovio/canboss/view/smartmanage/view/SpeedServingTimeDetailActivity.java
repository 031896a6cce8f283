/*
 * Shows a detail screen for one store's serving speed. It reads the store id, name, date, today's
 * average serving time and a status code from the launching intent, and uses these values to
 * choose a hint message and a picture. It then hosts two tab pages in a ViewPager. Both page
 * fragments get the store data through setData before the adapter is attached. The tab strip takes
 * its labels from mTitle, which must match the fragment list in count and order.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.view.fragment.SpeedDishMarkTimeFragment;
import com.galrovio.canboss.view.smartmanage.view.fragment.SpeedServingFragment;

import java.util.ArrayList;

public class SpeedServingTimeDetailActivity extends BaseTitleActivity {
  /**
   * Tab labels, indexed in step with mFragments: first the serving-speed trend page, then the
   * dish-making-time page.
   */
  private String[] mTitle = new String[]{"上菜速度趋势", "菜品制作时长"};
  private long mStoreId;
  private String mStoreName;
  private String mDate;
  private String mTodayServerTime;
  private Resources mResources;
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  private SpeedServingFragment mSpeedServingFragment;
  private int mStatusInt;
  private SpeedDishMarkTimeFragment mSpeedDishMarkTimeFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_speed_serving_time_detail);
    setTitle(R.string.detail);
    Intent intent = getIntent();
    if (intent != null) {
      // Missing extras fall back to -1 for the store id and the status; the strings stay null and
      // are shown as empty text later.
      mStoreId = intent.getLongExtra("storeId", -1);
      mStoreName = intent.getStringExtra("storeName");
      mDate = intent.getStringExtra("date");
      mTodayServerTime = intent.getStringExtra("todayServerTime");
      mStatusInt = intent.getIntExtra("statusInt", -1);
    }
    mResources = getResources();
    initViews();
  }

  private void initViews() {
    TextView txtStoreName = (TextView) findViewById(R.id.txt_store_name);
    txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
    TextView txtDate = (TextView) findViewById(R.id.txt_date);
    txtDate.setText(TextUtils.isEmpty(mDate) ? "" : mDate);
    ImageView imgActivityPeople = (ImageView) findViewById(R.id.img_activity_people);
    TextView txtActivityHint = (TextView) findViewById(R.id.txt_activity_hint);
    // "--" marks a day with no serving data, which shows the no-data hint and the neutral picture
    // instead of a time.
    if ("--".equals(mTodayServerTime)) {
      txtActivityHint.setText("Hi，boss！今天还没有数据哦。");
      imgActivityPeople.setImageResource(R.mipmap.ico_smart_normal);
    } else {
      // A status above 3 gets the green praise message; 3 or below, including the -1 default, gets
      // the red warning.
      if (mStatusInt > 3) {
        String format = String.format("今天平均上菜时间是%s，速度杠杠的，继续保持哦！", mTodayServerTime);
        // The fixed text before %s is nine characters long, so the coloured range starts at 9 and
        // covers exactly the inserted time; a five-character time colours indexes 9 up to 14.
        SpannableString zlRateHint = StringUtils.changeTextViewColor(format, 9, 9
                + mTodayServerTime.length(),
            mResources.getColor(R.color.smart_05b14a));
        txtActivityHint.setText(zlRateHint);
        imgActivityPeople.setImageResource(R.mipmap.ico_smart_person_happy);
      } else {
        String format = String.format("今天平均上菜时间是%s，需要注意一下菜品制作时长哦！", mTodayServerTime);
        SpannableString zlRateHint = StringUtils.changeTextViewColor(format, 9, 9
                + mTodayServerTime.length(),
            mResources.getColor(R.color.df302b));
        txtActivityHint.setText(zlRateHint);
        imgActivityPeople.setImageResource(R.mipmap.ico_smart_person_wink);
      }
    }

    SlidingTabLayout stlTitle = (SlidingTabLayout) findViewById(R.id.stl_title);
    ViewPager vpContent = (ViewPager) findViewById(R.id.vp_content);
    mSpeedServingFragment = new SpeedServingFragment();
    mFragments.add(mSpeedServingFragment);
    if (mSpeedServingFragment != null) {
      mSpeedServingFragment.setData(mStoreId, mDate);
    }
    mSpeedDishMarkTimeFragment = new SpeedDishMarkTimeFragment();
    mFragments.add(mSpeedDishMarkTimeFragment);
    if (mSpeedDishMarkTimeFragment != null) {
      mSpeedDishMarkTimeFragment.setData(mStoreId, mStoreName, mDate);
    }
    // The adapter is handed this same list, so the pages follow insertion order.
    SpeedOrMakePagerAdapter pagerAdapter =
        new SpeedOrMakePagerAdapter(getSupportFragmentManager(), mFragments);
    vpContent.setAdapter(pagerAdapter);
    // Passing mTitle here makes the tab strip label the tabs from that array rather than from the
    // adapter.
    stlTitle.setViewPager(vpContent, mTitle);
  }

  /**
   * Serves a list of fragments owned by the activity; each position maps straight to a list index.
   */
  private class SpeedOrMakePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    private SpeedOrMakePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
      super(fm);
      mFragments = fragments;
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles stay empty because the visible labels come from mTitle through the tab strip.
      return "";
    }
  }
}
