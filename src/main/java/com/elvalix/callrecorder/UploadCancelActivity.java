/*
 * Shows a two-button screen that is reached from the upload notification.
 * UploadCancelClickListener on the cancel button and UploadDismissClickListener on the dismiss
 * button both hold this activity.
 */
package com.elvalix.callrecorder;

import android.os.Bundle;

import unnamed.UploadCancelClickListener;
import unnamed.UploadDismissClickListener;

/**
 * Opened from the upload notification: cancels the upload batch, or only closes.
 */
public class UploadCancelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_cancel);
        findViewById(R.id.btnCancelUpload).setOnClickListener(new UploadCancelClickListener(this));
        findViewById(R.id.btnDismiss).setOnClickListener(new UploadDismissClickListener(this));
    }
}
