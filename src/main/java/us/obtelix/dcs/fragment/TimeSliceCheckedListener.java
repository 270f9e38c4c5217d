/*
 * Adapts Android's checkbox change callback to TimeSliceFragment.onOsCheckedChanged, binding one
 * row's inner and outer relative layouts, details layout and checkbox at construction so that
 * every change hands the fragment those views together with the reporting button and its new
 * state.
 */
package us.obtelix.dcs.fragment;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Forwards each checkbox change to TimeSliceFragment.onOsCheckedChanged together with the
 * layouts captured at construction, so each listener instance acts on its own row's views and
 * checkbox.
 */
public final class TimeSliceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Target for every change; the four view fields below are fixed per instance, so one listener
     * serves exactly one row.
     */
    private final TimeSliceFragment fragment;
    private final RelativeLayout innerRelativeLayout;
    private final RelativeLayout outerRelativeLayout;
    private final LinearLayout layTimeSliceDetails;
    private final CheckBox checkBox;

    public TimeSliceCheckedListener(
            TimeSliceFragment fragment,
            RelativeLayout innerRelativeLayout,
            RelativeLayout outerRelativeLayout,
            LinearLayout layTimeSliceDetails,
            CheckBox checkBox) {

        this.fragment = fragment;
        this.innerRelativeLayout = innerRelativeLayout;
        this.outerRelativeLayout = outerRelativeLayout;
        this.layTimeSliceDetails = layTimeSliceDetails;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The captured views come first, then the button the framework reports and its new state;
        // no handling happens here, all of it is left to the fragment.
        fragment.onOsCheckedChanged(innerRelativeLayout, outerRelativeLayout, layTimeSliceDetails,
                checkBox, buttonView, isChecked);
    }
}
