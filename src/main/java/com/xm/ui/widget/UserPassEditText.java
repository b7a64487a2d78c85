/*
 * Password-type text field that passes each TextWatcher callback to an optional listener and then
 * cleans the text after every change. Spaces are stripped first. Otherwise, if the text contains a
 * character that encodes to more than one byte, the last character is dropped. Each setText here
 * runs the watcher again, so the cleanup repeats until the text passes both checks, and the cursor
 * is moved to the end.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class UserPassEditText extends EditText {
	UserPassTextWatcherListener mUserPassTextWatcherListener;

	public UserPassEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	private void initLayout() {
		this.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (null != mUserPassTextWatcherListener) {
					mUserPassTextWatcherListener.onTextChanged(s, start,
							before, count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if (null != mUserPassTextWatcherListener) {
					mUserPassTextWatcherListener.beforeTextChanged(s, start,
							count, after);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The listener is told before the cleanup, so it sees the text as typed, spaces
				// included.
				if (null != mUserPassTextWatcherListener) {
					mUserPassTextWatcherListener.afterTextChanged(editable);
				}
				// Removing every space is done in one pass; the re-entered call then finds none
				// and stops.
				if (getText().toString().contains(" ")) {
					setText(getText().toString().replace(" ", ""));
					setSelection(getText().toString().length());
				} else {
					// Drop the last typed character if it is multi-byte
					if (getText().toString().length() < getText().toString()
							.getBytes().length) {
						// getBytes uses the platform default charset. With UTF-8, pasting "中ab"
						// gives length 3 and 5 bytes, and the repeated passes go "中a", "中", then
						// "", because only the last character is cut each time.
						if (getText().toString().length() == 1) {
							setText("");
						} else {
							setText(getText().toString().substring(0,
									getText().toString().length() - 1));
						}
						setSelection(getText().toString().length());
					}
				}
			}
		});
	}

	public void setUserPassTextWatcher(
			UserPassTextWatcherListener userPassTextWatcherListener) {
		mUserPassTextWatcherListener = userPassTextWatcherListener;
	}

	public interface UserPassTextWatcherListener {
		public void afterTextChanged(Editable editable);

		public void onTextChanged(CharSequence s, int start, int before,
				int count);

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after);
	}

}
