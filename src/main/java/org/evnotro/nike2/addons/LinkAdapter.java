/*
 * Binds LinkItem entries to list rows, showing each item's title in a CheckedTextView and its
 * subtitle in a second TextView. Rows are inflated once and reused through a LinkHolder kept as
 * the view tag, and getPositionForId maps a numeric id to a row index by comparing it as a string
 * with each item's id.
 */
package org.evnotro.nike2.addons;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

import org.evnotro.nike2.R;
import org.evnotro.nike2.structures.LinkItem;

public class LinkAdapter extends ArrayAdapter<LinkItem> {

	Context context;
	int layoutResourceId;
	public ArrayList<LinkItem> items = null;
	static class LinkHolder {
		public CheckedTextView title;
		public TextView info;
	}

	public LinkAdapter(Context context, int layoutResourceId, ArrayList<LinkItem> items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}


	/**
	 * Linear search that returns the index of the first match, or -1 if none; for example id 7
	 * matches an item whose id is the string "7" but not "07".
	 */
	public int getPositionForId(int id) {
		String targetId = String.valueOf(id);
		int pos = 0;
		for (LinkItem item : items) {
			if (item.id.equals(targetId)) 
				return pos;
			
			pos++;
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LinkHolder holder;

		if (row == null) {
			// The cast requires the adapter to be built with an Activity context; any other
			// context throws ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new LinkHolder();
			holder.title = row.findViewById(R.id.resultText);
			holder.info = row.findViewById(R.id.EAL);
			row.setTag(holder);
		}  else {
			holder = (LinkHolder) row.getTag();
		}

		LinkItem data = items.get(position);

		holder.title.setText(data.title);
		holder.info.setText(data.subtitle);


		return row;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}
}
