/*
 * Handler that starts the next Dropbox upload on each message it receives. If the service yields a
 * queue item and the SD card is mounted, a fresh DropboxUploadTask runs it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvalix.callrecorder.services.DropboxUploadService;

public class UploadHandler extends Handler {
    final DropboxUploadService service;

    public UploadHandler(DropboxUploadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // runUploadNext decides whether there is a file to upload; false only logs.
            if (DropboxUploadService.runUploadNext(this.service)) {
                if (RecorderUtils.isSdCardMounted()) {
                    // A new task is built each time because an AsyncTask instance can be executed
                    // only once.
                    this.service.uploadTask = new DropboxUploadTask(this.service);
                    // The empty String array reaches doInBackground, which casts it back to
                    // String[].
                    this.service.uploadTask.execute(new String[0]);
                } else {
                    Toast.makeText(this.service.getApplicationContext(), "SD card is not mounted", Toast.LENGTH_SHORT).show();
                }
            } else {
                Logger.log("", "Failed to get queue item");
            }
        } catch (Exception e) {
            RecorderUtils.logError(e);
        }
        // Reached even after a failure, since errors above are logged and swallowed.
        super.handleMessage(msg);
    }
}
