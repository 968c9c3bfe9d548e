/*
 * Edit text that pins the cursor to the end of its text and consumes any touch-down that comes
 * within 500 ms of the previous one, so a quick second tap never reaches the standard EditText
 * handling.
 */
package com.cyrabex.lecturers.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CodeEditText extends AppCompatEditText {

	private long lastClickTime = 0;

	public CodeEditText(Context context) {
		super(context);
	}

	public CodeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// Every selection change is moved back to the end of the text, so the user cannot place
		// the cursor or select a range inside it.
		setSelection(getText().length());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// 获取当前时间(毫秒)
			long currentTime = System.currentTimeMillis();
			// 时间间隔小于500毫秒即为连续触摸,直接消费该事件,否则交给父类处理
			if (currentTime - lastClickTime < 500) {
				handled = true;
			}
			// The time is stored on every touch-down, consumed or not, so a run of quick taps
			// keeps being swallowed after the first.
			lastClickTime = currentTime;
		}
		default:
			break;
		}
		if (!handled) {
			handled = super.onTouchEvent(event);
		}
		return handled;
	}
}
