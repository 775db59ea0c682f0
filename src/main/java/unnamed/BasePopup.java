/*
 * Wraps a PopupWindow that is sized to its content, has a white background and is shown anchored
 * below a view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window that closes on a touch outside it.
 */
public class BasePopup {
    /**
     * Package-private so subclasses and listeners in this package can use the context and the
     * window.
     */
    final Context context;
    final PopupWindow window;

    public BasePopup(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
        // Focusable so the popup takes input. DismissOnTouchListener then sees each touch before
        // the content does.
        window.setFocusable(true);
        window.setTouchInterceptor(new DismissOnTouchListener(this));
    }

    void setContentView(View view) {
        window.setContentView(view);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
