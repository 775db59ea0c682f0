package unnamed;

class UploadProgressListener extends Throttle {
    final DropboxUploadTask task;

    UploadProgressListener(DropboxUploadTask task) {
        this.task = task;
    }

    @Override
    public long getInterval() {
        // Throttle interval of 50; update forwards only count, and total is ignored.
        return 50;
    }

    @Override
    public void update(long count, long total) {
        this.task.reportProgress(new Long[]{Long.valueOf(count)});
    }
}
