/*
 * Sends both the current and the deprecated shouldInterceptRequest overloads to the same asset
 * loader, so local asset URLs resolve the same way on older and newer WebViews, and it keeps every
 * navigation inside the same WebView. finishedLoading is cleared when a page starts and set when
 * it finishes, just before delegate.onReady runs, so other code can check whether the current page
 * has loaded.
 */
package org.evnotro.nike2.views;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

/**
 * WebView client that serves every request through the WebViewAssetLoader and reports page
 * completion to the delegate.
 */
public class QuestionnaireView extends WebViewClientCompat {
    public Delegate delegate;
    public boolean finishedLoading;
    private WebViewAssetLoader mAssetLoader;

    public QuestionnaireView(Delegate delegate, WebViewAssetLoader assetLoader) {
        super();
        mAssetLoader = assetLoader;
        finishedLoading = false;
        this.delegate = delegate;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Log.e("Nike","loading request: " + request.getUrl());
        // When the loader does not handle a URL it returns null, and the WebView then loads that
        // URL normally.
        return mAssetLoader.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true keeps link clicks inside this
        // WebView instead of handing them to another app.
        view.loadUrl(url);
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Log.e("Nike","loading url: " + url);
		return mAssetLoader.shouldInterceptRequest(Uri.parse(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        finishedLoading = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        finishedLoading = true;
        // delegate must be set before a page finishes, because it is called here without a null
        // check.
        delegate.onReady();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    /**
     * Callback that runs after each onPageFinished, once finishedLoading is already true.
     */
    public interface Delegate {
        void onReady();
    }
}
