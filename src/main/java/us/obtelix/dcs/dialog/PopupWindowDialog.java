package us.obtelix.dcs.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import us.obtelix.dcs.R;

public class PopupWindowDialog {


    /**
     * Shows string in a popup below anchorView. No reference is kept, so it closes only through
     * outside touches or Back.
     */
    public void displayPopupWindow(View anchorView, Activity activity, final String string) {
        final PopupWindow popup = new PopupWindow(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.popup_row, null);

        TextView tv_msg = layout.findViewById(R.id.tv_msg);
        tv_msg.setText(string);
        popup.setContentView(layout);
        // Closes the popup window when touched outside of it
        popup.setOutsideTouchable(true);
        // Focusable so that Back and outside touches reach the popup and dismiss it.
        popup.setFocusable(true);
        // Show anchored to the given view
        popup.showAsDropDown(anchorView);
    }
}
