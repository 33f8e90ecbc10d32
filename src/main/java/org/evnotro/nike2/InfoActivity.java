/*
 * Shows an information screen with the app version and a beta or internal-build notice, the device
 * id, the server URL built from the stored client domain, the base path, and a send-history table
 * for the loaded questionnaire. onCreate finds the views first and calls setHistoryAdapter last,
 * because that method needs the histories list view. Table rows reach InfoHistoryAdapter as maps
 * keyed "First" to "Forth", with the column header as row 0. The back button closes the activity.
 */
package org.evnotro.nike2;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.evnotro.nike2.addons.InfoHistoryAdapter;
import org.evnotro.nike2.addons.Wrapper;
import org.evnotro.nike2.structures.History;
import org.evnotro.nike2.views.SyncView;

public class InfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before setHistoryAdapter fills it.
     */
    private ListView histories;

    /**
     * Starts the table with one map of column titles under the same keys the data rows use;
     * "Forth" is left empty, so the fourth column has no title.
     */
    private ArrayList<HashMap<String, String>> createHistoryHeader() {
        Resources resources = this.getResources();
        ArrayList<HashMap<String, String>> desciption = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("First", resources.getString(R.string.titleColHistoryTime));
        header.put("Second", resources.getString(R.string.titleColHistorySent));
        header.put("Third", resources.getString(R.string.titleColHistoryLast));
        header.put("Forth", "");
        desciption.add(header);
        return desciption;
    }

    /**
     * With no questionnaire loaded, only the header row is shown and the caption reports no
     * history.
     */
    private void setHistoryAdapter() {
        ArrayList<HashMap<String, String>> desciption = this.createHistoryHeader();
        TextView caption = findViewById(R.id.id_history_overview);

        if (NikeActivity.loadedQuestionnaire != null) {
            Resources resources = this.getResources();
            caption.setText(resources.getString(R.string.textHistory, NikeActivity.loadedQuestionnaire.title));

            // Each History entry becomes one row after the header, in the order returned; send and
            // result become text through String.valueOf.
            History[] history = Wrapper.getHistory();
            for (History part : history) {
                HashMap<String, String> row = new HashMap<String, String>();
                row.put("First", part.stamp);
                row.put("Second", String.valueOf(part.send));
                row.put("Third", part.lastError);
                row.put("Forth", String.valueOf(part.result));
                desciption.add(row);
            }
        } else {
            caption.setText(R.string.textNoHistory);
        }
        InfoHistoryAdapter infodataadapter = new InfoHistoryAdapter(this, desciption);
        histories.setAdapter(infodataadapter);
    }

    @Override
    public void onClick(View v) {
        // Compares identity with the back button looked up again, so any other view is ignored.
        if (v == this.findViewById(R.id.id_btn_back)) {
            this.finish();
        }
    }

    //** INITIALISATION

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.infoview);

        // Re-applies the background on every layout change, so the landscape or portrait drawable
        // follows the current orientation.
        this.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().getDecorView().setBackgroundResource(R.drawable.background_landscape);
                } else {
                    getWindow().getDecorView().setBackgroundResource(R.drawable.background);
                }
            }
        });

        // Sets the background now, because the listener only fires on a later layout pass.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().getDecorView().setBackgroundResource(R.drawable.background_landscape);
        } else {
            this.getWindow().getDecorView().setBackgroundResource(R.drawable.background);
        }

        Toolbar toolbar = findViewById(R.id.toolbar4);
        setSupportActionBar(toolbar);

        Button btnBack = this.findViewById(R.id.id_btn_back);
        btnBack.setOnClickListener(this);

        histories = findViewById(R.id.list_history);

        TextView txtPlattform = findViewById(R.id.header_caption4);
        txtPlattform.setTextAppearance(this, R.style.TextAppearanceHeader);
        String displaytext = getString(R.string.captionHeader);
        // If the package info can't be read, the header shows the caption without a version
        // suffix.
        try {
            displaytext += " (" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txtPlattform.setText(displaytext);

        TextView txtBetaVersion = findViewById(R.id.text_beta);
        try {
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            // Takes the fourth dot-separated part as a number. For 2.5.0.44.1 it is 44, which is
            // even, so the normal beta text shows. An odd value such as 45 shows the red
            // internal-build warning.
            int l = Integer.parseInt(version.split("\\.")[3]);
            if (l % 2 == 1) {
                txtBetaVersion.setText("Internal build: do not use for production");
                txtBetaVersion.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            } else {
                txtBetaVersion.setText(R.string.text_beta);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView txtUDID = findViewById(R.id.id_deviceid);
        txtUDID.setText(NikeActivity.getDeviceUuid(this));
        txtPlattform = findViewById(R.id.id_info_domain);
        SharedPreferences settings = this.getSharedPreferences("nike2_settings", MODE_PRIVATE);

        // With no saved domain, the fixed default string is passed to createUrl.
        String domain = settings.getString("_client_domain_", "xxxxxx");
        String url = SyncView.createUrl(domain);
        txtPlattform.setText(url);

        txtPlattform = findViewById(R.id.id_base);
        txtPlattform.setText(NikeActivity.basepath);

        this.setHistoryAdapter();
    }
}
