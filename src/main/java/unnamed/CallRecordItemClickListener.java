/*
 * Item click handler for the main call list that serializes the tapped CallItem to JSON with Gson
 * and opens CallDetailActivity with it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

import com.elvalix.callrecorder.CallDetailActivity;
import com.elvalix.callrecorder.MainActivity;

public class CallRecordItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    public CallRecordItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent recordInfoIntent = new Intent(this.activity.getActivity(), CallDetailActivity.class);
        // The item is fetched from the adapter by list position, not by id, and serialized as
        // CallItem.class under the "call_details" extra.
        recordInfoIntent.putExtra("call_details", new Gson().toJson(this.activity.callListAdapter.getItem(position), CallItem.class));
        this.activity.startActivity(recordInfoIntent);
    }
}
