/*
 * Robolectric tests of the info screen, the main menu's online switch, the quota table,
 * questionnaire date parsing and the audio recording screen. Tests that need a signed-in main
 * screen first pass a fresh temporary server folder to Fixtures.server and then build NikeActivity
 * through Fixtures.main with the same user and password. The info and quota checks click the first
 * questionnaire before reading its results or quotas. Results are written under
 * NikeActivity.basepath, which is where the screens read them.
 */
package org.evnotro.nike2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import org.evnotro.nike2.addons.AudioActivity;
import org.evnotro.nike2.addons.OverviewQuotaAdapter;
import org.evnotro.nike2.structures.Questionnaire;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the text of a view found by id in a whole activity; the overload below does the same
     * inside one list row.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void infoShowsBuildDeviceDomainAndSendHistory() throws Exception {
        Fixtures.server(tmp.newFolder("server"), "anna", "secret", "QUJD", 42);
        NikeActivity main = Fixtures.main("anna", "secret").get();
        // Built after main, so the info screen reflects what sign-in left behind; before any
        // result exists the history shows the no-history text.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Field interviews (2.5.0.44.1)", text(info, R.id.header_caption4));
        assertEquals(info.getString(R.string.text_beta), text(info, R.id.text_beta));
        assertEquals("https://xxxxxx.survey-sync.example", text(info, R.id.id_info_domain));
        assertEquals(NikeActivity.basepath, text(info, R.id.id_base));
        assertEquals(info.getString(R.string.textNoHistory), text(info, R.id.id_history_overview));

        ((ListView) main.findViewById(R.id.questionnaire_list)).performItemClick(null, 0, 0);
        // The first questionnaire (Household, code HH) is selected before results/HH/1.json is
        // written and loaded, so the send history that appears belongs to Household.
        Fixtures.write(new File(NikeActivity.basepath, "results/HH/1.json"), "{\"type\": \"complete\", \"answers\": {}}");
        shadowOf(main).clickMenuItem(R.id.menu_load);
        Fixtures.sync();
        // The info screen is built again after the load; the earlier instance would still show the
        // no-history text.
        info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Send history of Household", text(info, R.id.id_history_overview));
        ListView history = info.findViewById(R.id.list_history);
        // Two rows are expected, and row 1's second column holds "1", the name of the result file
        // written above.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("1", text(history.getAdapter().getView(1, null, history), R.id.second));
    }

    /**
     * Same lookup as the Activity overload, but on a row view returned straight from an adapter,
     * which belongs to no activity.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineToggleIsStoredAndShownAndCloseFinishes() throws Exception {
        Fixtures.server(tmp.newFolder("server"), "anna", "secret", "QUJD", 42);
        NikeActivity main = Fixtures.main("anna", "secret").get();
        // The test inflates its own copy of the nike menu and passes it to onPrepareOptionsMenu,
        // so the item states read below are the ones that method sets.
        Menu menu = new RoboMenu(main);
        main.getMenuInflater().inflate(R.menu.nike, menu);
        shadowOf(main).clickMenuItem(R.id.menu_online);
        main.onPrepareOptionsMenu(menu);
        // Clicking online stores true under "online" in nike2_settings; the prepared menu then
        // shows it checked and hides upload and test mode.
        assertTrue(main.getSharedPreferences("nike2_settings", 0).getBoolean("online", false));
        assertTrue(menu.findItem(R.id.menu_online).isChecked());
        assertFalse(menu.findItem(R.id.menu_upload).isVisible());
        assertFalse(menu.findItem(R.id.menu_testmode).isVisible());
        // Close finishes the main activity itself.
        shadowOf(main).clickMenuItem(R.id.menu_close);
        assertTrue(main.isFinishing());
    }

    /**
     * At xhdpi the density is 2, so the 800 px height checked at the end equals 400 dp.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void quotaFlagsAndTheTablesHeightCap() throws Exception {
        File domain = Fixtures.server(tmp.newFolder("server"), "anna", "secret", "QUJD", 42);
        // Three quotas with special settings come first (disabled, closable with target 0, target
        // 0 only), then nine open quotas with target 1, twelve in all.
        StringBuilder quotas = new StringBuilder("{\"description\": \"off\", \"target\": 0, \"enabled\": false}, {\"description\": \"closed\", \"target\": 0, \"closable\": true},"
                + " {\"description\": \"full\", \"target\": 0}");
        for (int i = 0; i < 9; i++) {
            quotas.append(", {\"description\": \"open\", \"target\": 1}");
        }
        Fixtures.write(new File(domain, "questionnaires/hh.quest"), "{\"title\": \"Q\", \"code\": \"Q\", \"version\": \"1\", \"questions\": [], \"quotas\": [" + quotas + "]}");
        NikeActivity main = Fixtures.main("anna", "secret").get();
        ((ListView) main.findViewById(R.id.questionnaire_list)).performItemClick(null, 0, 0);

        ListView table = main.findViewById(R.id.quotas);
        OverviewQuotaAdapter adapter = (OverviewQuotaAdapter) table.getAdapter();
        // Expected fourth-column flags of the adapter's first five entries, in order; the fifth is
        // empty.
        String[] flags = {"!", "X", "-", ".", ""};
        for (int i = 0; i < flags.length; i++) {
            assertEquals(flags[i], adapter.list.get(i).get(OverviewQuotaAdapter.Constants.FOURTH_COLUMN));
        }
        // Row 1's second column is struck through; passing that same view back as the recycled
        // view for row 4 must clear the flag, so getView resets it as well as setting it.
        android.view.View row = adapter.getView(1, null, table);
        TextView second = row.findViewById(R.id.second);
        assertTrue((second.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        adapter.getView(4, row, table);
        assertEquals(0, second.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        // The adapter reports 13 rows for the twelve quotas, and the table's layout height is held
        // at 800 px.
        assertEquals(13, adapter.getCount());
        assertEquals(800, table.getLayoutParams().height);
    }

    @Test
    public void setDatesLeavesEmptyAndUnparsedDatesUnset() {
        Questionnaire q = new Questionnaire("T", "C", "1", "f", 0);
        // An empty end date leaves endDate null while the other two dates are parsed;
        // Calendar.MONTH counts from 0, so February reads as 1.
        q.setDates("2026-01-05", "", "2026-02-03");
        assertEquals(2026, q.startDate.get(java.util.Calendar.YEAR));
        assertNull(q.endDate);
        assertEquals(1, q.modificationDate.get(java.util.Calendar.MONTH));

        q = new Questionnaire("T", "C", "1", "f", 0);
        // An end date that does not parse leaves endDate null and also leaves modificationDate
        // null, though its text is the same as above, while the start date is still set.
        q.setDates("2026-01-05", "soon", "2026-02-03");
        assertEquals(5, q.startDate.get(java.util.Calendar.DAY_OF_MONTH));
        assertNull(q.endDate);
        assertNull(q.modificationDate);
    }

    @Test
    public void audioRecordsPlaysAndReturnsOrDeletesTheFile() throws Exception {
        File file = tmp.newFile("answer.m4a");
        // Registers a 1000 ms duration with no preparation delay for this path, so
        // ShadowMediaPlayer can prepare and play the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioActivity.class).putExtra("filename", file.getAbsolutePath());
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        LinearLayout menuBar = audio.findViewById(R.id.menubar);
        // The first two children of the menu bar are the record and play buttons; done stays
        // disabled until a recording exists.
        Button record = (Button) menuBar.getChildAt(0);
        Button play = (Button) menuBar.getChildAt(1);
        Button done = audio.findViewById(R.id.nextButton);
        assertFalse(done.isEnabled());

        // While recording, the record button offers stop and play is disabled; the second click
        // stops recording and enables done.
        record.performClick();
        assertEquals(audio.getString(R.string.action_stop_file), record.getText().toString());
        assertFalse(play.isEnabled());
        record.performClick();
        assertTrue(done.isEnabled());
        play.performClick();
        assertEquals(audio.getString(R.string.action_stop_file_playback), play.getText().toString());
        play.performClick();
        assertEquals(audio.getString(R.string.action_play_file), play.getText().toString());

        // Done returns RESULT_OK with the same file name as the "filename" extra and keeps the
        // file.
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());
        assertEquals(file.getAbsolutePath(), shadowOf(audio).getResultIntent().getStringExtra("filename"));
        assertTrue(file.exists());

        // A second screen on the same intent and file: pausing it mid-recording stops the
        // recording, resets the record button's text and leaves next enabled.
        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        audio = controller.get();
        record = (Button) ((LinearLayout) audio.findViewById(R.id.menubar)).getChildAt(0);
        play = (Button) ((LinearLayout) audio.findViewById(R.id.menubar)).getChildAt(1);
        record.performClick();
        controller.pause().resume();
        assertEquals(audio.getString(R.string.action_record_file), record.getText().toString());
        assertTrue(((Button) audio.findViewById(R.id.nextButton)).isEnabled());
        play.performClick();
        // Idling the main looper for two seconds passes the 1000 ms duration, so playback ends by
        // itself and play shows its play text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(audio.getString(R.string.action_play_file), play.getText().toString());
        play.performClick();
        assertEquals(audio.getString(R.string.action_stop_file_playback), play.getText().toString());
        // Pausing during playback also stops it and restores the play text.
        controller.pause().resume();
        assertEquals(audio.getString(R.string.action_play_file), play.getText().toString());

        // Previous deletes the file and finishes the screen, whereas done kept it.
        audio.findViewById(R.id.prevButton).performClick();
        assertFalse(file.exists());
        assertTrue(audio.isFinishing());
    }
}
