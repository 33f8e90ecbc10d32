package org.evnotro.nike2.addons;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.evnotro.nike2.R;

public class OverviewQuotaAdapter extends BaseAdapter {

	Context context;

	/**
	 * Keys of the row maps; createQuotaList and updateResults must use these same keys.
	 */
	public class Constants {
		public static final String FIRST_COLUMN = "First";
		public static final String SECOND_COLUMN = "Second";
		public static final String THIRD_COLUMN = "Third";
		public static final String FOURTH_COLUMN = "Forth";
	}

	public ArrayList<HashMap<String, String>> list = null;

	TextView txtFirst;
	TextView txtSecond ;
	TextView txtThird;

	public OverviewQuotaAdapter(Context context,
	                            ArrayList<HashMap<String, String>> arrayList) {
		this.context = context;
		list = arrayList;
	}

	@Override
	public int getCount() {
		return list.size(); // total number of elements in the list
	}

	@Override
	public Object getItem(int i) {
		return list.get(i); // single item in the list
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// inflate the layout for each list row
		if (view == null) {
			view = inflater.inflate(R.layout.overview_table_item, null);
		}
		txtFirst = view.findViewById(R.id.first);
		txtSecond = view.findViewById(R.id.second);
		txtThird = view.findViewById(R.id.third);
		// A recycled row keeps the colours of an earlier row, but not its strike-through.
		txtSecond.setPaintFlags(txtSecond.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		txtThird.setPaintFlags(txtThird.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

		// get current item to be displayed
		HashMap<String, String> currentItem = (HashMap<String, String>) getItem(index);

		// get the TextView for item name and item description
		// sets the text for item name and item description from the current
		// item object
		txtFirst.setText(currentItem.get(Constants.FIRST_COLUMN));
		txtSecond.setText(currentItem.get(Constants.SECOND_COLUMN));
		txtThird.setText(currentItem.get(Constants.THIRD_COLUMN));

		// Every row map needs a FOURTH_COLUMN entry, or equals throws on null.
		if (currentItem.get(Constants.FOURTH_COLUMN).equals("!")) {
			// The header row uses dark text, and the other flags map to colours: "-" green, "."
			// orange, "" red.
			txtSecond.setTextColor(0xFF111111);
			txtThird.setTextColor(0xFF111111);

		} else if (currentItem.get(Constants.FOURTH_COLUMN).equals("X")) {

			txtSecond.setPaintFlags(txtSecond.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			txtThird.setPaintFlags(txtThird.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		} else if (currentItem.get(Constants.FOURTH_COLUMN).equals("-")) {
			txtSecond.setTextColor(0xFF11FF11);
			txtThird.setTextColor(0xFF11FF11);

		} else if (currentItem.get(Constants.FOURTH_COLUMN).equals(".")) {
			txtSecond.setTextColor(0xFFFF9933);
			txtThird.setTextColor(0xFFFF9933);

		} else {
			txtSecond.setTextColor(0xFFFF1111);
			txtThird.setTextColor(0xFFFF1111);
		}
		return view;
	}

}
