/*
 * Binds ProjectItem entries to list rows, showing each project's id as the row text. A row is
 * inflated once from the given layout with its text view kept in a ProjectHolder stored as the
 * view tag, and a reused row only has its text replaced.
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
import org.evnotro.nike2.structures.ProjectItem;

public class ProjectAdapter extends ArrayAdapter<ProjectItem> {

	public ArrayList<ProjectItem> items;
	Context context;
	int layoutResourceId;

	public ProjectAdapter(Context context, int layoutResourceId, ArrayList<ProjectItem> items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ProjectHolder holder;

		if (row == null) {
			// The cast requires an Activity context; any other context throws ClassCastException
			// here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ProjectHolder();
			holder.title = row.findViewById(R.id.resultText);
			row.setTag(holder);
		} else {
			holder = (ProjectHolder) row.getTag();
		}

		ProjectItem data = items.get(position);
		holder.title.setText(data.projectId);

		return row;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	/**
	 * Holds the row's text view so a reused row skips the findViewById lookup.
	 */
	static class ProjectHolder {
		public TextView title;
	}
}
