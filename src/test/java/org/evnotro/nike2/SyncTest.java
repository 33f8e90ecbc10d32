/*
 * Robolectric tests of signing in, choosing a client domain, refreshing the questionnaire list and
 * uploading results. setUp passes user anna, password secret and the values QUJD and 42 to
 * Fixtures.server for each test and keeps a handle on nike2_settings, where the app writes its
 * keys. Sign-in goes through Fixtures.signIn on a LoginActivity. List loads and uploads started
 * from NikeActivity menu items are followed by Fixtures.sync before anything is checked, and the
 * assertions read the stored keys, started activities and server files back.
 */
package org.evnotro.nike2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File domain;
    /**
     * The preferences file the app writes, read here to check the stored user, hash, nonce, domain
     * and interviewer id.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        domain = Fixtures.server(tmp.newFolder("server"), "anna", "secret", "QUJD", 42);
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("nike2_settings", 0);
    }

    @Test
    public void signInOpensMainScreenAndKeepsCredentials() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fixtures.signIn(login, "anna", "secret");

        // After a successful sign-in both progress bars sit at 100 and the dialog is closed. The
        // main screen starts for anna, QUJD and 42 from setUp are stored as hash and interviewer
        // id, and the questionnaire file exists under basepath.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pTotal)).getProgress());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pPart)).getProgress());
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NikeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("anna", intent.getStringExtra("USER"));
        assertEquals("QUJD", settings.getString("_hash_", ""));
        assertEquals("42", settings.getString("_interviewerId_", ""));
        assertTrue(new File(NikeActivity.basepath, "hh.quest").exists());
    }

    @Test
    public void wrongPasswordShowsCodeAndEnablesButtonsAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fixtures.signIn(login, "anna", "guess");

        // A wrong password puts error code 3 and the user name in the snackbar, re-enables both
        // buttons so the user can try again, and starts no activity.
        assertEquals("(3) login wrong user or password for anna", Fixtures.snackbar(login));
        assertTrue(login.findViewById(R.id.sign_in_button).isEnabled());
        assertTrue(login.findViewById(R.id.domain_button).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyUserSignsInAsTheLastUser() {
        // With _user_ stored as anna, an empty user field signs in as anna.
        settings.edit().putString("_user_", "anna").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fixtures.signIn(login, "", "secret");
        assertEquals("anna", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("USER"));
    }

    @Test
    public void namedDomainAsksForInterviewerIdAndStores999ForNone() throws Exception {
        // the domain code as LoginActivity and SyncView name it, with the id SyncView does not store
        Fixtures.write(new File(domain, "accounts.properties"), "mcm.password=pw\nmcm.code=MDBDQzYzQTI4NUNCQzFCOUExMzRCRDQwMDE5MDM0Q0Q=\nmcm.id=12970\n");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fixtures.signIn(login, "mcm", "pw");

        // For this account nothing starts at once and no interviewer id is stored; a prompt
        // appears first. Confirming it without typing stores 999, and only then does the main
        // screen start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", settings.getString("_interviewerId_", ""));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        Fixtures.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("999", settings.getString("_interviewerId_", ""));
        assertEquals(NikeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the domain button and returns the newest dialog, which is the one that click shows.
     */
    private androidx.appcompat.app.AlertDialog domainDialog(LoginActivity login) {
        login.findViewById(R.id.domain_button).performClick();
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void domainDialogStoresAKnownDomainOnly() throws Exception {
        // Gives acme a folder beside the server files; Nowhere has none, so the first entry is
        // refused with wrongDomain and _client_domain_ stays at its default.
        new File(tmp.getRoot(), "server/acme.survey-sync.example").mkdirs();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        androidx.appcompat.app.AlertDialog dialog = domainDialog(login);
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Nowhere");
        Fixtures.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(login.getString(R.string.wrongDomain), Fixtures.snackbar(login));
        assertEquals("xxxxxx", settings.getString("_client_domain_", "xxxxxx"));

        // The spaces and newline are removed and the text is lowered to acme before it is stored.
        dialog = domainDialog(login);
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(" AC ME\n");
        Fixtures.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("acme", settings.getString("_client_domain_", ""));
    }

    @Test
    public void domainIsLockedOnceResultsExist() throws Exception {
        settings.edit().putString("_client_domain_", "acme").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The result is written after the login screen is built, so the lock is decided when the
        // dialog opens; its title then reads noChange.
        Fixtures.write(new File(NikeActivity.basepath, "results/HH/1.json"), "{\"type\": \"complete\"}");

        androidx.appcompat.app.AlertDialog dialog = domainDialog(login);
        assertEquals(login.getString(R.string.noChange), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void pullToRefreshFillsListWithTheSavedNonceOnly() throws Exception {
        NikeActivity main = Fixtures.main("anna", "secret").get();
        ListView list = main.findViewById(R.id.questionnaire_list);
        // One questionnaire at first; a copy of QUEST renamed Business with code BB is then added
        // on the server before the menu load.
        assertEquals(1, list.getAdapter().getCount());
        Fixtures.write(new File(domain, "questionnaires/b.quest"), Fixtures.QUEST.replace("Household", "Business").replace("\"HH\"", "\"BB\""));

        SwipeRefreshLayout refresh = main.findViewById(R.id.swiperefresh);
        shadowOf(main).clickMenuItem(R.id.menu_load);
        Fixtures.sync();
        // Once the load has run, the spinner stops and the list holds both questionnaires.
        assertFalse(refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getCount());

        // An unknown saved nonce makes the next load fail with the same code 3 message as a wrong
        // password, so the load relies on the saved nonce.
        settings.edit().putString("_nonce_", "stale").commit();
        shadowOf(main).clickMenuItem(R.id.menu_load);
        Fixtures.sync();
        assertEquals("(3) login wrong user or password for anna", Fixtures.snackbar(main));
    }

    @Test
    public void refreshWhileASyncIsBusyOnlyStopsTheSpinner() {
        NikeActivity main = Fixtures.main("anna", "secret").get();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swiperefresh);
        shadowOf(main).clickMenuItem(R.id.menu_load);
        // The first load shows the spinner; a second load while it is still running only hides the
        // spinner. The final sync lets the first load finish within this test.
        assertTrue(refresh.isRefreshing());
        shadowOf(main).clickMenuItem(R.id.menu_load);
        assertFalse(refresh.isRefreshing());
        Fixtures.sync();
    }

    @Test
    public void uploadSendsEveryResultWhateverItsState() throws Exception {
        NikeActivity main = Fixtures.main("anna", "secret").get();
        // One result is marked sent and one is not; the counter reads 1/2 before upload and 0/2
        // after, and both files reach the server folder for this device, the sent one included.
        Fixtures.write(new File(NikeActivity.basepath, "results/HH/1.json"), "{\"type\": \"complete\", \"sent\": true, \"answers\": {}}");
        Fixtures.write(new File(NikeActivity.basepath, "results/HH/2.json"), "{\"type\": \"complete\", \"sent\": false, \"answers\": {}}");
        ((ListView) main.findViewById(R.id.questionnaire_list)).performItemClick(null, 0, 0);
        TextView complete = main.findViewById(R.id.complete);
        assertEquals("1/2", complete.getText().toString());

        shadowOf(main).clickMenuItem(R.id.menu_upload);
        // Upload first asks for confirmation; its positive button starts the upload.
        Fixtures.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Fixtures.sync();

        assertEquals("0/2", complete.getText().toString());
        String device = NikeActivity.getDeviceUuid(main);
        assertEquals(2, new File(domain, "results/" + device + "/HH").list().length);
    }
}
