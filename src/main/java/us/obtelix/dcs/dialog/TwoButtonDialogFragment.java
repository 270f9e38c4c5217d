/*
 * Builds a non-cancelable alert dialog whose title, message, button count and action tag come from
 * the arguments bundle written by createNewInstance. A button press reports the action tag and the
 * button label, "Ok" or "Cancel", to the listener and then dismisses the dialog. The listener is
 * kept only in a field and not in the bundle. If the framework recreates the fragment, the field
 * starts as null, and presses then only dismiss.
 */
package us.obtelix.dcs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

public class TwoButtonDialogFragment extends DialogFragment {

    /**
     * These fields belong to each instance and are read from its arguments, so a newer dialog does
     * not change the values seen by one already showing.
     */
    String title, message, action;
    OnDialogInteractionListener onDialogInteractionListener;
    int btnCount;

    /**
     * Use this factory instead of the constructor, because onCreateDialog reads every value from
     * the arguments set here. Without arguments the title and message stay null and btnCount stays
     * 0.
     */
    public static TwoButtonDialogFragment createNewInstance(String strTitle, String strMsg, int btnCount, String strAction,
                                                            OnDialogInteractionListener dialogListener) {
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", strTitle);
        args.putString("message", strMsg);
        args.putInt("btnCount", btnCount);
        args.putString("action", strAction);
        dialog.setArguments(args);
        dialog.onDialogInteractionListener = dialogListener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            btnCount = args.getInt("btnCount");
            action = args.getString("action");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.FragmentDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and taps outside the dialog do not close it, so the buttons added by
        // setButtons are the only way out.
        setCancelable(false);
        setButtons(builder, btnCount);
        return builder.create();
    }

    /**
     * A count of 1 adds only Ok, and 2 adds Ok and Cancel. Any other value, such as 0 or 3, adds
     * no buttons. Each handler checks for a null listener before reporting, so a dialog without a
     * listener still dismisses.
     */
    public void setButtons(AlertDialog.Builder alert, int buttonCount) {
        if (buttonCount == 1) {
            alert.setPositiveButton("Ok", (dialog, which) -> {
                if (onDialogInteractionListener != null) onDialogInteractionListener.onDialogInteraction(action, "Ok");
                dismiss();
            });
        } else if (buttonCount == 2) {
            alert.setPositiveButton("Ok", (dialog, which) -> {
                if (onDialogInteractionListener != null) onDialogInteractionListener.onDialogInteraction(action, "Ok");
                dismiss();
            });
            alert.setNegativeButton("Cancel", (dialog, i) -> {
                if (onDialogInteractionListener != null) onDialogInteractionListener.onDialogInteraction(action, "Cancel");
                dismiss();
            });
        }
    }

    /**
     * action echoes the tag given to createNewInstance, so one listener can tell dialogs apart.
     * buttonClicked is the literal label "Ok" or "Cancel".
     */
    public interface OnDialogInteractionListener {
        void onDialogInteraction(String action, String buttonClicked);
    }
}
