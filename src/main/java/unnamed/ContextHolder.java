package unnamed;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Base of the holders that hand Gson the type of the upload queue.
 */
public class ContextHolder {
    /** The queue's type: a list of files. */
    public Type b() {
        return new TypeToken<ArrayList<File>>() {
        }.getType();
    }
}
