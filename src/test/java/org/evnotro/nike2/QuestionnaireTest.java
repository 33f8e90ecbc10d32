/*
 * Drives whole interviews through the page bridge: setUp signs in to a server holding the
 * Household questionnaire and picks it, interview() starts QuestionnaireActivity from the intent
 * the main screen sent, and messages and commands go in through the messageInterface the page
 * would call. Results are read from the last HTML loaded into the WebView and from the main screen
 * after it resumes. The tests cover answering, refused answers, captions, lookups, crash and pause
 * restore points, rotation and media capture.
 */
package org.evnotro.nike2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.evnotro.nike2.addons.AudioActivity;
import org.evnotro.nike2.addons.OverviewQuotaAdapter;
import org.evnotro.nike2.addons.QuestionnaireActivityBase;
import org.evnotro.nike2.addons.Wrapper;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<NikeActivity> controller;
    private ActivityController<QuestionnaireActivity> interviewController;
    private NikeActivity main;

    @Before
    public void setUp() throws Exception {
        // FileProvider would otherwise keep roots pointing at an earlier test's folders, which the
        // photo capture uses.
        Fixtures.freshFileProvider();
        Fixtures.server(tmp.newFolder("server"), "anna", "secret", "QUJD", 42);
        controller = Fixtures.main("anna", "secret");
        main = controller.get();
        ((ListView) main.findViewById(R.id.questionnaire_list)).performItemClick(null, 0, 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Starts the interview from the round button, as the user does. */
    private QuestionnaireActivity interview() {
        main.findViewById(R.id.startquestionnaire).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        interviewController = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup();
        return interviewController.get();
    }

    /** The bridge that the page calls, as QuestionnaireActivityBase adds it to the WebView. */
    private static QuestionnaireActivityBase.MessageInterface page(QuestionnaireActivity activity) {
        return (QuestionnaireActivityBase.MessageInterface) shadowOf((WebView) activity.findViewById(R.id.webView1)).getJavascriptInterface("messageInterface");
    }

    private static String html(QuestionnaireActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * An answer is a value message followed by next on the same question id, as the page sends
     * them.
     */
    private void answer(QuestionnaireActivity activity, String id, String value) {
        page(activity).sendMessage("value", "{\"id\": \"" + id + "\", \"value\": \"" + value + "\"}");
        page(activity).sendMessage("next", "{\"id\": \"" + id + "\"}");
    }

    @Test
    public void pickingAQuestionnaireShowsItsOverview() {
        ListView list = main.findViewById(R.id.questionnaire_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("code: HH version: 3", ((TextView) row.findViewById(R.id.formInfo)).getText().toString());
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.left_drawer)));
        assertEquals("Household", main.getSupportActionBar().getTitle().toString());
        assertEquals("Household", text(R.id.fullName));
        assertEquals("HH", text(R.id.code));
        assertEquals("3", text(R.id.version));
        // Dates from the fixture's year-month-day fields are shown as day/month/year.
        assertEquals("02/11/2026", text(R.id.moddate));
        assertEquals("30/06/2027", text(R.id.exparation));
        assertEquals("0/0", text(R.id.complete));
        // Three rows for the fixture's two quotas; the quota rows sit at positions 1 and 2, as the
        // next test reads them.
        assertEquals(3, ((ListView) main.findViewById(R.id.quotas)).getAdapter().getCount());
    }

    @Test
    public void interviewAnsweredToItsEndAddsACompletedResult() {
        QuestionnaireActivity activity = interview();
        assertTrue(html(activity).contains("Name?"));
        answer(activity, "name", "Ann");
        assertTrue(html(activity).contains("Age?"));
        // Age 20 is inside 18 to 99 and on the last question, so next finishes the interview.
        answer(activity, "age", "20");
        assertTrue(activity.isFinishing());

        // The main screen rereads results when it resumes, giving 1/1 and a third column of 1 on
        // the Young quota, whose value 20 was answered.
        controller.pause().resume();
        assertEquals("1/1", text(R.id.complete));
        OverviewQuotaAdapter quotas = (OverviewQuotaAdapter) ((ListView) main.findViewById(R.id.quotas)).getAdapter();
        assertEquals("1", quotas.list.get(1).get(OverviewQuotaAdapter.Constants.THIRD_COLUMN));
        // The closable quota shows - in the fourth column, the other one an empty string.
        assertEquals("-", quotas.list.get(1).get(OverviewQuotaAdapter.Constants.FOURTH_COLUMN));
        assertEquals("", quotas.list.get(2).get(OverviewQuotaAdapter.Constants.FOURTH_COLUMN));
    }

    @Test
    public void refusedAnswerStaysWithTheRulesCaption() {
        QuestionnaireActivity activity = interview();
        // Next with no value on the required name question is refused; the page then carries
        // resource 1, which getText turns into the reqTrue string.
        page(activity).sendMessage("next", "{\"id\": \"name\"}");
        assertTrue(html(activity).contains("{\"resource\":1}"));
        assertEquals(activity.getString(R.string.reqTrue), page(activity).sendCommand("getText", "{\"resource\":1}"));
        answer(activity, "name", "Ann");
        // 120 is above the max of 99, so the page carries caption 7 with 99 and the interview goes
        // on.
        answer(activity, "age", "120");
        assertTrue(html(activity).contains("{\"resource\":7,\"value\":99}"));
        assertFalse(activity.isFinishing());
        // An empty argument string is accepted, and going back shows the name page with Ann filled
        // in.
        page(activity).sendMessage("previous", "");
        assertTrue(html(activity).contains("value=\"Ann\""));
    }

    @Test
    public void getTextUsesTheEngineCaptionOrTheResourceWithItsValue() {
        QuestionnaireActivityBase.MessageInterface page = page(interview());
        // Resource 7 comes from the questionnaire's captions with %d filled by 99; the others come
        // from app resources.
        assertEquals("No more than 99 years", page.sendCommand("getText", "{\"resource\": 7, \"value\": 99}"));
        assertEquals("Enter at least 18", page.sendCommand("getText", "{\"resource\": 5, \"value\": 18}"));
        // Values lose trailing zeros: 2.50 shows as 2.5 and 2.0 as 2.
        assertEquals("Enter 2.5", page.sendCommand("getText", "{\"resource\": 11, \"value\": 2.50}"));
        assertEquals("Anything but 2", page.sendCommand("getText", "{\"resource\": 12, \"value\": 2.0}"));
        // An unknown resource or a missing one gives an empty string.
        assertEquals("", page.sendCommand("getText", "{\"resource\": 99}"));
        assertEquals("", page.sendCommand("getText", "{}"));
    }

    @Test
    public void sendCommandTakesEmptyAsNoArgumentsAndInvalidAsNothing() {
        QuestionnaireActivity activity = interview();
        assertTrue(page(activity).sendCommand("getHtml", "").contains("Name?"));
        // The filter rot finds Rotterdam in the cities options regardless of case, and the answer
        // is a JSON array.
        assertEquals("[\"Rotterdam\"]", page(activity).sendCommand("getDatabaseOptions", "{\"query\": \"cities\", \"filter\": \"rot\", \"formName\": \"HH\"}"));
        // Text that is not JSON gets an empty answer even for getHtml.
        assertEquals("", page(activity).sendCommand("getHtml", "{not json"));
    }

    @Test
    public void handleMessageLooksUpDropsLinksAndAnnouncesTheCamera() {
        QuestionnaireActivity activity = interview();
        NikeActivity.linkedItems = new HashMap<>();
        NikeActivity.linkedItems.put("P1Id", "7");
        // Code 1 looks a key up in linkedItems; a missing key gives an empty string and shows an
        // alert dialog.
        assertEquals("7", activity.handleMessage(1, "P1Id"));
        assertEquals("", activity.handleMessage(1, "P2Id"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Code 2 removes the key and answers empty.
        assertEquals("", activity.handleMessage(2, "P1Id"));
        assertFalse(NikeActivity.linkedItems.containsKey("P1Id"));
        // Code 20 shows the mediaCamera toast.
        activity.handleMessage(20, "photo");
        assertEquals(activity.getString(R.string.mediaCamera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crashedInterviewIsOfferedForResumeOrDropped() {
        interview();
        // the interview is left open, as after a crash
        main.findViewById(R.id.startquestionnaire).performClick();
        // Starting again finds the open interview and asks; the positive button resumes it with
        // restore point 1.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Fixtures.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("restoreId"));

        main.findViewById(R.id.startquestionnaire).performClick();
        // The negative button starts a new interview with no restoreId and leaves no crash restore
        // point, read as 0.
        Fixtures.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(main).getNextStartedActivity().getStringExtra("restoreId"));
        assertEquals(0, Wrapper.getRestoreFromCrashId());
    }

    @Test
    public void pausedInterviewIsListedAndResumed() {
        Menu menu = new RoboMenu(main);
        main.getMenuInflater().inflate(R.menu.nike, menu);
        main.onPrepareOptionsMenu(menu);
        // Hidden before any interview is paused.
        assertFalse(menu.findItem(R.id.menu_summary).isVisible());
        QuestionnaireActivity activity = interview();
        answer(activity, "name", "Ann");
        // Pausing the interview after the first answer makes a restore point that the main screen
        // lists on resume.
        interviewController.pause();
        controller.pause().resume();
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_summary).isVisible());

        shadowOf(main).clickMenuItem(R.id.menu_summary);
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Household", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.stamp)).getText().toString().isEmpty());
        // Picking the row restarts the interview where it stopped, at the age question.
        list.performItemClick(row, 0, 0);
        QuestionnaireActivity resumed = Robolectric.buildActivity(QuestionnaireActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(html(resumed).contains("Age?"));
    }

    @Test
    public void interviewAndMainScreenSurviveARotation() {
        QuestionnaireActivity activity = interview();
        answer(activity, "name", "Ann");
        RuntimeEnvironment.setQualifiers("+land");
        // The same activity instance survives the change, the page still at age, and no restore
        // point is made.
        interviewController.configurationChange();
        assertSame(activity, interviewController.get());
        assertTrue(page(activity).sendCommand("getHtml", "").contains("Age?"));
        assertEquals(0, Wrapper.enumRestorePoints().length);
        // The main screen likewise keeps its instance.
        controller.configurationChange();
        assertSame(main, controller.get());
    }

    /**
     * The Turkish locale checks that the media type is upper-cased without the default locale,
     * since video would not map otherwise.
     */
    @Test
    @Config(qualifiers = "tr")
    public void mediaRequestRecordsAudioOrVideoAndHandsTheFileToTheEngine() throws Exception {
        QuestionnaireActivity activity = interview();
        page(activity).sendMessage("media", "{\"id\": \"name\", \"type\": \"audio\"}");
        // Audio is recorded by AudioActivity, which receives the target file path as filename; an
        // OK result puts that path into the page.
        Intent audio = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AudioActivity.class.getName(), audio.getComponent().getClassName());
        String file = audio.getStringExtra("filename");
        shadowOf(activity).receiveResult(audio, Activity.RESULT_OK, audio);
        assertTrue(html(activity).contains("value=\"" + file + "\""));

        page(activity).sendMessage("media", "{\"id\": \"name\", \"type\": \"photo\"}");
        Intent photo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        // A photo goes to the camera app with an output URI from the app's file provider.
        assertEquals("org.evnotro.nebu.capi.provider", ((Uri) photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        page(activity).sendMessage("media", "{\"id\": \"name\", \"type\": \"video\"}");
        Intent video = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri taken = Uri.parse("content://media/external/video/media/5");
        shadowOf(activity.getContentResolver()).registerInputStream(taken, new ByteArrayInputStream("clip".getBytes()));
        // The video comes back as a content URI whose bytes are copied into the file named in the
        // request, checked by reading clip back.
        shadowOf(activity).receiveResult(video, Activity.RESULT_OK, new Intent().setData(taken));
        file = video.getStringExtra("filename");
        assertTrue(html(activity).contains("value=\"" + file + "\""));
        assertEquals("clip", new String(Files.readAllBytes(new File(file).toPath())));
    }
}
