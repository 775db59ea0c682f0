package unnamed;

import com.elvalix.callrecorder.services.DropboxUploadService;

/**
 * A ContextHolder that keeps a reference to the DropboxUploadService.
 */
public class UploadServiceHolder extends ContextHolder {
    final DropboxUploadService service;

    public UploadServiceHolder(DropboxUploadService service) {
        this.service = service;
    }
}
