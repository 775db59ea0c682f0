/*
 * Menu entry holding a title, icon and numeric type, plus a selected flag; all of these are
 * read-only from outside.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ListEntry {
    private String title;
    private Drawable icon;
    private int type = -1;

    private boolean selected;

    /**
     * The no-argument form gives type -1 with no title or icon.
     */
    public ListEntry(){
        this(-1, null, null);
    }
    public ListEntry(int type, String title, Drawable icon){
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
