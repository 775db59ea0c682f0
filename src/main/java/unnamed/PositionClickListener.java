/*
 * Click handler for one popup menu cell: notifies the menu's listener with its stored row and
 * column, then refreshes the menu if that row's entry is not selected.
 */
package unnamed;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final ActionPopupMenu owner;
    final int row;
    final int column;

    PositionClickListener(ActionPopupMenu owner, int row, int column) {
        this.owner = owner;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        // A missing listener is skipped, but the refresh check below still runs.
        if(owner.listener != null){
            owner.listener.onItemAction(owner, row, column);
        }
        if(!owner.getEntry(row).isSelected()){
            owner.dirty = true;
            owner.refresh();
        }
    }
}
