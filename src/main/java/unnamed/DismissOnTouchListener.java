/*
 * Closes the popup's window when a touch lands outside it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final BasePopup popup;

    DismissOnTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.window.dismiss();
            // True is returned only for outside touches, so every other event keeps its normal
            // handling.
            return true;
        }
        return false;
    }
}
