/*
 * BACnet menu screen that opens the details or settings screen, and greys both buttons out when
 * the controller reports BACnet as unsupported. Each resume sends the same command 13, sub-command
 * 0 request used by the details screen. getDataFromActivity receives the reply and toggles the
 * buttons and a notice. Button text colours are saved in onCreateView, so a later supported reply
 * can restore them after a greyed state.
 */
package us.obtelix.dcs.fragment;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;

public class BacNetFragment extends Fragment {

    Button btn_bacnet_details,btn_bacnet_setting;
    TextView bacnetNotSupport;
    /**
     * These are the original text colours, captured before any reply can change them.
     */
    private ColorStateList settingTextColors, detailsTextColors;

    public BacNetFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bac_net, container, false);
        btn_bacnet_details = view.findViewById(R.id.btn_bacnet_details);
        btn_bacnet_setting = view.findViewById(R.id.btn_bacnet_setting);
        bacnetNotSupport = view.findViewById(R.id.tv_bacnet);
        settingTextColors = btn_bacnet_setting.getTextColors();
        detailsTextColors = btn_bacnet_details.getTextColors();
        // Each tap builds a new child screen rather than reusing one.
        btn_bacnet_details.setOnClickListener(view2 -> loadFragment(new BacNetDetailsFragment()));
        btn_bacnet_setting.setOnClickListener(view1 -> loadFragment(new BacNetSettingsFragment()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendRequestCommand();
    }

    private void loadFragment(Fragment fragment)
    {
        // Swaps the screen into R.id.fl_replace and adds it to the back stack, so Back returns
        // here. This is skipped when no fragment manager is available.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.fl_replace, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.bacnet_setting));
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    /**
     * Byte 3 is 2, the count of bytes after it. A missing UART link shows a connect prompt, and
     * any exception is swallowed.
     */
    private void sendRequestCommand() {
        try {
            byte[] buffer= {35,36,0,2,13,0x00};
            if(MainActivity.mUARTInterface != null)
            {
                MainActivity.mUARTInterface.send(buffer);
            }
            else
            {
                Toast.makeText(getActivity(),getString(R.string.please_connect),Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){}
    }

    public void getDataFromActivity(final int[] uiCallbackBuffer) {
        try {
            if (uiCallbackBuffer[4] == 13) {
                // A value of 2 at index 5 means unsupported, and any other value for command 13
                // re-enables the buttons. Replies with another command byte change nothing.
                if(uiCallbackBuffer[5] == 2) {
                    // setClickable(false) blocks taps while the buttons stay visible, and the
                    // white50 colour marks them as inactive.
                    btn_bacnet_setting.setClickable(false);
                    btn_bacnet_details.setClickable(false);
                    // The two-argument getColor exists from API 23; older versions use the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        btn_bacnet_setting.setTextColor(getActivity().getResources().getColor(R.color.white50, null));
                        btn_bacnet_details.setTextColor(getActivity().getResources().getColor(R.color.white50, null));
                    } else {
                        btn_bacnet_setting.setTextColor(getResources().getColor(R.color.white50));
                        btn_bacnet_details.setTextColor(getResources().getColor(R.color.white50));
                    }
                    bacnetNotSupport.setVisibility(View.VISIBLE);
                }
                else
                {
                    bacnetNotSupport.setVisibility(View.GONE);
                    btn_bacnet_setting.setClickable(true);
                    btn_bacnet_details.setClickable(true);
                    // Restores the colours saved in onCreateView, undoing any earlier greying.
                    btn_bacnet_setting.setTextColor(settingTextColors);
                    btn_bacnet_details.setTextColor(detailsTextColors);
                }
            }
        } catch (Exception e) {}
    }
}
