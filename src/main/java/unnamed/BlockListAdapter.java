/*
 * Backs the black-list ListView with CallRecord items. Items are added one at a time and removed
 * through remove. Every change calls notifyDataSetChanged, so the list redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalix.callrecorder.R;

import java.util.ArrayList;

/**
 * Rows of the black list: the contact's name and the number.
 */
public class BlockListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CallRecord> items = new ArrayList<>();

    public BlockListAdapter(Context context) {
        this.context = context;
    }

    public void addItem(CallRecord record) {
        items.add(record);
        notifyDataSetChanged();
    }

    public void remove(CallRecord record) {
        // Removal matches by equals, which CallRecord does not override, so only the very same
        // instance is removed.
        items.remove(record);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CallRecord getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever an earlier row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and refills both text fields every time.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.black_list_item, parent, false);
        ((TextView) row.findViewById(R.id.tvName)).setText(items.get(position).name);
        ((TextView) row.findViewById(R.id.tvNumber)).setText(items.get(position).number);
        return row;
    }
}
