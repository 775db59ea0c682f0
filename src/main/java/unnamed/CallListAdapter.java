/*
 * Backs the recordings list with a replaceable list of CallItem objects. Each row shows the name,
 * the record's number, a date and a duration. The menu icon carries its CallItem as a tag, so one
 * shared listener can tell which recording was tapped. remove and getItemId both identify items by
 * record.id.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalix.callrecorder.R;

import java.util.ArrayList;

/**
 * Rows of recordings: name, number, date and duration, and a menu icon tagged with its CallItem.
 */
public class CallListAdapter extends BaseAdapter {
    private final Context context;
    private final View.OnClickListener menuListener;
    private ArrayList<CallItem> items = new ArrayList<>();

    public CallListAdapter(Context context, View.OnClickListener menuListener) {
        this.context = context;
        this.menuListener = menuListener;
    }

    public void setItems(ArrayList<CallItem> items) {
        // Keeps the caller's list rather than a copy, so later changes to that list show at the
        // next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    public void remove(long id) {
        // Removes only the first item whose id matches, and notifies even when nothing matched.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).record.id == id) {
                items.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CallItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the recording's start time rather than its position, so they stay the same
        // when other rows are removed.
        return items.get(position).record.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.call_item, parent, false);
        CallItem call = items.get(position);
        ((TextView) row.findViewById(R.id.tvName)).setText(call.name);
        ((TextView) row.findViewById(R.id.tvNumber)).setText(call.record.number);
        // Prefers the call-log date. Without a log entry it falls back to record.id, the start
        // time in milliseconds.
        long date = call.callLog != null ? call.callLog.date : call.record.id;
        ((TextView) row.findViewById(R.id.tvDate)).setText(RecorderUtils.formatDate(date, "dd MMM yyyy hh:mm a"));
        ((TextView) row.findViewById(R.id.tvDuration)).setText(call.callLog != null ? DateUtils.formatElapsedTime(call.callLog.duration) : "");
        View menu = row.findViewById(R.id.imgMenu);
        menu.setTag(call);
        menu.setOnClickListener(menuListener);
        return row;
    }
}
