/*
 * Immutable black-list entry. The contact lookup runs in the constructor, which is why
 * ContactLoaderThread builds these entries off the UI thread.
 */
package unnamed;

import android.content.Context;

/**
 * A number on the black list with the contact's name for it, else the number.
 */
public class CallRecord {
    public final String number;
    public final String name;

    public CallRecord(Context context, String number) {
        this.number = number;
        String contactName = RecorderUtils.getContactName(context, number);
        this.name = contactName != null ? contactName : number;
    }
}
