/*
 * Adapts a list of string maps to rows of the history_item layout, one map per row, filling four
 * text views from the four column keys.
 */
package org.evnotro.nike2.addons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.evnotro.nike2.R;

/**
 * Four-column rows of the send history, keyed First, Second, Third and Forth as in
 * OverviewQuotaAdapter.Constants.
 */
public class InfoHistoryAdapter extends BaseAdapter {

	Context context;
	/**
	 * Public and held by reference, so callers change rows by editing this list; the view shows
	 * the change after notifyDataSetChanged.
	 */
	public ArrayList<HashMap<String, String>> list;

	public InfoHistoryAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
		this.context = context;
		list = arrayList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return i;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// A recycled row is reused as is; all four texts are set again below, so nothing from its
		// earlier item remains.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
		}
		HashMap<String, String> currentItem = list.get(index);
		((TextView) view.findViewById(R.id.first)).setText(currentItem.get(OverviewQuotaAdapter.Constants.FIRST_COLUMN));
		((TextView) view.findViewById(R.id.second)).setText(currentItem.get(OverviewQuotaAdapter.Constants.SECOND_COLUMN));
		((TextView) view.findViewById(R.id.third)).setText(currentItem.get(OverviewQuotaAdapter.Constants.THIRD_COLUMN));
		((TextView) view.findViewById(R.id.fourth)).setText(currentItem.get(OverviewQuotaAdapter.Constants.FOURTH_COLUMN));
		return view;
	}
}
