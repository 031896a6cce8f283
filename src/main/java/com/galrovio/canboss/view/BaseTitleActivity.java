/*
 * Base screen that places every subclass layout under a shared title bar and an error/empty view,
 * then offers many ways to reshape that bar: plain text, a drop-down list of TitleItem entries
 * shown in a PopupWindow, a two-way switch, a radio title, a search bar, and custom left/right
 * slots. onCreate replaces the content frame with a vertical LinearLayout, inflates the bar and
 * error view into it and runs initView, so every title method must be called after super.onCreate.
 * setContentView is redirected into that container. A custom keypad dialog and a loading view are
 * created lazily and released by their hide methods and onDestroy. Several public methods are
 * empty here and do nothing unless a subclass overrides them.
 */
package com.galrovio.canboss.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cpiz.android.bubbleview.BubbleFrameLayout;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.event.IsLoginEvent;
import com.galrovio.canboss.model.event.NetWorkErrorEvent;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.widget.KeyBoardDialog;
import com.galrovio.canboss.widget.MealTimeLoadingView;
import com.galrovio.canboss.widget.NewSearchView;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class BaseTitleActivity extends BaseActivity implements ActivityLifecycleProvider {

    /**
     * Vertical container that is the only child of the content frame; the title bar, the error
     * view and then subclass content are stacked in it in that order.
     */
    LinearLayout mContent;
    View mTitleView;
    /**
     * Entries for the drop-down, set by setTitle(list, ...); the same list object goes to
     * TitleItemAdapter, whose clicks change its checked flags in place.
     */
    List<TitleItem> titles;
    /**
     * Drop-down selection callback; while it is null, taps on drop-down rows do nothing.
     */
    private Action2<TitleItem, Integer> mCall;
    private RadioButton mRbSwitchLeft;
    private RadioButton mRbSwitchRight;
    /**
     * Window from the latest showDropDown call; a row click dismisses it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Built on first showInputView and reused with a new EditText afterwards; hideMyInputView and
     * onDestroy drop it, while the back key and search taps only dismiss it.
     */
    private KeyBoardDialog mKeyBoardDialog;
    private NewSearchView mNewSearchView;
    /**
     * Stops showLoading from showing twice; only hideLoading and one branch of onDestroy reset it.
     */
    private boolean mLoadingShow;
    @Inject
    CanBossAppContext appContext;
    @Inject
    StoreHolder mStoreHolder;

    private ErrorInfoView mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the content frame first leaves mContent as its only child, so every later
        // lookup and setContentView goes through it.
        ViewGroup contentView = (ViewGroup) $(android.R.id.content);
        contentView.removeAllViews();
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(mContent);

        // With attachToRoot true, inflate returns mContent itself, so mTitleView and dataErrorView
        // both refer to the whole container and findViewById on them searches all of it.
        mTitleView = LayoutInflater.from(this).inflate(R.layout.activity_base_title, mContent, true);

        View dataErrorView = LayoutInflater.from(this).inflate(R.layout.view_no_data_or_error, mContent, true);
        mErrorView = (ErrorInfoView) dataErrorView.findViewById(R.id.eiv_view);
        // The retry action on the error view ignores its string argument and routes to
        // errorLoadAgain.
        mErrorView.setLoadAgain(new Action1<String>() {
            @Override
            public void call(String s) {
                errorLoadAgain();
            }
        });

        // setSystemStatusBarColor needs mContent to exist because it sets fitsSystemWindows on it,
        // and initView needs the title bar already inflated for its lookups.
        setSystemStatusBarColor();
        initView();
    }

    public void upRcyScrollState(boolean clear) {

    }

    public void errorLoadAgain() {

    }

    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * The func2 callback is handed to KeyBoardDialog unchanged, and the no-argument showInputView
     * hook runs after the dialog is shown so a subclass can react to it.
     */
    public void showInputView(final EditText editText, Func2<Integer, EditText, EditText> func2) {
        if (null == mKeyBoardDialog) {
            mKeyBoardDialog = new KeyBoardDialog(BaseTitleActivity.this, editText, func2);
        } else {
            mKeyBoardDialog.setEditText(editText, func2);
        }
        mKeyBoardDialog.show();
        showInputView();
    }

    public void showInputView() {

    }

    public void hideInputView() {

    }

    /**
     * Dropping the instance makes the next showInputView build a fresh dialog, unlike the back-key
     * path, which keeps it for reuse.
     */
    public void hideMyInputView() {
        if (null != mKeyBoardDialog) {
            mKeyBoardDialog.dismiss();
            mKeyBoardDialog = null;
        }
    }

    public void hideSysInput() {
        // Uses mContent's window token, so it only works after onCreate has attached mContent.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
    }

    public void showErrorView(boolean isError) {
        // Style 1 is used for an error and 0 otherwise; mErrorView is assigned in onCreate, so
        // this must not run before it.
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setStyle(isError ? 1 : 0);
    }

    /*
       处理Activity的通用颜色，包含状态栏、虚拟按键
    */
    public static void setColor(Activity activity, @ColorInt int statusColor) {
        // From KitKat on, both bars are made translucent; from M on, the layout is also drawn
        // under the status bar with light status-bar icons. A view as tall as the status bar,
        // filled with statusColor, is then added to the decor view, and the first child of the
        // content frame is set to fit system windows so its content is padded below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            }

            View statusBarView = createStatusView(activity, statusColor);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);
            // Requires the content frame to already hold a child view, since getChildAt(0)
            // supplies the view that gets the padding.
            ViewGroup contentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            contentView.setFitsSystemWindows(true);
            contentView.setClipToPadding(true);
        }
    }

    private static View createStatusView(Activity activity, @ColorInt int color) {
        // get status bar height
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        // create a new view with the same height
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        LayoutInflater.from(this).inflate(layoutResID, mContent, true);
    }

    @Override
    public void setContentView(View view) {
        mContent.addView(view);
    }

    public LinearLayout getContent() {
        return mContent;
    }

    @Subscribe
    public void onEvent(IsLoginEvent isLoginEvent, NetWorkErrorEvent netWorkErrorEvent) {
        // Only the exact message "isLogin" opens LoginActivity; the second event parameter is
        // never read.
        if (isLoginEvent.getLoginMsg().equals("isLogin")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void setSystemStatusBarColor() {
        // On KitKat and later, SystemBarTintManager places a tint of R.color.df302b behind the
        // translucent status bar, and mContent fitting system windows keeps the title bar from
        // being drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mContent.setFitsSystemWindows(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.df302b));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    private void initView() {
        mBaseActivityTvTitle = (TextView) $(R.id.base_activity_tv_title);
        // The three back controls share onNavBack, so overriding that one method changes all of
        // them; the first id comes from a different R class than the others.
        $(com.galrovio.canboss.time.R.id.btn_back).setOnClickListener(this::onNavBack);
        $(R.id.btn_search_back).setOnClickListener(this::onNavBack);
        $(R.id.iv_switch_back).setOnClickListener(this::onNavBack);
        mBaseActivityTvTitle.setOnClickListener(v -> showDropDown());
        mNewSearchView = (NewSearchView) $(R.id.nsv_search);
    }

    /**
     * Nothing happens with fewer than two titles. Each call builds a new list view and a new
     * PopupWindow over the shared titles list.
     */
    public void showDropDown() {
        if (titles == null || titles.isEmpty()) return;
        if (titles.size() < 2) return;
        BubbleFrameLayout contentView = (BubbleFrameLayout) LayoutInflater.from(this).inflate(R.layout.view_title_drop_down, null);
        RecyclerView rcyTitleList = (RecyclerView) contentView.findViewById(R.id.list_title);
        rcyTitleList.setLayoutManager(new LinearLayoutManager(this));
        TitleItemAdapter adapter = new TitleItemAdapter(titles);
        rcyTitleList.setAdapter(adapter);
        rcyTitleList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dbdbdb)
                .size(1)
                .build());
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fewer than eight items wrap their content; eight or more get a fixed 320dp height and
        // the list scrolls, e.g. 7 items wrap and 8 items take 320dp.
        if (titles.size() < 8) {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mPopupWindow.setHeight(DensityUtils.dp2px(this, 320));
        }
        // Being focusable lets the popup receive key events, so the back key closes it before
        // reaching the activity.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(contentView);
        // The window is placed at the top with a y offset of 40dp plus the status bar height, and
        // the title arrow points up while it is open and back down when it is dismissed.
        mPopupWindow.showAtLocation(mBaseActivityTvTitle,
                Gravity.TOP, 0, DensityUtils.dp2px(this, 40) + (int) getStateBarHeight());
        mBaseActivityTvTitle.setCompoundDrawables(null, null, getDraw(R.mipmap.icon_title_triangle_up), null);
        mPopupWindow.setOnDismissListener(() -> mBaseActivityTvTitle.setCompoundDrawables(null, null, getDraw(R.mipmap.icon_title_triangle_down), null));
    }

    public Drawable getDraw(int resId) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size here; without bounds the icon would have zero size.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private double getStateBarHeight() {
        // Returns pixels from the platform dimension as a double; the caller in showDropDown casts
        // it back to int.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public void switchTo(int index) {

    }

    /**
     * 设置中间切换标题
     *
     * @param leftTitle
     * @param rightTitle
     */
    public final void initOrShowSwitchTitle(String leftTitle, String rightTitle) {
        // The whole normal title root is hidden and the switch frame shown; both buttons call
        // switchTo with 0 or 1. No button is checked here, so callers use switchTitle for the
        // first selection.
        FrameLayout lytShow = (FrameLayout) $(R.id.lly_title_switch);

        mRbSwitchLeft = (RadioButton) $(R.id.rb_base_switch_left_btn);
        mRbSwitchLeft.setText(leftTitle);
        mRbSwitchLeft.setOnClickListener(v -> switchTo(0));

        mRbSwitchRight = (RadioButton) $(R.id.rb_base_switch_right_btn);
        mRbSwitchRight.setOnClickListener(v -> switchTo(1));
        mRbSwitchRight.setText(rightTitle);

        lytShow.setVisibility(View.VISIBLE);

        $(R.id.rly_base_title_root).setVisibility(View.GONE);

    }

    public final void switchTitle(int index) {

        // Index 0 checks the left button and any other value the right one. Before
        // initOrShowSwitchTitle both fields are null and nothing happens; setChecked does not fire
        // the click listeners, so switchTo is not called.
        if (index == 0) {
            if (mRbSwitchLeft != null) {

                mRbSwitchLeft.setChecked(true);
            }
        } else {
            if (mRbSwitchRight != null) {

                mRbSwitchRight.setChecked(true);
            }
        }
    }

    /**
     * 支持字段名称
     *
     * @param layoutRes
     * @param listener
     */
    public final void setLeftBtn(@LayoutRes int layoutRes, View.OnClickListener listener) {
        // The default back button is hidden and the left slot's children are replaced with the
        // inflated layout; the click listener sits on the frame, so the whole slot is the touch
        // target.
        $(com.galrovio.canboss.time.R.id.btn_back).setVisibility(View.GONE);
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_left_btn);
        layoutContent.setVisibility(View.VISIBLE);
        layoutContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutRes, layoutContent, true);
        layoutContent.setOnClickListener(listener);
    }

    public final void setRightBtn1(@LayoutRes int layoutRes, View.OnClickListener listener) {
        // Each call replaces the slot's previous children and its listener.
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_right_btn1);
        layoutContent.setVisibility(View.VISIBLE);
        layoutContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutRes, layoutContent, true);
        layoutContent.setOnClickListener(listener);
    }

    public final void updateRightBtn1(@LayoutRes int layoutRes) {
        // Swaps only the layout; the listener from setRightBtn1 stays on the frame.
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_right_btn1);
        layoutContent.setVisibility(View.VISIBLE);
        layoutContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutRes, layoutContent, true);
    }

    public final void setRightBtn2(@LayoutRes int layoutRes, View.OnClickListener listener) {
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_right_btn2);
        layoutContent.removeAllViews();
        layoutContent.setVisibility(View.VISIBLE);
        LayoutInflater.from(this).inflate(layoutRes, layoutContent, true);
        layoutContent.setOnClickListener(listener);
    }

    public final void setRadioTitle(String leftTitle, String rightTitle, Action1<Integer> checked) {
        // The plain title is hidden and the radio group shown; the listener maps the left button's
        // id to 0 and any other checked id to 1, and it fires on every change, including
        // programmatic checks.
        $(R.id.base_activity_tv_title).setVisibility(View.GONE);
        $(R.id.rg_title_radio).setVisibility(View.VISIBLE);
        ((TextView) $(R.id.rb_title_left_btn)).setText(leftTitle);
        ((TextView) $(R.id.rb_title_right_btn)).setText(rightTitle);
        ((RadioGroup) $(R.id.rg_title_radio)).setOnCheckedChangeListener((group, checkedId) -> {
            checked.call(checkedId == R.id.rb_title_left_btn ? 0 : 1);
        });
    }

    /**
     * Assigned in initView; setTitle, showDropDown and the adapter's click handler all write to
     * it.
     */
    TextView mBaseActivityTvTitle;

    public final void setLeftImgBtn(@DrawableRes int imgRes, View.OnClickListener listener) {
        // Image variant of setLeftBtn: hides the back button and fills the left slot with a single
        // unscaled, centred image.
        $(com.galrovio.canboss.time.R.id.btn_back).setVisibility(View.GONE);
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_left_btn);
        layoutContent.removeAllViews();
        layoutContent.setVisibility(View.VISIBLE);
        ImageView tvRightImg = new ImageView(this);
        tvRightImg.setImageResource(imgRes);
        tvRightImg.setScaleType(ImageView.ScaleType.CENTER);
        // The image fills the container and is centred without scaling.
        layoutContent.addView(tvRightImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutContent.setOnClickListener(listener);
    }

    public final void setRightImgBtn1(@DrawableRes int imgRes, View.OnClickListener listener) {
        // Same as setRightBtn1 but with a single centred image instead of a layout.
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_right_btn1);
        layoutContent.removeAllViews();
        layoutContent.setVisibility(View.VISIBLE);
        ImageView tvRightImg = new ImageView(this);
        tvRightImg.setImageResource(imgRes);
        tvRightImg.setScaleType(ImageView.ScaleType.CENTER);
        layoutContent.addView(tvRightImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutContent.setOnClickListener(listener);
    }

    public final void updateRightImgBtn1(@DrawableRes int imgRes) {
        // Replaces the image only; the listener set earlier stays on the frame.
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_right_btn1);
        layoutContent.removeAllViews();
        layoutContent.setVisibility(View.VISIBLE);
        ImageView tvRightImg = new ImageView(this);
        tvRightImg.setImageResource(imgRes);
        tvRightImg.setScaleType(ImageView.ScaleType.CENTER);
        layoutContent.addView(tvRightImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setRightImgBtn2(@DrawableRes int imgRes, View.OnClickListener listener) {
        // Right slot 2 counterpart of setRightImgBtn1.
        FrameLayout layoutContent = (FrameLayout) $(R.id.lyt_right_btn2);
        layoutContent.removeAllViews();
        layoutContent.setVisibility(View.VISIBLE);
        ImageView tvRightImg = new ImageView(this);
        tvRightImg.setImageResource(imgRes);
        tvRightImg.setScaleType(ImageView.ScaleType.CENTER);
        layoutContent.addView(tvRightImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutContent.setOnClickListener(listener);
    }

    public final void showLeftTitleIco() {
        // These show/hide pairs only toggle visibility; the slot contents and listeners are kept.
        $(R.id.lyt_left_btn).setVisibility(View.VISIBLE);
    }

    public final void hideLeftTitleIco() {
        $(R.id.lyt_left_btn).setVisibility(View.GONE);
    }

    public final void showBackBtn() {
        $(com.galrovio.canboss.time.R.id.btn_back).setVisibility(View.VISIBLE);
    }

    public final void hideBackBtn() {
        $(com.galrovio.canboss.time.R.id.btn_back).setVisibility(View.GONE);
    }

    public final void showRightTitleIco1() {
        $(R.id.lyt_right_btn1).setVisibility(View.VISIBLE);
    }

    public final void hideRightTitleIco1() {
        $(R.id.lyt_right_btn1).setVisibility(View.GONE);
    }

    public final void showRightTitleIco2() {
        $(R.id.lyt_right_btn2).setVisibility(View.VISIBLE);
    }

    public final void hideRightTitleIco2() {
        $(R.id.lyt_right_btn2).setVisibility(View.GONE);
    }

    public void onNavBack(View v) {
        // All three back controls from initView end up here, so a subclass can override this to
        // intercept them.
        finish();
    }

    public final void setTitle(String title) {
        // Removes the drop-down arrow, but a previously set titles list is kept, so tapping the
        // title can still open the drop-down if it holds two or more entries.
        mBaseActivityTvTitle.setText(title);
        mBaseActivityTvTitle.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public final void setTitle(@StringRes int titleId) {
        mBaseActivityTvTitle.setText(this.getResources().getString(titleId));
        mBaseActivityTvTitle.setCompoundDrawables(null, null, null, null);
    }

    public final void setTitle(@NonNull List<TitleItem> titles, int selectPos, Action2<TitleItem, Integer> call) {
        // Stores the list and callback for showDropDown and the adapter; a selectPos outside the
        // list throws from List.get.
        this.titles = titles;
        this.mCall = call;
        String title = titles.get(selectPos).title;
        title = title.trim();
        // After trimming, titles longer than four characters are cut to four plus "..", e.g. "
        // Main Store " becomes "Main Store" (10 chars) and shows as "Main..". Checked flags are
        // not set here, so the caller marks the highlighted entry itself.
        if (title.length() > 4) {
            mBaseActivityTvTitle.setText(String.valueOf(title.substring(0, 4) + ".."));
        } else {
            mBaseActivityTvTitle.setText(title);
        }
        // The down arrow appears only when there is more than one entry, matching the two-entry
        // minimum in showDropDown.
        if (titles.size() > 1) {
            Drawable drawable = this.getResources().getDrawable(R.mipmap.icon_title_triangle_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBaseActivityTvTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            mBaseActivityTvTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public final void setTitle(@NonNull List<TitleItem> titles, Action2<TitleItem, Integer> call) {
        // Shorthand that starts with the first entry selected.
        setTitle(titles, 0, call);
    }

    /**
     * Holds the same list as titles, so checked flags changed by a click show up the next time the
     * drop-down is built.
     */
    private class TitleItemAdapter extends RecyclerView.Adapter<TitleItemAdapter.TitleItemViewHolder> {
        private List<TitleItem> mItemList;

        public TitleItemAdapter(List<TitleItem> dataList) {
            mItemList = dataList;
        }

        @Override
        public TitleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TitleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(TitleItemViewHolder holder, int position) {
            TitleItem titleItem = mItemList.get(position);

            // Checked entries use R.color.d4342f and all others R.color.a000000.
            holder.mTxtTitle.setTextColor(titleItem.checked ? getResources().getColor(R.color.d4342f) : getResources().getColor(R.color.a000000));
            holder.mTxtTitle.setText(titleItem.title.trim());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a tap the callback runs first, then the title is set with the same
                    // four-character truncation as setTitle, this entry is checked, the popup
                    // closes and every entry with a different id is unchecked. With ids 1, 2, 3
                    // and a tap on 2, only 2 stays checked; entries sharing the tapped id also
                    // stay checked.
                    if (null != mCall) {
                        mCall.call(titleItem, position);
                        String title = titleItem.title;
                        title = title.trim();
                        if (title.length() > 4) {
                            mBaseActivityTvTitle.setText(String.valueOf(title.substring(0, 4) + ".."));
                        } else {
                            mBaseActivityTvTitle.setText(title);
                        }
                        titleItem.checked = true;
                        mPopupWindow.dismiss();
                        for (TitleItem item : mItemList) {
                            if (item.id != titleItem.id) item.checked = false;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of an exception.
            return null == mItemList ? 0 : mItemList.size();
        }

        public class TitleItemViewHolder extends RecyclerView.ViewHolder {
            TextView mTxtTitle;

            public TitleItemViewHolder(View itemView) {
                super(itemView);
                mTxtTitle = (TextView) itemView.findViewById(R.id.txt_item_title);
            }
        }
    }

    public final void showSearchTitle() {
        // The normal title root is hidden in favour of the search bar; typed text goes to
        // startSearch, and tapping the field closes a visible keypad dialog and calls
        // hideInputView, keeping the dialog instance.
        $(R.id.lly_search_root).setVisibility(View.VISIBLE);
        $(R.id.rly_base_title_root).setVisibility(View.GONE);
        mNewSearchView.setTextChageCallBack(this::startSearch);
        mNewSearchView.setEditClickCallBack(new Action0() {
            @Override
            public void call() {
                if (null != mKeyBoardDialog && mKeyBoardDialog.isShowing()) {
                    mKeyBoardDialog.dismiss();
                    hideInputView();
                }
            }
        });
    }

    public final void searchRequestFocus() {
        // mNewSearchView is assigned in initView, so this works only after onCreate.
        mNewSearchView.edtRequestFocus();
    }

    public void startSearch(String keyWord) {

    }

    /**
     * Parcelable entry for the title lists. Each constructor fills a different subset of fields,
     * leaving the rest null, 0 or false; checked is driven by the drop-down adapter, while
     * isSelected is only set by constructors and carried through parcels.
     */
    public static class TitleItem implements android.os.Parcelable {
        public String title;
        public long id;
        public String extra;//额外的id
        public boolean isSelected;//是否被选中
        public String today;
        public String purchaseModel;
        public long topDepartmentId;
        public int topDepartmentType;

        public boolean checked;
        public boolean isWarehouse;

        public TitleItem(String title, long id, String today, boolean isWarehouse, boolean isSelected) {
            this.title = title;
            this.id = id;
            this.today = today;
            this.isWarehouse = isWarehouse;
            this.isSelected = isSelected;
        }

        public TitleItem(String title, long id, boolean isSelected) {
            this.title = title;
            this.id = id;
            this.isSelected = isSelected;
        }

        public TitleItem(String title, long id) {
            this.title = title;
            this.id = id;
        }

        public TitleItem(String title, long id, String purchaseModel, long topDepartmentId, int topDepartmentType, boolean isSelected) {
            this.title = title;
            this.id = id;
            this.purchaseModel = purchaseModel;
            this.topDepartmentId = topDepartmentId;
            this.topDepartmentType = topDepartmentType;
            this.isSelected = isSelected;
        }

        public TitleItem(String title, long id, long topDepartmentId, int topDepartmentType) {
            this.title = title;
            this.id = id;
            this.topDepartmentId = topDepartmentId;
            this.topDepartmentType = topDepartmentType;
        }

        @Override
        public String toString() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that the Parcel constructor below reads back in
            // the same order; booleans go out as bytes 1 or 0 and come back as true for any
            // non-zero byte.
            dest.writeString(this.title);
            dest.writeLong(this.id);
            dest.writeString(this.extra);
            dest.writeString(this.today);
            dest.writeString(purchaseModel);
            dest.writeLong(topDepartmentId);
            dest.writeInt(topDepartmentType);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isWarehouse ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        protected TitleItem(Parcel in) {
            this.title = in.readString();
            this.id = in.readLong();
            this.extra = in.readString();
            this.today = in.readString();
            this.purchaseModel = in.readString();
            this.topDepartmentId = in.readLong();
            this.topDepartmentType = in.readInt();
            this.checked = in.readByte() != 0;
            this.isWarehouse = in.readByte() != 0;
            this.isSelected = in.readByte() != 0;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
         */
        public static final Creator<TitleItem> CREATOR = new Creator<TitleItem>() {
            @Override
            public TitleItem createFromParcel(Parcel source) {
                return new TitleItem(source);
            }

            @Override
            public TitleItem[] newArray(int size) {
                return new TitleItem[size];
            }
        };
    }

    @Override
    protected void createDialogLoading() {
        // Keeps an existing loading view, so repeated calls create only one.
        if (loadingView != null) {
            return;
        }
        loadingView = new MealTimeLoadingView(this);
    }

    MealTimeLoadingView loadingView;

    @Override
    public void showLoading() {
        // A second call while the flag is set does nothing, so the view is shown once until
        // hideLoading runs.
        if (!mLoadingShow) {
            createDialogLoading();
            loadingView.showLoading();
            mLoadingShow = true;
        }
    }

    @Override
    public void hideLoading() {
        // The view is hidden, dismissed and dropped, so the next showLoading builds a new one; the
        // flag is cleared even when no view exists.
        if (loadingView != null) {
            loadingView.hideLoading();
            loadingView.dismissLoading();
            loadingView = null;
        }
        mLoadingShow = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // With the keypad dialog open, back only closes it and calls hideInputView;
            // super.onKeyDown is skipped, so the activity's own back handling is not started by
            // this press.
            if (null != mKeyBoardDialog && mKeyBoardDialog.isShowing()) {
                mKeyBoardDialog.dismiss();
                hideInputView();
                return false;
            }
            // With exactly one fragment back-stack entry the activity finishes instead of popping
            // that entry.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a leftover keypad dialog; the loading flag is reset only in this branch.
        if (mKeyBoardDialog != null) {
            mKeyBoardDialog.dismiss();
            mKeyBoardDialog = null;
            mLoadingShow = false;
        }
    }
}
