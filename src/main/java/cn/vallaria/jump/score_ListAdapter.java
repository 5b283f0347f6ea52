/*
 * Binds a list of ScoreRecords to a list view, with one score_listitem row per record showing its
 * name, score, floor and level. The adapter keeps the list it is given, not a copy, and reads it
 * on every call.
 */
package cn.vallaria.jump;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belriren.jump.R;

import java.util.List;

/**
 * One score_listitem row per record of the list it is given.
 */
public class score_ListAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<ScoreRecord> mRecords;

	public score_ListAdapter(Context context, List<ScoreRecord> records) {
		mContext = context;
		mRecords = records;
	}

	public int getCount() {
		return mRecords.size();
	}

	public Object getItem(int position) {
		return mRecords.get(position);
	}

	/**
	 * The id is just the position, so a row's id changes when records before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when the list view hands one back, and inflates a row only when it is
	 * null. Passing attachToRoot false leaves adding the row to the list view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.score_listitem, parent, false);
		ScoreRecord record = mRecords.get(position);
		((TextView) row.findViewById(R.id.listitem_name)).setText(record.name);
		((TextView) row.findViewById(R.id.listitem_score)).setText(String.valueOf(record.score));
		((TextView) row.findViewById(R.id.listitem_floor)).setText(String.valueOf(record.floor));
		((TextView) row.findViewById(R.id.listitem_achievement)).setText("level " + record.level);
		return row;
	}
}
