/*
 * Hosts one questionnaire page in a WebView and connects that page to the native engine reached
 * through Wrapper. onCreate registers the activity with Wrapper.setHandler, builds the layout,
 * configures the WebView and adds a MessageInterface that page scripts reach as messageInterface.
 * Subclasses then attach clients with setClients and load content with loadUrl or loadDataURI, and
 * all of these need the webView that onCreate creates. Scripts call sendCommand for an answer
 * returned at once and sendMessage for work run on the UI thread, and both end in the abstract
 * onCommand and onMessage. onNext and onPrevious run the page's own navigation functions.
 */
package org.evnotro.nike2.addons;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.evnotro.nike2.NikeActivity;
import org.evnotro.nike2.R;
import org.evnotro.nike2.views.QuestionnaireChrome;
import org.evnotro.nike2.views.QuestionnaireView;
import org.evnotro.nike2.views.csWebView;

abstract public class QuestionnaireActivityBase extends AppCompatActivity {

    protected Button next;
    /**
     * previous is looked up only when Wrapper.hasPrevious() is true during onCreate, so it can
     * stay null; next is looked up in both branches.
     */
    protected Button previous;
    protected Toolbar toolbar;
    private csWebView webView;
    /**
     * Null unless onCreate bound it, so every use checks for null first.
     */
    protected ProgressBar progressBar;
    protected String backCaption;

    /**
     * Reads the query, filter and formName keys and passes them to the native lookup; if any key
     * is missing, getString throws and the method returns an empty string.
     */
    protected String getDatabaseOptions(JSONObject json) {
        try {
            return Wrapper.getDatabaseOptions(json.getString("query"), json.getString("filter"), json.getString("formName"));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts a progress update to the UI thread and returns the native HTML at once. The progress
     * bar is therefore refreshed after this method returns, not before, and it is skipped when no
     * bar was bound.
     */
    protected String getHtml() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != progressBar) {
                    progressBar.setProgress(Wrapper.getProgress());
                }
            }
        });
        return Wrapper.getHtml();
    }

    /**
     * Builds a validation or status message from a JSON request such as {"resource":3,"value":5}.
     * A non-empty native caption for that resource number wins; otherwise the app's own string
     * resource is used. Unknown numbers, including a missing resource, give an empty string.
     */
    protected String getText(JSONObject json) {
        int resource = -1;
        int value = -1;
        Float floatValue = 0f;
        try {
            // If resource is missing, the exception skips the value reads too, so resource stays
            // -1 and the default branch returns an empty string.
            resource = json.getInt("resource");
            // Without a value key, value stays -1 and floatValue stays 0 for the format calls
            // below.
            if (json.has("value")) {
                value = json.getInt("value");
                floatValue = (float) json.getDouble("value");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The engine is asked by number as text, for example "3"; an empty answer means it has no
        // caption for that number.
        String text = Wrapper.getDefaultCaption(String.valueOf(resource));
        switch (resource) {
            case 1:
                if (!text.equals("")) {
                    return text;
                } else {
                    return getResources().getString(R.string.reqTrue);
                }
            case 2:
                if (!text.equals("")) {
                    return text;
                } else {
                    return getResources().getString(R.string.reqFalse);
                }
            case 3:
                if (!text.equals("")) {
                    // For cases 3 to 10 the caption is a format string filled with the integer
                    // value, for example a caption with %d and value 5 yields the 5 in place.
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqLength, value);
                }
            case 4:
                if (!text.equals("")) {
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqMinDate, value);
                }
            case 5:
                if (!text.equals("")) {
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqMin, value);
                }
            case 6:
                if (!text.equals("")) {
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqMaxDate, value);
                }
            case 7:
                if (!text.equals("")) {
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqMax, value);
                }
            case 8:
                if (!text.equals("")) {
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqDate, value);
                }
            case 9:
                if (!text.equals("")) {
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqMoney, value);
                }
            case 10:
                if (!text.equals("")) {
                    return String.format(text, value);
                } else {
                    return getResources().getString(R.string.reqMinLength, value);
                }
            case 11:
                if (!text.equals("")) {
                    // The %1$g placeholder is swapped as literal text rather than formatted, and
                    // the regex trims a trailing ".0" so that 3.0 shows as "3" and 10.0 as "10",
                    // while 2.5 stays "2.5".
                    return text.replace("%1$g", floatValue.toString().replaceAll("\\.?0*$", ""));
                } else {
                    return getResources().getString(R.string.reqTxtTrue, floatValue.toString().replaceAll("\\.?0*$", ""));
                }
            case 12:
                if (!text.equals("")) {
                    return text.replace("%1$g", floatValue.toString().replaceAll("\\.?0*$", ""));
                } else {
                    return getResources().getString(R.string.reqTxtFalse, floatValue.toString().replaceAll("\\.?0*$", ""));
                }
            case 13:
                if (!text.equals("")) {
                    return text;
                } else {
                    return getResources().getString(R.string.reqLocalFault);
                }
            case 14:
                if (!text.equals("")) {
                    return text;
                } else {
                    return getResources().getString(R.string.reqSave);
                }
            case 15:
                if (!text.equals("")) {
                    return text;
                } else {
                    return getResources().getString(R.string.reqSync);
                }
            case 16:
                if (!text.equals("")) {
                    return text;
                } else {
                    return getResources().getString(R.string.reqMob);
                }
            case 17:
                if (!text.equals("")) {
                    return text;
                } else {
                    return getResources().getString(R.string.reqInt);
                }
            default:
                return "";
        }
    }

    @SuppressLint("RtlHardcoded")
    public String handleMessage(int type, final String stringValue) {
        if (type == 1) { // check if object id (src) can be found, if so return new id...
            // Types 1 and 2 both return an empty string when there is no link map at all.
            if (null == NikeActivity.linkedItems) {
                return "";
            }
            if (NikeActivity.linkedItems.containsKey(stringValue)) {
                // Returns the id that the src key is linked to in the shared link map.
                return NikeActivity.linkedItems.get(stringValue);
            } else { // ask the user to pick a link
                // No link is set, so a dialog tells the user to pick one, and the method still
                // returns an empty string.
                AlertDialog ad = new AlertDialog.Builder(QuestionnaireActivityBase.this).create();
                ad.setTitle("Waarschuwing!");
                ad.setMessage(stringValue + " is NIET ingesteld, sluit de vragenlijst en selecteer een link (onder settings)");
                ad.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.mainOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.show();
            }
        } else if (type == 2) { // remove the link if object id (src) exists
            if (null == NikeActivity.linkedItems) {
                return "";
            }
            if (NikeActivity.linkedItems.containsKey(stringValue)) {
                // Removing the link changes NikeActivity's map for every user of it, not just this
                // activity.
                NikeActivity.linkedItems.remove(stringValue);
                return "";
            } else {
                return "";
            }
        } else if (type == 20) { // launching camera
            // Only a toast is shown here; this method starts nothing else for type 20.
            Toast.makeText(this, R.string.mediaCamera, Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    /**
     * Needs onCreate to have run first, since webView is assigned there.
     */
    protected void loadDataURI(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity registers itself with the engine before any view exists.
        Wrapper.setHandler(this);

        // Android requires window features to be requested before setContentView, so these two
        // calls must keep this order.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_form);

        toolbar = findViewById(R.id.dbtoolbar);
        // The toolbar becomes the support action bar only when the layout shows it.
        if (toolbar.getVisibility() == View.VISIBLE) {
            setSupportActionBar(toolbar);
        }

        // The progress bar is only bound when no action bar is showing, so the hasProgress check
        // below skips it when it is null.
        if (getActionBar() != null) {
            if (!getActionBar().isShowing()) {
                progressBar = findViewById(R.id.progressBar);
            }
        } else {
            progressBar = findViewById(R.id.progressBar);
        }

        webView = findViewById(R.id.webView1);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The page reaches this object as messageInterface; JavaScript is enabled further down,
        // before any page is loaded by a subclass.
        webView.addJavascriptInterface(new MessageInterface(this), "messageInterface");

        // Hides the bar when the engine reports no progress to show.
        if (null != progressBar && Wrapper.hasProgress() == false) {
            progressBar.setVisibility(View.GONE);
        }

        // On each press and release the WebView takes focus if it lacks it and registers a click,
        // so form fields get keyboard focus.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                            v.performClick();
                        } else {
                            v.performClick();
                        }
                        break;
                }
                // Returning false leaves the event to the WebView, so scrolling and taps on the
                // page still work.
                return false;
            }
        });
        webView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Turns off stored form data and clears any already saved, so earlier answers are not
        // offered as suggestions.
        webView.getSettings().setSaveFormData(false);
        webView.clearFormData();

        if (Wrapper.hasPrevious()) {
            next = findViewById(R.id.btnNext);
            previous = findViewById(R.id.btnPrev);
        } else {
            next = findViewById(R.id.btnNext);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // With no cache, each load fetches the page content again instead of reusing stored
        // copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        // File and content URLs may load, but scripts on file pages may not read other files or
        // origins.
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);

        settings.setMediaPlaybackRequiresUserGesture(false);

        // odd build numbers and debuggable builds enable WebView debugging
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = Integer.valueOf(packageInfo.versionName.split("\\.")[3]);
            if (((version % 2) == 1) || (((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    public void onReady() {
    }

    protected void onNext() {
        // Runs the page's doNext function, so the loaded page must define it; doPrevious below is
        // likewise required.
        webView.loadUrl("javascript:doNext();");
    }

    protected void onPrevious() {
        webView.loadUrl("javascript:doPrevious();");
    }

    /**
     * Call only after onCreate, since webView is set there.
     */
    protected void setClients(QuestionnaireView view, QuestionnaireChrome chrome) {
        webView.setWebViewClient(view);
        webView.setWebChromeClient(chrome);
    }

    /**
     * Receives sendMessage calls on the UI thread; json is null when the message text was not
     * valid JSON.
     */
    public abstract void onMessage(String cmd, JSONObject json);

    /**
     * Receives sendCommand calls on the WebView's JavaScript thread, not the UI thread, and its
     * return value goes straight back to the calling script.
     */
    public abstract String onCommand(String cmd, JSONObject json);

    public class MessageInterface {

        QuestionnaireActivityBase parent;

        public MessageInterface(QuestionnaireActivityBase parent) {
            this.parent = parent;
        }

        @JavascriptInterface
        public String sendCommand(final String action, final String msg) {
            Log.e("Nike", "action: " + action);
            String jsonString = "";
            // An empty message becomes an empty JSON object, so callers may send "" for commands
            // without arguments.
            if (msg.equals("")) {
                jsonString = "{}";
            } else {
                jsonString = msg;
            }

            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A parse failure is only logged, so onCommand then gets a null json.
            return parent.onCommand(action, json);
        }

        @JavascriptInterface
        public void sendMessage(final String action, final String msg) {
            // Runs the handler on the UI thread and returns to the script at once, so it cannot
            // hand a result back.
            runOnUiThread(new Runnable() {
                public void run() {
                    String jsonString = "";
                    if (msg.equals("")) {
                        jsonString = "{}";
                    } else {
                        jsonString = msg;
                    }

                    JSONObject json = null;
                    try {
                        json = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    parent.onMessage(action, json);
                }
            });
        }
    }
}
