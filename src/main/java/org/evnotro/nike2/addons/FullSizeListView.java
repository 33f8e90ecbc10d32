/*
 * A ListView that asks to be measured tall enough for all its rows, so it lays out every item at
 * once rather than a scrolling window of them.
 */
package org.evnotro.nike2.addons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullSizeListView extends ListView {

	public FullSizeListView(Context context) {
		super(context);
	}

	// Measure with the largest possible height so that all items are shown
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by two keeps the size inside the bits a MeasureSpec has for size, so it does
		// not spill into the mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public FullSizeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullSizeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
