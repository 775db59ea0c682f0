/*
 * AsyncTask that uploads the service's current file into the Dropbox "/Call Recorder/" folder and
 * shows its progress in notification 1. onPreExecute posts the "n/total" count. doInBackground
 * runs the blocking upload while UploadProgressListener feeds byte counts to reportProgress.
 * onPostExecute then either stops the batch on an error, or marks the file done, drops it from the
 * queue and asks the service to dispatch the next. Queue, completed list and notification all live
 * in the service and are reached through its static accessors.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.elvalix.callrecorder.services.DropboxUploadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DropboxUploadTask extends AsyncTask{

    /**
     * Null unless a Dropbox error branch sets it; finishUpload uses it to tell a reported failure
     * from a file to count as done.
     */
    private String errorMessage;
    /**
     * Kept so onCancelled can abort the request that is in flight.
     */
    private DropboxAPI.UploadRequest uploader;
    /**
     * Highest percent already posted; the notification is rebuilt only when progress rises above
     * it.
     */
    int lastProgress = 0;
    /**
     * Set from the file length at the start of uploadFile and used as the divisor for the percent.
     */
    long totalBytes;

    final DropboxUploadService service;

    DropboxUploadTask(DropboxUploadService service) {
        this.service = service;
    }

    /**
     * Any exception, including one from fetching the current file, is logged and yields false with
     * errorMessage left as it was.
     */
    private boolean upload() {
        boolean uploaded = false;
        try {
            uploaded = this.uploadFile(DropboxUploadService.getCurrentFile(this.service));
        } catch (Exception e) {
            RecorderUtils.logError(e);
        }
        return uploaded;
    }

    /**
     * Returns true only when putFile gives a request and its upload() returns without throwing;
     * every error path ends at false. The remote path is the file's name under "/Call Recorder/".
     */
    private boolean uploadFile(File file) {
        FileInputStream inputStream = null;
        try {
            this.totalBytes = file.length();
            inputStream = new FileInputStream(file);
            String filePath = "/Call Recorder/" + file.getName();
            // The length is passed again so putFile knows how many bytes to read from the stream.
            this.uploader = this.service.dropboxHelper.api.putFile(filePath, inputStream, file.length(), new UploadProgressListener(this));
            if (this.uploader != null) {
                this.uploader.upload();
                return true;
            }
        } catch (DropboxUnlinkedException e) {
            this.errorMessage = "This app wasn't authenticated properly.";
        } catch (DropboxFileSizeException e) {
            this.errorMessage = "This file is too big to upload";
        } catch (DropboxPartialFileException e) {
            this.errorMessage = "Upload canceled";
        } catch (DropboxServerException e) {
            // the status code is checked but not acted on
            if (!(e.error == 401 || e.error == 403 || e.error == 404 || e.error != 507)) {
            }
            // userError is preferred, falling back to error when userError is null.
            this.errorMessage = e.body.userError;
            if (this.errorMessage == null) {
                this.errorMessage = e.body.error;
            }
        } catch (DropboxIOException e) {
            this.errorMessage = "Network error.  Try again.";
            e.printStackTrace();
        } catch (DropboxParseException e) {
            this.errorMessage = "Dropbox error.  Try again.";
            e.printStackTrace();
        } catch (DropboxException e) {
            this.errorMessage = "Unknown error.  Try again.";
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Marks the service as uploading before the blocking upload starts.
     */
    protected Boolean runUpload(String... params){
        DropboxUploadService.setUploading(this.service, true);
        return this.upload();
    }

    protected void finishUpload(Boolean result) {
        super.onPostExecute(result);
        try {
            // An upload that failed with an error is not counted as completed: the error is shown
            // and the batch ends, so a later sync sends the file again. A file that is gone is
            // dropped from the queue as before.
            if (!result && this.errorMessage != null) {
                Toast.makeText(this.service.getApplicationContext(), this.errorMessage, Toast.LENGTH_LONG).show();
                DropboxUploadService.requestCancel(this.service);
                return;
            }
            // Counts the file as done, removes each queue entry with the same file name, then
            // requests the next dispatch.
            DropboxUploadService.getCompletedUploads(this.service).add(DropboxUploadService.getCurrentFile(this.service).getName());
            for (int i = 0; i < DropboxUploadService.getQueue(this.service).size(); i++) {
                if (DropboxUploadService.getQueue(this.service).get(i).getName().equals(DropboxUploadService.getCurrentFile(this.service).getName())) {
                    DropboxUploadService.getQueue(this.service).remove(i);
                }
            }
            DropboxUploadService.requestDispatch(this.service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void reportProgress(Long... values) {
        try {
            // Example: 500 of 2000 bytes gives 500*100/2000 = 25, posted only if lastProgress is
            // below 25. Multiplying first keeps whole-percent precision in long arithmetic; a zero
            // totalBytes throws and is logged.
            int progress = (int) ((values[0] * 100) / this.totalBytes);
            if (progress > this.lastProgress) {
                DropboxUploadService.getNotificationBuilder(this.service).setProgress(100, progress, false);
                DropboxUploadService.getNotificationBuilder(this.service).setContentInfo(progress + " %");
                DropboxUploadService.getNotificationManager(this.service).notify(1, DropboxUploadService.getNotificationBuilder(this.service).build());
                this.lastProgress = progress;
            }
        } catch (Exception e) {
            RecorderUtils.logError(e);
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because UploadHandler passes a String array to execute.
        return this.runUpload((String[])params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            // If uploader is null or abort() throws, the error is printed and requestCancel below
            // still runs.
            this.uploader.abort();
        }
        catch (Exception e) {
            try {
                e.printStackTrace();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        try {
            DropboxUploadService.requestCancel(this.service);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // AsyncTask hands doInBackground's Boolean result here on the main thread.
        this.finishUpload((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        // Example: 2 completed and 5 queued names shows "3/5", the 1-based position of this file.
        DropboxUploadService.getNotificationBuilder(this.service).setContentText((DropboxUploadService.getCompletedUploads(this.service).size() + 1) + "/" + DropboxUploadService.getQueuedNames(this.service).size());
        DropboxUploadService.getNotificationBuilder(this.service).setProgress(100, 0, false);
        DropboxUploadService.getNotificationBuilder(this.service).setContentInfo("0 %");
        DropboxUploadService.getNotificationManager(this.service).notify(1, DropboxUploadService.getNotificationBuilder(this.service).build());
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Forwards the byte count to reportProgress.
        this.reportProgress((Long[])values);
    }
}
