/*
 * Same non-dismissable spinner as the short-timeout variant, but its timeout fires after 1000000
 * ms, about 16.7 minutes, and then shows a failure toast and dismisses. The Handler is kept in a
 * field so onDestroy can drop the pending task. dismissProgressDialog nulls the dialog so a task
 * that still runs finds nothing to do.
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

public class ProgressLongTimeDialogFragment extends DialogFragment {

    /**
     * Static, so every instance shares these values, and the latest onCreate with arguments sets
     * them.
     */
    static String title;
    static String message= "Waiting";

    private ProgressDialog dialog;
    private Handler h;

    public ProgressLongTimeDialogFragment() {
    }

    public static ProgressLongTimeDialogFragment newInstance(String title,String message) {
        Bundle args = new Bundle();
        ProgressLongTimeDialogFragment frag = new ProgressLongTimeDialogFragment();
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
        // Set on the dialog as well as on the fragment in onCreate, so neither back press nor
        // outside taps close it.
        dialog.setCancelable(false);

        h = new Handler();
        final int delay = 1000000; //milliseconds

        // Give up and report a failure if the dialog has not been dismissed in time
        h.postDelayed(new Runnable(){
            public void run(){

                if (dialog!=null){
                    Toast.makeText(dialog.getContext(),
                            "Failed to connect/load...", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }, delay);

        return  dialog;
    }


    @Override
    public void onDestroy() {
        if (h != null) {
            // Passing null removes every callback and message on this Handler, which in this class
            // is only the timeout task.
            h.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void dismissProgressDialog(){
        dialog = null;
        this.dismiss();
    }
}
