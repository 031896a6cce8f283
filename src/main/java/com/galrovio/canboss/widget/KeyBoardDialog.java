/*
 * Bottom dialog holding a three-column grid of key buttons that edits one EditText at a time. Each
 * button press goes to press, which either edits the current text at its selection, moves to
 * another field through the Func2 callback, or hides the dialog. setEditText can swap the target
 * field and callback while the dialog is reused; hide keeps the dialog, while dismiss ends it.
 */
package com.galrovio.canboss.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

import com.galrovio.canboss.utils.functions.Func2;

/**
 * The number keyboard at the bottom of the screen. It types into one EditText; 上一项 and 下一项 ask
 * the Func2 (0 = previous, 1 = next) for the field to move to.
 */
public class KeyBoardDialog {
    /**
     * Fifteen keys in three columns give five rows, in this order.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除", "上一项", "下一项", "完成"};
    private final Dialog mDialog;
    private EditText mEditText;
    private Func2<Integer, EditText, EditText> mMove;

    public KeyBoardDialog(Activity activity, EditText editText, Func2<Integer, EditText, EditText> move) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridLayout keys = new GridLayout(activity);
        keys.setColumnCount(3);
        for (String key : KEYS) {
            Button button = new Button(activity);
            button.setText(key);
            button.setOnClickListener(v -> press(key));
            keys.addView(button);
        }
        mDialog.setContentView(keys);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Clearing dim-behind leaves the screen under the keyboard undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setEditText(editText, move);
    }

    public void setEditText(EditText editText, Func2<Integer, EditText, EditText> move) {
        mEditText = editText;
        mMove = move;
    }

    private void press(String key) {
        // Key presses are ignored until a field is set.
        if (mEditText == null) {
            return;
        }
        Editable text = mEditText.getText();
        // Selection ends are -1 when the field has none, so both are clamped to keep 0 ≤ start ≤
        // end.
        int start = Math.max(0, mEditText.getSelectionStart());
        int end = Math.max(start, mEditText.getSelectionEnd());
        switch (key) {
            case "删除":
                // A selected range is removed; otherwise one character before the cursor goes, so
                // "123" with the cursor at 2 becomes "13".
                if (end > start) {
                    text.delete(start, end);
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
                break;
            case "上一项":
            case "下一项":
                // Passes 0 for 上一项 and 1 for 下一项 along with the current field; a null answer keeps
                // the current field.
                EditText next = mMove == null ? null : mMove.call("上一项".equals(key) ? 0 : 1, mEditText);
                if (next != null) {
                    mEditText = next;
                    next.requestFocus();
                }
                break;
            case "完成":
                hide();
                if (mMove != null) {
                    mMove.call();
                }
                break;
            default:
                // Digits and the dot replace the selection, so "125" with 1..2 selected and 7
                // pressed becomes "175".
                text.replace(start, end, key);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void hide() {
        mDialog.hide();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
