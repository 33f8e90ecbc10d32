/*
 * Fills a list view with questionnaires, one row per entry, showing each title and a code and
 * version line. Rows are reused through a holder kept in each row's tag, so lookups happen only
 * when a row is first inflated. The list passed in is shared with the ArrayAdapter base and kept
 * as questionnaires for counting and binding.
 */
package org.evnotro.nike2.addons;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.evnotro.nike2.R;
import org.evnotro.nike2.structures.Questionnaire;

public class QuestionnaireAdapter extends ArrayAdapter<Questionnaire> {

    private Context context;
    private int layoutResourceId;
    /**
     * The same list object given to the base adapter, so changes to it show up on the next
     * refresh.
     */
    public ArrayList<Questionnaire> questionnaires;

    public QuestionnaireAdapter(Context context, int layoutResourceId, ArrayList<Questionnaire> data) {
        super(context, layoutResourceId, data);

        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.questionnaires = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        if (questionnaires == null) {
            return 0;
        }
        return questionnaires.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionnaireHolder holder = null;

        if (convertView == null) {
            // Casts the context, so the adapter must be built with an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new QuestionnaireHolder();
            holder.title = convertView.findViewById(R.id.formTitle);
            holder.info = convertView.findViewById(R.id.formInfo);

            // Stores the holder so that reused rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (QuestionnaireHolder) convertView.getTag();
        }

        Questionnaire questionnaire = questionnaires.get(position);
        holder.title.setText(questionnaire.title);
        // For example code A1 and version 3 show as "code: A1 version: 3".
        holder.info.setText("code: " + questionnaire.code + " version: " + questionnaire.version);

        return convertView;
    }

    private static class QuestionnaireHolder {
        public TextView title;
        public TextView info;
    }
}
