/*
 * Lets the user pick one entry from the astronomic_times string array and an offset on a seekbar,
 * then hands both to a TimePickerFragment.TimeSetListener. The caller first calls
 * setTimeSetListener with the listener, a type and a starting offset. Type and offset survive
 * recreation through the saved-instance bundle, but the listener is kept only in a field and is
 * not saved. On confirm, the selected text, the stored type, a clockType of 1 and the seekbar's
 * progress go to the listener in one call.
 */
package us.obtelix.dcs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;
import us.obtelix.dcs.util.TextThumbSeekBar;

public class AstronomicTimeDisplayFragment extends DialogFragment {


    private int type;
    /**
     * Nothing in this class assigns it again, so every confirmation reports clockType 1.
     */
    private  int clockType =1;
    private  int offset;


    private TimePickerFragment.TimeSetListener timeSetListener;

    /**
     * Call this before the dialog is confirmed; if no listener is set, the yes button only
     * dismisses the dialog.
     */
    public void setTimeSetListener(TimePickerFragment.TimeSetListener timeSetListener, int type, int offset) {
        this.timeSetListener = timeSetListener;
        this.type = type;
        this.offset=offset;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the bundle values replace anything set before onCreate. The second
        // argument keeps the current field when a key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            offset = savedInstanceState.getInt("offset", offset);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putInt("offset", offset);
    }




    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_astronomic_time,container,false);
        Spinner astronomic_spinner= view.findViewById(R.id.astronomic_time_spinner);

        ArrayAdapter<CharSequence> adapter =  ArrayAdapter.createFromResource(requireContext(), R.array.astronomic_times, R.layout.spinner_text_padding);
        adapter.setDropDownViewResource(R.layout.spinner_text_padding);

        astronomic_spinner.setAdapter(adapter);

        TextThumbSeekBar textThumbSeekBar = view.findViewById(R.id.time_offset_seekbar);
        // Offsets from 0 to 240 inclusive are shown as given. Anything else, such as -5 or 300,
        // starts the seekbar at 0.
        if(offset>=0&&offset<=240){
            textThumbSeekBar.setProgress(offset);
        }else{
            textThumbSeekBar.setProgress(0);
        }

        Button yes_btn=view.findViewById(R.id.yes_btn);

        textThumbSeekBar.minimumValue = -120;
        yes_btn.setOnClickListener(view1 -> {
            if (timeSetListener != null) {
                // The offset reported is the seekbar's progress at the moment of the tap. It
                // equals the offset given to setTimeSetListener only if the user left the bar
                // untouched.
                timeSetListener.listenTimeSet(astronomic_spinner.getSelectedItem().toString(),type, clockType,textThumbSeekBar.getProgress());
            }
            dismiss();
        });
        setCancelable(true);
        return view;
    }
}
