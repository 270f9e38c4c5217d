/*
 * Collects one line of text, with the title and hint taken from the fragment's arguments. OK
 * passes the trimmed text to an InputDialogListener and closes. Cancel closes after notifying the
 * listener only when it also implements CancelableInputDialogListener. Build it with
 * createNewInstance. The listener is held only as a field and not in the bundle, so after the
 * system recreates the fragment it is null and OK just dismisses.
 */
package us.obtelix.dcs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

/**
 * Text input dialog whose title and hint sit in its arguments and whose listener is set on each
 * instance, so a newer dialog does not change the values seen by one already showing.
 */
public class InputDialogFragment extends DialogFragment {

    InputDialogListener inputDialogListener;

    private String title, message;
    private EditText et_input_data;
    private TextView title_dialog;
    private Button btn_dialog_ok, btn_dialog_cancel;

    public static InputDialogFragment createNewInstance(String title, String message, InputDialogListener inputDialogListenerObj) {
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        inputDialogFragment.setArguments(args);
        inputDialogFragment.inputDialogListener = inputDialogListenerObj;
        return inputDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_two_btns, container, false);
        title = requireArguments().getString("title");
        message = requireArguments().getString("message");
        et_input_data = view.findViewById(R.id.et_input_data);
        title_dialog = view.findViewById(R.id.title_dialog);
        btn_dialog_ok = view.findViewById(R.id.yes_btn);
        btn_dialog_cancel = view.findViewById(R.id.cancel_btn);

        // The change-password title hides Cancel. Together with setCancelable(false) below, that
        // dialog can close only through OK with non-empty text.
        if (title.equals(getString(R.string.change_password))) {
            btn_dialog_cancel.setVisibility(View.GONE);
        }
        title_dialog.setText(title);
        et_input_data.setHint(message);
        btn_dialog_ok.setOnClickListener(view1 -> {
            // Whitespace-only input counts as empty: "  " trims to length 0, which keeps the
            // dialog open and shows a toast.
            if (et_input_data.getText().toString().trim().length() > 0) {
                if (inputDialogListener != null) inputDialogListener.performActionOnInputDialog(et_input_data.getText().toString().trim());
                dismiss();
            } else {
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
            }
        });
        btn_dialog_cancel.setOnClickListener(view1 -> {
            if(inputDialogListener instanceof CancelableInputDialogListener){
                ((CancelableInputDialogListener) inputDialogListener).onCanceled();
            }
            dismiss();
        });
        // Back press and outside taps do not close the dialog; only the buttons do.
        setCancelable(false);
        return view;
    }


    public interface InputDialogListener {

        void performActionOnInputDialog(String string);

    }

    public interface CancelableInputDialogListener extends InputDialogListener{
        void onCanceled();
    }

}
