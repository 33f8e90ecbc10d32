package org.evnotro.nike2.views;

import android.webkit.WebChromeClient;

/**
 * The chrome client that QuestionnaireActivityBase.setClients hands to the WebView; the page's
 * dialogs and progress get the WebView's default handling.
 */
public class QuestionnaireChrome extends WebChromeClient {
}
