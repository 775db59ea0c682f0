/*
 * Closes the upload prompt and sends nothing to the upload service.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.UploadCancelActivity;

public class UploadDismissClickListener implements View.OnClickListener {
    final UploadCancelActivity activity;

    public UploadDismissClickListener(UploadCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
