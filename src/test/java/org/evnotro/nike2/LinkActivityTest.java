/*
 * Checks the link list screen for a domain that has links on: a served list of projects, each with
 * items tagged by week and day, is shown, picked and stored, and a list kept in preferences serves
 * when nothing is downloaded. setUp builds the list for today, signs in and opens the main screen;
 * links() opens the list from the menu and waits for it.
 */
package org.evnotro.nike2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String list;
    private NikeActivity main;

    @Before
    public void setUp() throws Exception {
        Calendar today = Calendar.getInstance();
        // Four minimal days in the first week give ISO-style week numbers; week and day go into
        // the list as strings.
        today.setMinimalDaysInFirstWeek(4);
        String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        String week = String.valueOf(today.get(Calendar.WEEK_OF_YEAR));
        // Gate 7 is dated today, Gate 8 has day 0 and Halls holds one item for today; the note
        // entry is a plain string, not a list, and the tests expect only the two lists as
        // projects.
        list = "{\"Gates\": [{\"id\": \"7\", \"week\": \"" + week + "\", \"day\": \"" + day + "\", \"title\": \"Gate 7\", \"subtitle\": \"morning\"},"
                + " {\"id\": \"8\", \"week\": \"" + week + "\", \"day\": \"0\", \"title\": \"Gate 8\", \"subtitle\": \"not today\"}],"
                + " \"Halls\": [{\"id\": \"3\", \"week\": \"" + week + "\", \"day\": \"" + day + "\", \"title\": \"Hall 3\", \"subtitle\": \"\"}], \"note\": \"no project\"}";
        // the domain for which LoginActivity turns links on, its code copied as LoginActivity names it
        File domain = Fixtures.server(tmp.newFolder("server"), "schiphol", "pw", "MjAyQ0I5NjJBQzU5MDc1Qjk2NEIwNzE1MkQyMzRCNzA=", 5);
        Fixtures.write(new File(domain, "links.json"), list);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fixtures.signIn(login, "schiphol", "pw");
        // Sign-in leaves an alert dialog; its positive button is pressed before the main screen is
        // built from the intent the login started.
        Fixtures.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        main = Robolectric.buildActivity(NikeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Opens the link list from the menu and waits for its download to end. */
    private LinkActivity links() throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.menu_weblink);
        Intent intent = shadowOf(main).getNextStartedActivity();
        LinkActivity links = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
        LinearLayout content = links.findViewById(R.id.linklistlayout);
        // Polls at most 200 times with 20 ms sleeps, about four seconds, until the first pane
        // appears or a toast reports a failure.
        for (int i = 0; i < 200 && content.getChildCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return links;
    }

    private static ListView pane(LinkActivity links, int index) {
        return (ListView) ((LinearLayout) links.findViewById(R.id.linklistlayout)).getChildAt(index);
    }

    @Test
    public void pickedLinkIsStoredForItsProjectAndCheckedNextTime() throws Exception {
        Menu menu = new RoboMenu(main);
        main.getMenuInflater().inflate(R.menu.nike, menu);
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_weblink).isVisible());
        try (TestHttpsServer server = new TestHttpsServer(tmp.getRoot())) {
            server.bodies.put("/links", list.replace("Gate 7", "Gate 7 served").getBytes("UTF-8"));
            LinkActivity links = links();
            ListView projects = pane(links, 0);
            assertEquals(2, projects.getAdapter().getCount());
            // Opening the first project, Gates, lists only Gate 7, since Gate 8 is not for today.
            projects.performItemClick(null, 0, 0);
            ListView items = pane(links, 1);
            assertEquals(1, items.getAdapter().getCount());
            assertFalse(links.findViewById(R.id.ok_Link).isEnabled());
            items.performItemClick(null, 0, 0);
            assertTrue(links.findViewById(R.id.ok_Link).isEnabled());
            links.findViewById(R.id.ok_Link).performClick();
            // The pick is stored in the static linkedItems under the project name plus Id.
            assertEquals("7", NikeActivity.linkedItems.get("GatesId"));
            assertTrue(links.isFinishing());

            // Reopening checks the stored pick again and keeps OK enabled; the served copy, marked
            // by its changed title, is what the preferences now hold.
            links = links();
            pane(links, 0).performItemClick(null, 0, 0);
            assertEquals(0, pane(links, 1).getCheckedItemPosition());
            assertTrue(links.findViewById(R.id.ok_Link).isEnabled());
            assertTrue(main.getSharedPreferences("nike2_settings", 0).getString("_continu_list_", "").contains("Gate 7 served"));
        }
    }

    @Test
    public void withoutDownloadTheSavedListServesAndWithoutOneAToastShows() throws Exception {
        // No server runs here, so the two projects can only come from the list kept under
        // _continu_list_.
        LinkActivity links = links();
        assertEquals(2, pane(links, 0).getAdapter().getCount());
        links.findViewById(R.id.close_Link).performClick();
        assertTrue(NikeActivity.linkedItems.isEmpty());

        // With the kept list removed and no download, the screen reports No list found in a toast.
        main.getSharedPreferences("nike2_settings", 0).edit().remove("_continu_list_").commit();
        links();
        assertEquals("No list found", ShadowToast.getTextOfLatestToast());
    }
}
