/*
 * Cancel button of the upload prompt: sends DropboxUploadService a start intent carrying a
 * "cancel" extra, then closes the prompt.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elvalix.callrecorder.UploadCancelActivity;
import com.elvalix.callrecorder.services.DropboxUploadService;

public class UploadCancelClickListener implements View.OnClickListener {
    final UploadCancelActivity activity;

    public UploadCancelClickListener(UploadCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), DropboxUploadService.class);
        intent.putExtra("cancel", "cancel");
        this.activity.startService(intent);
        // The prompt closes right after the request is sent, without waiting for the service to
        // act on it.
        this.activity.finish();
    }
}
