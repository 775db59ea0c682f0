/*
 * Plain data holder that links a recording file to its contact name, its optional call-log entry
 * and its record. CallListAdapter reads these fields to draw rows and uses record.id as the item
 * id.
 */
package unnamed;

import java.io.File;

/**
 * One recording: the contact's name (or the number), its file, the matching call-log entry
 * (null when none matches) and the record whose id tells the recordings apart.
 */
public class CallItem {
    public String name;
    public File file;
    public CallLogEntry callLog;
    public Record record;

    public static class CallLogEntry {
        public String number;
        public long date;
        /** In seconds. */
        public long duration;
    }

    public static class Record {
        /** The recording's start in milliseconds. */
        public long id;
        public String number;
    }
}
