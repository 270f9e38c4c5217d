/*
 * Asks for a username and password and passes both trimmed values to a LoginDialogListener on OK.
 * The title, both hints and both button labels are read from an argument list. OK does not dismiss
 * the dialog, so closing it after a login attempt is left to the listener's side. Cancel
 * dismisses, and it is hidden when the title equals the login string. The listener lives only in
 * the field set by createNewInstance, not in the arguments.
 */
package us.obtelix.dcs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import us.obtelix.dcs.R;

public class LoginDialogFragment extends DialogFragment {

    LoginDialogListener loginDialogListener;

    private ArrayList<String> paramList;
    EditText et_input_data, et_pswd;
    TextView title_dialog;
    Button btn_dialog_ok, btn_dialog_cancel;

    /**
     * list needs at least five entries: title, username hint, password hint, cancel label and ok
     * label. It goes into the arguments and the listener onto this instance, so a later call
     * does not change a dialog already showing.
     */
    public static LoginDialogFragment createNewInstance(ArrayList<String> list, LoginDialogListener loginDialogListenerObj) {
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("params", list);
        loginDialogFragment.setArguments(args);
        loginDialogFragment.loginDialogListener = loginDialogListenerObj;
        return loginDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press can close the dialog, but onCreateView turns off closing by outside taps.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_dialog_fragment, container, false);
        et_input_data = view.findViewById(R.id.et_input_data);
        et_pswd = view.findViewById(R.id.et_password);
        title_dialog = view.findViewById(R.id.title_dialog);
        btn_dialog_ok = view.findViewById(R.id.yes_btn);
        btn_dialog_cancel = view.findViewById(R.id.cancel_btn);
        paramList = requireArguments().getStringArrayList("params");
        title_dialog.setText(paramList.get(0));
        // With the login title there is no cancel button. Back press is then the only way to close
        // the dialog from this class.
        if (paramList.get(0).equals(getString(R.string.login))) {
            btn_dialog_cancel.setVisibility(View.GONE);
        }
        et_input_data.setHint(paramList.get(1));
        et_pswd.setHint(paramList.get(2));
        btn_dialog_cancel.setText(paramList.get(3));
        btn_dialog_ok.setText(paramList.get(4));
        btn_dialog_ok.setOnClickListener(view1 -> {
            String username = et_input_data.getText().toString().trim();
            String password = et_pswd.getText().toString().trim();

            // If either field is empty after trimming, for example a password of "  ", the tap
            // does nothing and no message is shown. The listener may be called several times if
            // the user taps OK repeatedly.
            if (username.length() > 0 && password.length() > 0 && loginDialogListener != null) {
                loginDialogListener.performActionOnInputDialog(username, password);
            }
        });
        btn_dialog_cancel.setOnClickListener(view1 -> dismiss());
        // Outside taps no longer close the dialog, while back press still can because the fragment
        // stays cancelable.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    public interface LoginDialogListener {

        void performActionOnInputDialog(String userName, String password);

    }

}
