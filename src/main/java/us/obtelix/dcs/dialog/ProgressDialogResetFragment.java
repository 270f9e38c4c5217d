package us.obtelix.dcs.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

/**
 * Non-cancellable spinner with the same API as ProgressDialogFragment but no timeout: it stays up
 * until dismissProgressDialog runs, for replies that take long (DALI reset, energy load,
 * calibration, the configuration upload).
 */
public class ProgressDialogResetFragment extends DialogFragment {

    public ProgressDialogResetFragment() {
    }

    public static ProgressDialogResetFragment newInstance(String title, String message) {
        Bundle args = new Bundle();
        ProgressDialogResetFragment frag = new ProgressDialogResetFragment();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.progressDialog);
        dialog.setTitle(requireArguments().getString("title"));
        dialog.setMessage(requireArguments().getString("message"));
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void dismissProgressDialog() {
        this.dismiss();
    }
}
