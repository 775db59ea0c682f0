package unnamed;

import com.elvalix.callrecorder.services.DropboxUploadService;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * The Gson type of the upload queue, a list of files, made from the DropboxUploadService.
 */
public class UploadServiceHolder extends TypeToken<ArrayList<File>> {
    final DropboxUploadService service;

    public UploadServiceHolder(DropboxUploadService service) {
        this.service = service;
    }
}
