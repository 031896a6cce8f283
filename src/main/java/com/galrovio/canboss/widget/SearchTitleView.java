/*
 * Wraps a search title bar: a start label that, when tapped or when setShowSearch is called, gives
 * way to an input box, a cancel label and the keyboard. Typed text is debounced, trimmed and
 * passed to the callback set by setTextChangedListener, while a delete icon tracks whether the
 * focused box holds text. Cancelling reverses the swap, hides the keyboard, clears the box and
 * sends the fixed string "cancel_search" through the same callback, so callers must tell that
 * string apart from a search term.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SearchTitleView extends FrameLayout {

    private Context mContext;
    private TextView mTxtStart;
    private TextView txtCancelSearch;
    private EditText mEdtInput;
    /**
     * Receives both debounced search text and the "cancel_search" marker; while it is null,
     * nothing is reported.
     */
    private Action1<String> mCallBack;
    /**
     * Fetched lazily the first time the keyboard is shown or hidden, then shared by the click
     * handlers and setShowSearch.
     */
    private InputMethodManager mInputManager;

    //代码生成
    public SearchTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    //xml 填充
    public SearchTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void setTextChangedListener(Action1<String> callBack) {
        mCallBack = callBack;
    }

    public void setHint(@StringRes int id) {
        if (mEdtInput != null) {
            mEdtInput.setHint(id);
        }
    }


    /**
     * Inflates the layout into this view itself, then wires the cancel, start and delete clicks
     * and the text stream; each constructor runs it, so the view fields are set before any public
     * method can run.
     */
    private void initView(Context context) {
        mContext = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View moodView = inflater.inflate(R.layout.view_search_title, this, true);
        mTxtStart = (TextView) moodView.findViewById(R.id.txt_view_search_title_search);
        txtCancelSearch = (TextView) moodView.findViewById(R.id.txt_cancel_search);
        mEdtInput = (EditText) moodView.findViewById(R.id.edt_view_search_title_input);
        ImageView imgDel = (ImageView) moodView.findViewById(R.id.img_view_search_title_del);

        final ImageView mImgDel = imgDel;

        txtCancelSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxtStart.setVisibility(VISIBLE);
                mEdtInput.setVisibility(GONE);
                mImgDel.setVisibility(GONE);
                txtCancelSearch.setVisibility(GONE);
                if (mInputManager == null) {
                    mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                mInputManager.hideSoftInputFromWindow(mEdtInput.getWindowToken(), 0);
                // Clearing the box also feeds the text stream, so about 400 ms after
                // "cancel_search" the callback gets an empty string as well.
                mEdtInput.setText("");
                if (mCallBack != null) {
                    mCallBack.call("cancel_search");
                }
            }
        });

        mTxtStart.setOnClickListener(v -> {//显示编辑框
            mTxtStart.setVisibility(GONE);
            mEdtInput.setVisibility(VISIBLE);
            mEdtInput.requestFocus();
            txtCancelSearch.setVisibility(VISIBLE);
            if (mInputManager == null) {
                mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Toggles the keyboard rather than forcing it open, so the outcome depends on whether
            // it was already showing.
            mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });


        // textChanges emits the current text once on subscription and then on each edit; debounce
        // passes on only the last value after 400 ms without edits, so typing "abc" quickly yields
        // a single "abc".
        RxTextView.textChanges(mEdtInput)
                .debounce(400, TimeUnit.MILLISECONDS) // default Scheduler is Computation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchStr -> {
                    if (mEdtInput.hasFocus()) {
                        if (TextUtils.isEmpty(searchStr)) {
                            mImgDel.setVisibility(GONE);
                        } else {
                            mImgDel.setVisibility(VISIBLE);
                        }
                    }
                    // Texts longer than 20 characters, counted before trimming, never reach the
                    // callback, though the delete icon has already been updated above.
                    if (searchStr.length() > 20) return;
                    String str = searchStr.toString().trim();
                    if (mCallBack != null) {
                        mCallBack.call(str);
                    }

                });
        mImgDel.setOnClickListener(v -> mEdtInput.setText(""));
    }

    public void setShowSearch() {
        mTxtStart.setVisibility(GONE);
        mEdtInput.setVisibility(VISIBLE);
        mEdtInput.requestFocus();
        txtCancelSearch.setVisibility(VISIBLE);
        if (mInputManager == null) {
            mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * hideSoftInputFromWindow returns true only if it hid a keyboard attached to v's window; the
     * keyboard is then shown again at once, so the result reports whether it was open and leaves
     * it as it was.
     */
    public static boolean isSHowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen=imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if(isOpen){
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }

}
