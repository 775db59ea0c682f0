package unnamed;

import com.dropbox.client2.ProgressListener;

class UploadProgressListener extends ProgressListener {
    final DropboxUploadTask task;

    UploadProgressListener(DropboxUploadTask task) {
        this.task = task;
    }

    @Override
    public long progressInterval() {
        // Progress interval of 50; onProgress forwards only count, and total is ignored.
        return 50;
    }

    @Override
    public void onProgress(long count, long total) {
        this.task.reportProgress(count);
    }
}
