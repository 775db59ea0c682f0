package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elvalix.callrecorder.BlackListActivity;

/**
 * A tap on a black-list row asks for confirmation before removing that number. The Yes button gets
 * a RemoveNumberListener that carries the tapped record, and the No button gets one that carries
 * null.
 */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListActivity activity;

    public ContactItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CallRecord record = this.activity.contactAdapter.getItem(position);
        RecorderUtils.showCustomDialog(this.activity.getActivity(), "Are you sure?",
                record.number + " will be recorded again. Do you want to remove it from the list?", "Yes", "No",
                new RemoveNumberListener(this, record), new RemoveNumberListener(this, null), false);
    }
}
