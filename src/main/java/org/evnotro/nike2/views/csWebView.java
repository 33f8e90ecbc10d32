/*
 * WebView subclass that adds no behaviour: each of its three constructors and its
 * onCreateInputConnection override pass straight to WebView, and the AttributeSet constructors let
 * layouts declare it like a plain WebView.
 */
package org.evnotro.nike2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class csWebView extends WebView {
	
	public csWebView(Context context) {
		super(context);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return super.onCreateInputConnection(outAttrs);
	}

	public csWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public csWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
