/*
 * Shows a horizontal progress bar out of 100 that starts at 1, with title and message from
 * arguments. sendMessage and showProgress update the bar while it is shown. Unlike the spinner
 * variants it sets no timeout and stays cancelable by back press, though outside taps do not close
 * it.
 */
package us.obtelix.dcs.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

public class ProgressDialogTimerFragment extends DialogFragment {

    /**
     * Static and shared by all instances. The latest onCreate with arguments decides what the next
     * dialog shows.
     */
    static String title;
    static String message= "Waiting";

    private ProgressDialog dialog;

    public ProgressDialogTimerFragment() {
    }

    public static ProgressDialogTimerFragment newInstance(String title, String message) {
        Bundle args = new Bundle();
        ProgressDialogTimerFragment frag = new ProgressDialogTimerFragment();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            title = args.getString("title");
            message = args.getString("message");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new ProgressDialog(getActivity(), R.style.progressDialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Indeterminate is set true and then false, so the bar ends in determinate mode with a max
        // of 100.
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(1);
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setCanceledOnTouchOutside(false);
        return  dialog;
    }

    /**
     * Both updaters act on the dialog built in onCreateDialog, so they need that dialog to have
     * been created first.
     */
    public void sendMessage(String statusSyncLoad) {
        dialog.setMessage(statusSyncLoad);
    }

    public void dismissProgressDialog(){
        this.dismiss();
    }

    public void showProgress(int progressPublishDCS){
        dialog.setProgress(progressPublishDCS);
    }
}
