/*
 * Lets the user pick one downloaded link item per project and records the choice in
 * NikeActivity.linkedItems. onCreate prepares an empty horizontal layout and starts MyThread,
 * which fetches JSON text into html and then posts a message. MyHandler, created on the UI thread,
 * answers by calling createCatagories there. That method parses the text, places the project list
 * and the link list side by side, and wires their clicks. ok stores the checked item's id under
 * the project id plus "Id"; both buttons close the activity.
 */
package org.evnotro.nike2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.evnotro.nike2.addons.LinkAdapter;
import org.evnotro.nike2.addons.ProjectAdapter;
import org.evnotro.nike2.structures.LinkItem;
import org.evnotro.nike2.structures.ProjectItem;

public class LinkActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so the handler is not an inner class holding the activity; each onCreate replaces it
     * with a handler bound to the new activity.
     */
    private static MyHandler mHandler;

    private Button ok;
    private Button close;
    private SharedPreferences settings;
    /**
     * Set by MyThread to the download, or by createCatagories to the saved copy when the download
     * gave nothing.
     */
    private String html;
    protected ArrayList<ProjectItem> projects = new ArrayList<ProjectItem>();
    public HashMap<String, ArrayList<LinkItem>> links = new HashMap<String, ArrayList<LinkItem>>();

    private LinearLayout contentLayout;
    private ListView projectList;
    private ListView linkList;
    private ProjectAdapter projectAdapter;
    private String connectionstring = "";

    /**
     * Reads the stream as UTF-8 in chunks of up to 1024 chars and returns the whole text. A null
     * stream gives an empty string, and the stream is closed even if reading throws.
     */
    public static String convertStreamToString(InputStream in) throws IOException {
        if (in != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(in, "UTF-8"), 8192);
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return writer.toString();
        } else {
            return "";
        }

    }

    private void createCatagories() {
        // With at least four days required, a week with fewer than four days in the new year
        // counts as the previous year's last week; WEEK_OF_YEAR follows this rule when it is
        // compared with each item's week.
        Calendar instance = Calendar.getInstance();
        instance.setMinimalDaysInFirstWeek(4);

        // The tags are unpadded, so to match the 7th an item's day must be "7", not "07".
        String tag_day = String.valueOf(instance.get(Calendar.DAY_OF_MONTH));
        String tag_week = String.valueOf(instance.get(Calendar.WEEK_OF_YEAR));

        // An empty download falls back to the saved list; a list that parses replaces the saved
        // copy, so the list still works offline.
        if (html.equals("")) {
            html = settings.getString("_continu_list_", "");
        }
        if (html.equals("")) {
            Toast.makeText(this, "No list found", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The text is saved only after the root parses as a JSON object, so unparseable text
            // never replaces the stored list.
            JSONObject root = new JSONObject(html);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("_continu_list_", html);
            editor.commit();

            // Each top-level key whose value is an array becomes one project; other values are
            // skipped.
            Iterator keys = root.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();    // First level key
                Object value = root.get(key);

                if (value instanceof JSONArray) {
                    JSONArray children = (JSONArray) root.get(key);
                    ProjectItem project = new ProjectItem();
                    LinkItem linkItem = null;

                    project.projectId = key;

                    for (int j = 0; j < children.length(); j++) {
                        JSONObject child = children.getJSONObject(j);

                        linkItem = new LinkItem();
                        linkItem.id = child.getString("id");
                        linkItem.week = child.getString("week");
                        linkItem.title = child.getString("title");
                        linkItem.subtitle = child.getString("subtitle");
                        // Only children whose day and week match today are kept. A child lacking
                        // any of the five fields throws JSONException, which ends parsing and
                        // keeps the projects added so far.
                        if (tag_day.equals(child.getString("day")) && tag_week.equals(linkItem.week)) {
                            project.items.add(linkItem);
                        }
                    }
                    // The adapter wraps project.items, so a link-list position is also an index
                    // into items, which onClick relies on.
                    project.linkAdapter = new LinkAdapter(this, R.layout.rowlinklist, project.items);
                    projects.add(project);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached when parsing failed before any project was added.
        if (projects.size() == 0) {
            Toast.makeText(this, "No items available found", Toast.LENGTH_LONG).show();
            return;
        }

        projectAdapter = new ProjectAdapter(this, R.layout.rowprojectlist, projects);

        projectList = new ListView(this);
        // Weights 1 and 2 give the project list one third of the width and the link list two
        // thirds.
        projectList.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        projectList.setAdapter(projectAdapter);
        projectList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        projectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a_parent, View a_view, int a_position, long a_id) {
                // Uses the checked position, which single-choice mode has already moved to the
                // clicked row.
                ProjectItem activeProject = LinkActivity.this.projects.get(LinkActivity.this.projectList.getCheckedItemPosition());
                LinkActivity.this.linkList.setAdapter(activeProject.linkAdapter);
                int activeItemId = -1;
                // Looks up this project's saved choice; -1 counts as no match. On a match the row
                // is checked and ok is enabled.
                if (NikeActivity.linkedItems.containsKey(activeProject.projectId + "Id")) {
                    activeItemId = activeProject.linkAdapter.getPositionForId(Integer.valueOf(NikeActivity.linkedItems.get(activeProject.projectId + "Id")));
                }
                if (activeItemId != -1) {
                    LinkActivity.this.ok.setEnabled(true);
                    LinkActivity.this.linkList.setItemChecked(activeItemId, true);
                } else {
                    LinkActivity.this.ok.setEnabled(false);
                }
            }
        });

        linkList = new ListView(this);
        linkList.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        linkList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        linkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a_parent, View a_view, int a_position, long a_id) {
                if (LinkActivity.this.linkList.getCheckedItemPosition() != -1) {
                    LinkActivity.this.ok.setEnabled(true);
                } else {
                    LinkActivity.this.ok.setEnabled(false);
                }
            }
        });

        contentLayout.addView(projectList);
        contentLayout.addView(linkList);
    }

    @Override
    public void onClick(View v) {
        if (v == ok) {
            // Without a checked link, ok closes without saving. The project's checked position
            // picks which project the choice is stored for.
            if (linkList.getCheckedItemPosition() != -1) {

                ProjectItem activeProject = LinkActivity.this.projects.get(LinkActivity.this.projectList.getCheckedItemPosition());
                NikeActivity.linkedItems.put(activeProject.projectId + "Id", activeProject.items.get(linkList.getCheckedItemPosition()).id);
            }
            finish();
        } else {
            finish();
        }

    }

    //**** INITIALISATION ***/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = this.getSharedPreferences("nike2_settings",
                Context.MODE_PRIVATE);

        this.setContentView(R.layout.linklist);

        LinearLayout header = findViewById(R.id.tabLinkHeader);
        header.setVisibility(View.VISIBLE);

        contentLayout = findViewById(R.id.linklistlayout);
        contentLayout.removeAllViews();
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        ok = findViewById(R.id.ok_Link);
        ok.setOnClickListener(this);
        ok.setEnabled(false);

        close = findViewById(R.id.close_Link);
        close.setOnClickListener(this);

        connectionstring = this.getResources().getString(R.string.regContinuCat);

        // Created on the UI thread, so handleMessage, and with it createCatagories, runs there
        // after the download.
        mHandler = new MyHandler(this);
        new MyThread(mHandler).start();
    }

    private static final class MyHandler extends Handler {
        private LinkActivity that;

        public MyHandler(LinkActivity a_that) {
            that = a_that;
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores the message content; any message triggers the parse and the view build.
            that.createCatagories();
        }
    }

    private class MyThread extends Thread {
        private Handler mHandler;

        public MyThread(Handler msgHander) {
            mHandler = msgHander;
        }

        @Override
        public void run() {
            URL feedUrl;
            HttpsURLConnection con = null;
            try {
                // Cleared first, so a failed or non-200 request leaves it empty and
                // createCatagories falls back to the saved copy.
                html = "";
                feedUrl = new URL(LinkActivity.this.connectionstring);
                // The URL must be https, since the connection is cast to HttpsURLConnection.
                con = (HttpsURLConnection) feedUrl.openConnection();
                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream st = (InputStream) con.getContent();
                    LinkActivity.this.html = LinkActivity.convertStreamToString(st);
                }
                con.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sent after both a successful read and an IOException, so the fallback to the saved
            // list can run.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }
}
