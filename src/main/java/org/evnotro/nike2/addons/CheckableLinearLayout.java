/*
 * Makes a row layout usable as a Checkable by passing all checked-state calls to a CheckedTextView
 * among its direct children; until one is found, isChecked returns false and setChecked and toggle
 * do nothing.
 */
package org.evnotro.nike2.addons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private CheckedTextView _checkbox;

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {

		if (_checkbox != null)
			return _checkbox.isChecked();

		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int count = getChildCount();
		// Only direct children are scanned, and when several are CheckedTextViews the last one
		// found wins.
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof CheckedTextView) {
				_checkbox = (CheckedTextView) v;

			}
		}

	}

	@Override
	public void setChecked(boolean checked) {
		if (_checkbox != null)
			_checkbox.setChecked(checked);
	}

	@Override
	public void toggle() {

		if (_checkbox != null)
			_checkbox.toggle();
	}
}
