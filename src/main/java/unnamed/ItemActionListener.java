/*
 * Callback given the popup menu together with the row and column of the tapped entry.
 */
package unnamed;

public interface ItemActionListener {
    void onItemAction(ActionPopupMenu menu, int row, int column);
}
