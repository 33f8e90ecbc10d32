package org.evnotro.nike2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import org.evnotro.nike2.views.SyncView;

/** A server stand-in for the tests, and the steps the app joins its screens with. */
public class Fixtures {
    /**
     * The questionnaire file each test server offers, as "questionnaires/hh.quest".
     */
    public static final String QUEST = "{\"title\": \"Household\", \"code\": \"HH\", \"version\": \"3\", \"start\": \"2026-01-01\", \"end\": \"2027-06-30\", \"modified\": \"2026-11-02\","
            + " \"questions\": [{\"id\": \"name\", \"text\": \"Name?\", \"required\": true},"
            + " {\"id\": \"age\", \"text\": \"Age?\", \"type\": \"number\", \"min\": 18, \"max\": 99}],"
            + " \"quotas\": [{\"description\": \"Young\", \"target\": 1, \"question\": \"age\", \"value\": \"20\", \"closable\": true},"
            + " {\"description\": \"Old\", \"target\": 2, \"question\": \"age\", \"value\": \"90\"}],"
            + " \"options\": {\"cities\": [\"Amsterdam\", \"Rotterdam\", \"Utrecht\"]}, \"captions\": {\"7\": \"No more than %d years\"}}";

    /** The default domain's folder under a new server root, with one account and one questionnaire. */
    public static File server(File root, String user, String password, String code, int id) throws IOException {
        // The domain folder name is used as it stands.
        File domain = new File(root, "xxxxxx.survey-sync.example");
        new File(domain, "questionnaires").mkdirs();
        // Account keys take the form "<user>.password", "<user>.code" and "<user>.id", e.g.
        // "schiphol.password=pw".
        write(new File(domain, "accounts.properties"), user + ".password=" + password + "\n" + user + ".code=" + code + "\n" + user + ".id=" + id + "\n");
        write(new File(domain, "questionnaires/hh.quest"), QUEST);
        // The system property points the app at this root and stays set for later tests in the
        // same process.
        System.setProperty("nike2.server", root.getPath());
        return domain;
    }

    public static void write(File file, String text) throws IOException {
        // Parent folders are created so a file can be written anywhere under the server root.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** FileProvider keeps its roots for the process, while Robolectric gives each test new folders. */
    public static void freshFileProvider() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Lets the running sync end and its results, and the update check after it, reach the UI thread. */
    public static void sync() {
        // Running AsyncTasks inline makes their work finish on the calling thread before join
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SyncView.Builder.join();
        // Idling the main looper then delivers the posted results and the update check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and runs what the click posted, as a dialog's buttons do. */
    public static void click(View view) {
        view.performClick();
        // Without idling, work the click posted to the main looper would never run in the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the user and password on the login screen and signs in. */
    public static void signIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.user)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Signing in starts a sync, so the test waits for it before reading any result.
        login.findViewById(R.id.sign_in_button).performClick();
        sync();
    }

    /** Signs in and opens the main screen as LoginActivity.onReady starts it. */
    public static ActivityController<NikeActivity> main(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, user, password);
        // Takes the intent LoginActivity started once it was ready; it is null if no activity was
        // started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NikeActivity.class, intent).setup();
    }

    /** The text of the snackbar that the activity shows, or null. */
    public static String snackbar(Activity activity) {
        // Idles first, so a snackbar posted to the main looper is on screen before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
