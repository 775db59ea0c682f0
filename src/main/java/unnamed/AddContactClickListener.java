/*
 * When its view is clicked, launches the system contact picker over the contacts content URI. The
 * BlackListActivity it was built with receives the result.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.elvalix.callrecorder.BlackListActivity;

public class AddContactClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    public AddContactClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The pick comes back to BlackListActivity.onActivityResult as request 100.
        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        this.activity.startActivityForResult(pickContact, 100);
    }
}
