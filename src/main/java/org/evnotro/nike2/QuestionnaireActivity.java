/*
 * Runs one interview inside a WebView: onCreate either restores a saved restore point or starts
 * the loaded questionnaire in Wrapper, then serves the pages through an asset loader rooted at
 * NikeActivity.basepath. The page talks back through onCommand, which answers at once with a
 * string, and onMessage, which pushes answers into Wrapper and moves between pages, each move
 * followed by showPage reloading the engine's HTML. A media message stores the target item and
 * file in fields that onActivityResult reads when the capture returns, so the two calls pair up.
 */
package org.evnotro.nike2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceResponse;

import androidx.webkit.WebViewAssetLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONObject;
import org.evnotro.nike2.addons.CreateMedia;
import org.evnotro.nike2.addons.QuestionnaireActivityBase;
import org.evnotro.nike2.addons.Wrapper;
import org.evnotro.nike2.structures.Questionnaire;
import org.evnotro.nike2.views.QuestionnaireChrome;
import org.evnotro.nike2.views.QuestionnaireView;

/**
 * Runs one interview of NikeActivity.loadedQuestionnaire, or the restore point named by the
 * "restoreId" extra, showing the engine's pages in the WebView.
 */
public class QuestionnaireActivity extends QuestionnaireActivityBase implements QuestionnaireView.Delegate {
    /**
     * Relative URLs in the page resolve under this base, so a reference such as img/a.png becomes
     * /files/img/a.png on the loader's host and reaches the /files/ path handler below.
     */
    private static final String BASE_URL = "https://appassets.androidplatform.net/files/";

    private String mediaItem;
    private File mediaFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String restoreId = getIntent().getStringExtra("restoreId");
        if (restoreId != null) {
            Wrapper.restoreRestorePoint(restoreId);
        } else {
            Questionnaire q = NikeActivity.loadedQuestionnaire;
            // An interviewer who never set an id in nike2_settings is recorded as 999.
            String interviewerId = getSharedPreferences("nike2_settings", MODE_PRIVATE).getString("_interviewerId_", "999");
            Wrapper.startQuestionnaire(q.code, String.valueOf(q.version), interviewerId, q.fileName, NikeActivity.basepath, NikeActivity.useLinks);
        }

        // The questionnaire's own files (images, scripts) are served from the base path.
        final File base = new File(NikeActivity.basepath);
        // The handler gets the path after /files/, so img/a.png is opened as basepath/img/a.png; a
        // missing file gives null, which leaves the request unanswered by this loader.
        WebViewAssetLoader loader = new WebViewAssetLoader.Builder().addPathHandler("/files/", new WebViewAssetLoader.PathHandler() {
            @Override
            public WebResourceResponse handle(String path) {
                try {
                    // guessContentTypeFromName may give null for an unknown extension; the
                    // encoding is left null and the open stream is handed to the WebView to read.
                    return new WebResourceResponse(URLConnection.guessContentTypeFromName(path), null, new FileInputStream(new File(base, path)));
                } catch (FileNotFoundException e) {
                    return null;
                }
            }
        }).build();
        setClients(new QuestionnaireView(this, loader), new QuestionnaireChrome());

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        if (previous != null) {
            previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPrevious();
                }
            });
        }
        showPage();
    }

    private void showPage() {
        loadDataURI(BASE_URL, getHtml(), "text/html", "UTF-8", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Wrapper.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Wrapper.pause();
    }

    @Override
    public String onCommand(String cmd, JSONObject json) {
        // A null json gives an empty string for every command, the same answer as an unknown
        // command.
        if (json == null) {
            return "";
        }
        switch (cmd) {
            case "getHtml":
                return getHtml();
            case "getText":
                return getText(json);
            case "getDatabaseOptions":
                return getDatabaseOptions(json);
            default:
                return "";
        }
    }

    @Override
    public void onMessage(String cmd, JSONObject json) {
        if (json == null) {
            return;
        }
        String id = json.optString("id");
        switch (cmd) {
            case "value":
                Wrapper.pushValue(id, json.optString("value"));
                break;
            case "add":
                Wrapper.addValue(id, json.optString("value"));
                break;
            case "remove":
                Wrapper.removeValue(id);
                break;
            case "next":
                // After the last page the engine stores the result and the interview ends.
                if (Wrapper.onNext(id) && Wrapper.getPage().equals("")) {
                    finish();
                } else {
                    // Also taken when onNext returns false, so a refused answer reloads the page
                    // with whatever getHtml now includes, such as a rule caption.
                    showPage();
                }
                break;
            case "previous":
                Wrapper.onPrevious();
                showPage();
                break;
            case "break":
                Wrapper.breakInterview(json.optString("cause"));
                finish();
                break;
            case "media":
                CreateMedia.MediaType type = CreateMedia.MediaType.valueOf(json.optString("type").toUpperCase(Locale.ROOT));
                // Every type other than PHOTO and VIDEO, such as AUDIO, is stored as .m4a.
                String extension = type == CreateMedia.MediaType.PHOTO ? ".jpg" : type == CreateMedia.MediaType.VIDEO ? ".mp4" : ".m4a";
                mediaItem = id;
                // For item q1 taking a photo at millisecond 123 this is basepath/media/q1_123.jpg;
                // the time stamp keeps repeated captures of one item apart. Both fields stay set
                // until the next media message replaces them.
                mediaFile = new File(NikeActivity.basepath, "media" + File.separator + id + "_" + System.currentTimeMillis() + extension);
                mediaFile.getParentFile().mkdirs();
                new CreateMedia(this, mediaFile, type, id, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result after a media request counts; any other result leaves the page
        // as it was.
        if (resultCode == RESULT_OK && mediaFile != null) {
            if (requestCode == CreateMedia.CAPTURE_VIDEO_REQUEST) {
                // The camera app chose where the video went; its content is copied into the media file.
                try {
                    LoginActivity.copyFile(getContentResolver().openInputStream(data.getData()), mediaFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String name = mediaFile.getName();
            // The extension is the text after the last dot, so q1_123.mp4 gives mp4; the request
            // code is passed on unchanged.
            Wrapper.addMedia(mediaItem, requestCode, name.substring(name.lastIndexOf('.') + 1), mediaFile.getAbsolutePath());
            showPage();
        }
    }
}
