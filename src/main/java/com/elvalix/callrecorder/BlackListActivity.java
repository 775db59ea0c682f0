/*
 * Screen that lists blocked numbers and lets the user add one from the contacts. On create it
 * fills the layout, binds a BlockListAdapter to the list, shows a progress dialog and starts a
 * ContactLoaderThread with this activity. A chosen contact comes back through onActivityResult
 * under request code 100. Its first phone number is wrapped in a CallRecord, saved with
 * RecorderUtils.addToBlackList and appended to the adapter, so the list updates without a reload.
 */
package com.elvalix.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ContactLoaderThread;
import unnamed.AddContactClickListener;
import unnamed.ContactItemClickListener;
import unnamed.CallRecord;
import unnamed.BlockListAdapter;
import unnamed.Logger;
import unnamed.RecorderUtils;

public class BlackListActivity extends BaseActivity {

    public BlockListAdapter contactAdapter;
    ListView listView;
    /**
     * Both listeners are built at field initialisation with this activity and attached to their
     * views in initViews.
     */
    View.OnClickListener addContactClickListener = new AddContactClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tvTitleText);
        titleText.setText(R.string.black_list);

        contactAdapter = new BlockListAdapter(getActivity());
        listView = (ListView) findViewById(R.id.lvCallList);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(contactAdapter);

        ImageView imgAddContact = (ImageView) findViewById(R.id.imgAddContact);
        imgAddContact.setOnClickListener(addContactClickListener);

        // The dialog is shown before the thread starts, so it is already visible while the thread
        // runs.
        showProgressDialog("Please wait....");
        (new ContactLoaderThread(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK does anything; every other result is ignored.
        switch (requestCode) {
            case 100: {
                if (resultCode == Activity.RESULT_OK) {
                    Cursor cur = null;
                    Cursor pCur = null;
                    try {
                        Uri contactData = data.getData();
                        // The returned Uri addresses a single contact, so only its first row is
                        // read.
                        cur = getContentResolver().query(contactData, null, null, null, null);
                        cur.moveToFirst();
                        String contactId;
                        Logger.log("", "cur.getCount() : " + cur.getCount());
                        // The flag is read as a string and parsed. A value of 0 leads only to the
                        // No number found toast.
                        if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                            // Phone rows are filtered by contact id with no sort order. When a
                            // contact has several numbers, only the first row returned is added;
                            // when there are no rows, nothing happens.
                            pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            Logger.log("", "pCur.getCount() : " + pCur.getCount());
                            if (pCur.getCount() > 0) {
                                pCur.moveToFirst();
                                String number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                Logger.log("", "number : " + number);
                                // The record is saved with addToBlackList before it is shown in
                                // the adapter.
                                CallRecord record = new CallRecord(getActivity(), number);
                                RecorderUtils.addToBlackList(getActivity(), record);
                                contactAdapter.addItem(record);
                            }
                        } else {
                            Toast.makeText(getActivity(), "No number found", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Both cursors are closed whether the lookup succeeded or not.
                        if (cur != null) cur.close();
                        if (pCur != null) pCur.close();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.black_list);
        initViews();
        setupAdLayout(R.id.adLayout);
    }
}
