/*
 * Shows a text input bar with a send button inside a container supplied by the caller and raises
 * the soft keyboard for it. Tapping send passes the typed text to a listener. show creates and
 * attaches a new bar on each call. After a send, the field is cleared and the bar removed. hide
 * also closes the keyboard before detaching the bar.
 */
package com.cyrabex.lecturers.live.helper;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.KeyboardUtil;

public class TextInputViewHelper implements View.OnClickListener {

    private Context context;
    private boolean shown;
    private View inputView;
    private FrameLayout container;
    private EditText inputEditText;
    private TextView sendButton;
    private TextSendListener sendListener;

    public TextInputViewHelper(Context context) {
        this.context = context;
    }

    public void show(FrameLayout parentView) {
        container = parentView;
        // Inflated without a parent. The params passed to addView make it full width and as tall
        // as its content.
        inputView = LayoutInflater.from(context).inflate(R.layout.layout_text_input, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentView.addView(inputView, lp);
        shown = true;

        inputEditText = (EditText) inputView.findViewById(R.id.input_et);
        sendButton = (TextView) inputView.findViewById(R.id.send_tv);
        bindListeners();
        // The keyboard is opened on the input right after the bar is attached, so typing can start
        // at once.
        KeyboardUtil.showKeyboard(inputEditText);
    }

    private void bindListeners() {
        inputEditText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("TextInputViewHelper", "onEditorAction: " + actionId);
                // The keyboard's done action only closes the keyboard and leaves the bar open.
                // Nothing is sent from here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtil.hideKeyboard(inputEditText);
                    return true;
                }
                return false;
            }
        });
    }

    public void hide() {
        if (container != null && inputView != null) {
            // The keyboard is hidden while inputEditText is still attached, before the bar leaves
            // the container.
            KeyboardUtil.hideKeyboard(inputEditText);
            container.removeView(inputView);
            shown = false;
            inputView = null;
        }
    }

    public boolean isShowing() {
        return shown;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The edit text also routes its clicks here, but only the send button acts.
        if (viewId == R.id.send_tv) {
            submitText();
        }
    }

    private void submitText() {
        // Returns early when hide has already removed the bar before the tap is handled.
        if (inputView == null || inputEditText == null) {
            return;
        }
        // Sent exactly as typed, including an empty string. No trimming or length check is done.
        String content = inputEditText.getText().toString();

        if (sendListener != null) {
            sendListener.onSend(content);
        }

        inputEditText.setText("");
        inputEditText.clearFocus();
        hide();
    }

    public void setOnSendListener(TextSendListener listener) {
        this.sendListener = listener;
    }

    public interface TextSendListener {
        void onSend(String text);
    }
}
