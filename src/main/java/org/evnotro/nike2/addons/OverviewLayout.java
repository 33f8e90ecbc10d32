/*
 * Shows one questionnaire's details, its result counters and a quota table in a vertical panel.
 * Each constructor inflates the layout and attaches a table holding only the header row, and
 * onFinishInflate looks up the text views. setQuestionnaire stores the questionnaire and either
 * fills everything through updateResults or blanks every field and resets the table to the header.
 * updateResults reads counters and quotas from Wrapper's static getters, so calling it again
 * refreshes the panel.
 */
package org.evnotro.nike2.addons;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.evnotro.nike2.R;
import org.evnotro.nike2.structures.Questionnaire;
import org.evnotro.nike2.structures.Quota;
import org.evnotro.nike2.structures.Results;

public class OverviewLayout extends LinearLayout {

	private static final String TAG = "OverviewLayout";
	private TextView name;
	private TextView code;
	private TextView version;
	private TextView moddate;
	private TextView exparation;
	private TextView complete;
	private TextView breaks;
	private TextView criteria;
	private TextView refusals;
	private TextView crashed;
	private TextView saved;
	private ListView quotas;

	/**
	 * Last questionnaire given to setQuestionnaire; while it is null, updateResults returns
	 * without touching any view.
	 */
	private Questionnaire _quest;

	private OverviewQuotaAdapter quotasAdapter;

	/**
	 * Every quota table starts with this header row of localized column titles; the "!" in the
	 * fourth column is the flag OverviewQuotaAdapter uses to give this row its own colour.
	 */
	private ArrayList<HashMap<String, String>> createQuotaList()
	{
		Resources res = getResources();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> temp = new HashMap<String, String>();
		temp.put(OverviewQuotaAdapter.Constants.FIRST_COLUMN, res.getString(R.string.overview_table_header_quota));
		temp.put(OverviewQuotaAdapter.Constants.SECOND_COLUMN, res.getString(R.string.overview_table_header_target));
		temp.put(OverviewQuotaAdapter.Constants.THIRD_COLUMN, res.getString(R.string.overview_table_header_achieved));
		temp.put(OverviewQuotaAdapter.Constants.FOURTH_COLUMN, "!");

		list.add(temp);

		return list;
	}

	private void initializeViews(Context context) {

		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this layout as root attaches the views as its children, so the
		// findViewById calls on this layout can find them.
		inflater.inflate(R.layout.overview, this);
		quotas = findViewById(R.id.quotas);

		// Until updateResults rebuilds it, the table holds only the header row.
		quotasAdapter = new OverviewQuotaAdapter(context, createQuotaList());
		quotas.setAdapter(quotasAdapter);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		name = findViewById(R.id.fullName);
		code = findViewById(R.id.code);
		version = findViewById(R.id.version);
		moddate= findViewById(R.id.moddate);
		exparation= findViewById(R.id.exparation);
		complete = findViewById(R.id.complete);
		breaks = findViewById(R.id.breaks);
		criteria = findViewById(R.id.criteria);
		refusals = findViewById(R.id.refusals);
		crashed = findViewById(R.id.crashed);
		saved = findViewById(R.id.saved);

	}

	/**
	 * Show the questionnaire, or empty all items when there is none
	 *
	 */

	public void setQuestionnaire(Questionnaire quest) {
		_quest = quest;

		if (quest != null) {

			updateResults();
		} else {
			name.setText("");
			code.setText("");
			version.setText("");
			moddate.setText("");
			exparation.setText("");
			complete.setText("");
			breaks.setText("");
			criteria.setText("");
			refusals.setText("");
			crashed.setText("");
			saved.setText("");

			// A fresh adapter over just the header row drops the quota rows of any earlier
			// questionnaire.
			quotasAdapter = new OverviewQuotaAdapter(getContext(), createQuotaList());
			quotas.setAdapter(quotasAdapter);
		}

	}

	/**
	 * Populates data views
	 *
	 */

	public void updateResults() {
		Results[] results;

		if (_quest == null) {

			return;
		}

		// Each counter is shown as "results[0]/results[1]", so a non-null array needs at least two
		// entries; complete values 3 and 10 show "3/10", and a null array shows "0/0" everywhere.
		results = Wrapper.getResults();

		// Day, month and four-digit year separated by slashes; a null date leaves its field empty.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		name.setText(_quest.title);
		code.setText(_quest.code);
		version.setText(String.valueOf(_quest.version));
		moddate.setText(_quest.modificationDate == null ? "" : df.format(_quest.modificationDate.getTime()));
		exparation.setText(_quest.endDate == null ? "" : df.format(_quest.endDate.getTime()));

		if (results != null) {
			complete.setText(String.format("%s/%s", String.valueOf(results[0].complete), String.valueOf(results[1].complete)));
			breaks.setText(String.format("%s/%s", String.valueOf(results[0].breaks), String.valueOf(results[1].breaks)));
			criteria.setText(String.format("%s/%s", String.valueOf(results[0].criteria), String.valueOf(results[1].criteria)));
			refusals.setText(String.format("%s/%s", String.valueOf(results[0].refusals), String.valueOf(results[1].refusals)));
			crashed.setText(String.format("%s/%s", String.valueOf(results[0].crashed), String.valueOf(results[1].crashed)));
			saved.setText(String.format("%s/%s", String.valueOf(results[0].saved), String.valueOf(results[1].saved)));
		} else {
			complete.setText("0/0");
			breaks.setText("0/0");
			criteria.setText("0/0");
			refusals.setText("0/0");
			crashed.setText("0/0");
			saved.setText("0/0");
		}

		Quota quotasOverView[] = Wrapper.getQuotaOverView();

		ArrayList<HashMap<String, String>> list = createQuotaList();

		if (quotasOverView != null) {
			for (Quota q : quotasOverView) {
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put(OverviewQuotaAdapter.Constants.FIRST_COLUMN, q.description);
				temp.put(OverviewQuotaAdapter.Constants.SECOND_COLUMN, String.valueOf(q.target));
				temp.put(OverviewQuotaAdapter.Constants.THIRD_COLUMN, String.valueOf(q.achieved));

				// Sets the flag OverviewQuotaAdapter styles by: "X" for a disabled quota even when
				// reached (struck through), "-" for a reached closable quota (green), "." for a
				// reached one that is not closable (orange), and "" for one still open (red);
				// target 50 with 50 achieved on a closable quota gives "-".
				if (!q.enabled)
					temp.put(OverviewQuotaAdapter.Constants.FOURTH_COLUMN, "X");
				else if (q.achieved >= q.target) {
					if (q.closable) {
						temp.put(OverviewQuotaAdapter.Constants.FOURTH_COLUMN, "-");
					} else
						temp.put(OverviewQuotaAdapter.Constants.FOURTH_COLUMN, ".");
				} else
					temp.put(OverviewQuotaAdapter.Constants.FOURTH_COLUMN, ""); // No Flag or warning

				list.add(temp);
			}
		}

		// Max frame height
		ViewGroup.LayoutParams params = quotas.getLayoutParams();
		// 40dp per row, capped at 400dp: header plus 4 quotas gives 200dp, and 12 rows or more give
		// 400dp and scroll.
		float density = getResources().getDisplayMetrics().density;
		// The cast truncates 40 * density before multiplying, so at a density of 1.5 each row adds
		// exactly 60 pixels.
		params.height = (int) (40 * density) * list.size();

		if (params.height > (int) (400 * density))
			params.height = (int) (400 * density);

		// Setting the params again is what makes the changed height take effect.
		quotas.setLayoutParams(params);

		quotasAdapter = new OverviewQuotaAdapter(getContext(), list);
		quotas.setAdapter(quotasAdapter);
	}

	/**
	 * All three constructors call initializeViews, so the quota table exists however this view is
	 * created.
	 */
	public OverviewLayout(Context context) {
		super(context);
		initializeViews(context);
	}

	public OverviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeViews(context);
	}

	public OverviewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeViews(context);
	}

}
