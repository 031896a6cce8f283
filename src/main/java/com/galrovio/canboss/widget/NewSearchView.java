package com.galrovio.canboss.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;

/**
 * The search field of the title bar: each change of the text goes to the text callback, a tap on
 * the field to the click callback.
 */
public class NewSearchView extends LinearLayout {
    private final EditText mEdit;
    private Action1<String> mTextCallBack;
    private Action0 mEditClickCallBack;

    public NewSearchView(Context context) {
        this(context, null);
    }

    public NewSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdit = new EditText(context);
        mEdit.setHint(R.string.search_hint);
        mEdit.setSingleLine(true);
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextCallBack != null) {
                    mTextCallBack.call(s.toString().trim());
                }
            }
        });
        mEdit.setOnClickListener(v -> {
            if (mEditClickCallBack != null) {
                mEditClickCallBack.call();
            }
        });
    }

    public void setTextChageCallBack(Action1<String> callBack) {
        mTextCallBack = callBack;
    }

    public void setEditClickCallBack(Action0 callBack) {
        mEditClickCallBack = callBack;
    }

    public void edtRequestFocus() {
        mEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
