/*
 * Builds a popup from a list of ListEntry objects, one TextView per entry. Each view gets a
 * PositionClickListener that carries its row and this menu's column. show rebuilds the views
 * before it displays them. refresh can also be called while the menu is open, and when the dirty
 * flag is set it dismisses the window after rebuilding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalix.callrecorder.R;

import java.util.ArrayList;

/**
 * A popup list of entries. A tap on an entry calls the listener with its row and the menu's
 * column; a tap on an unselected entry then closes the menu.
 */
public class ActionPopupMenu extends BasePopup {
    private final ArrayList<ListEntry> entries = new ArrayList<>();
    private final LinearLayout container;
    private final int column;
    /**
     * Package-private so PositionClickListener can reach it.
     */
    ItemActionListener listener;
    /**
     * Set from outside so the next refresh closes the menu; refresh clears it before dismissing.
     */
    boolean dirty;

    public ActionPopupMenu(Context context, int column) {
        super(context);
        this.column = column;
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        setContentView(container);
    }

    public void clearItems() {
        entries.clear();
    }

    public void addItem(ListEntry entry) {
        entries.add(entry);
    }

    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a row outside the range from 0 to the entry count minus
     * one.
     */
    public ListEntry getEntry(int row) {
        return entries.get(row);
    }

    @Override
    public void show(View anchor) {
        refresh();
        super.show(anchor);
    }

    /**
     * Rebuilds the entries' views; when a tap has marked the menu dirty, the menu closes.
     */
    public void refresh() {
        // Old rows are dropped before new ones are added, so changes made with clearItems or
        // addItem appear only after a refresh.
        container.removeAllViews();
        for (int row = 0; row < entries.size(); row++) {
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_item, container, false);
            view.setText(entries.get(row).getTitle());
            view.setCompoundDrawablesWithIntrinsicBounds(entries.get(row).getIcon(), null, null, null);
            view.setOnClickListener(new PositionClickListener(this, row, column));
            container.addView(view);
        }
        if (dirty) {
            dirty = false;
            window.dismiss();
        }
    }
}
