/*
 * Shows an indeterminate spinner that the user cannot dismiss, with title and message from
 * arguments. If the owner has not called dismissProgressDialog within 3000 ms, a delayed task
 * shows an error toast and dismisses the dialog itself. dismissProgressDialog clears the dialog
 * reference first, so that task then does nothing.
 */
package us.obtelix.dcs.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Static, so shared by every instance. Each onCreate with arguments overwrites the values that
     * the next dialog built will show.
     */
    static String title;
    static String message= "Waiting";

    private ProgressDialog dialog;

    public ProgressDialogFragment() {
    }

    public static ProgressDialogFragment newInstance(String title,String message) {
        Bundle args = new Bundle();
        ProgressDialogFragment frag = new ProgressDialogFragment();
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
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new ProgressDialog(getActivity(), R.style.progressDialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);

        // The no-argument Handler binds to the calling thread's looper, the main thread during
        // onCreateDialog, so run() executes on the UI thread.
        final Handler h = new Handler();
        final int delay = 3000; //milliseconds

        // Give up and report an error if the dialog has not been dismissed in time
        h.postDelayed(new Runnable(){
            public void run(){

                if (dialog!=null){
                    Toast.makeText(dialog.getContext(),
                            "Error try again...", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }, delay);

        return  dialog;
    }

    public void dismissProgressDialog(){
        // Nulling the reference first is what makes the pending timeout skip its toast and
        // dismiss.
        dialog = null;
        this.dismiss();
    }
}
