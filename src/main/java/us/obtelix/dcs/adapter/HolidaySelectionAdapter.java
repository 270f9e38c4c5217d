/*
 * Shows holidays with a checkbox and lets the user select one at a time, tracked by
 * selectedPosition. A tap on the checkbox moves the selection to that row, sets that holiday's
 * isEnable to 1 and clears it on the previous one. It also reports the holiday to the fragment
 * listener and redraws every row so only the selected box is checked. A tap elsewhere on the row
 * only reports the holiday, without changing the selection or any flag.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.Holiday;
import us.obtelix.dcs.fragment.HolidaySelectionFragment;

/**
 * Adapter class used in holiday date selection fragment
 */
public class HolidaySelectionAdapter extends RecyclerView.Adapter<HolidaySelectionAdapter.ViewHolder> {

    private List<Holiday> holidayList;
    private HolidaySelectionFragment.OnHolidaySelectionFragmentListener holidaySelectionListener;
    /**
     * -1 means no row is selected; any other value indexes holidayList.
     */
    private int selectedPosition = -1;

    public HolidaySelectionAdapter(List<Holiday> list, HolidaySelectionFragment.OnHolidaySelectionFragmentListener listener) {
        this.holidayList = list;
        this.holidaySelectionListener = listener;
    }

    /**
     * selectedPosition is reset, so no row of the new list starts checked.
     */
    public void updateValue(List<Holiday> list) {
        holidayList.clear();
        holidayList = list;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. isEnable is set to 1 on the selected holiday and cleared on the
     * previously selected one.
     */
    public List<Holiday> getUpdatedValue() {
        return holidayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holiday_selection_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mItem = holidayList.get(holder.getAdapterPosition());
        holder.hdName.setText(holder.mItem.getHolidayName());
        holder.date.setText(holder.mItem.getHolidayDate());
        // The box state comes only from selectedPosition, not from the holiday's isEnable flag, so
        // a holiday that already has isEnable at 1 still shows unchecked until it is tapped.
        holder.cbDate.setChecked(selectedPosition == position);

        // Set listener to row
        holder.mView.setOnClickListener(v -> {
            // The listener receives a one-element list here, just as it does from a checkbox tap.
            List<Holiday> selectedHolidays = new ArrayList<>(1);
            selectedHolidays.add(holder.mItem);
            holidaySelectionListener.selectedHolidays(selectedHolidays);
        });
    }

    @Override
    public int getItemCount() {
        return holidayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {

        private TextView hdName;
        private TextView date;
        private CheckBox cbDate;
        private View mView;

        public Holiday mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            hdName = view.findViewById(R.id.tv_hd_name);
            cbDate = view.findViewById(R.id.cb_holiday);
            date = view.findViewById(R.id.tv_date);

            // Only the click listener is registered. The box's checked state is then redrawn from
            // selectedPosition when notifyDataSetChanged rebinds the rows.
            cbDate.setOnClickListener(this);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + date.getText() + "'";
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectedPosition = this.getAdapterPosition();
            holidayList.get(getAdapterPosition()).setIsEnable(1);
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            // Clearing the previous row's flag first means that moving the selection from row 2 to
            // row 5 leaves row 2 at 0 and row 5 at 1.
            if (selectedPosition >= 0) {
                holidayList.get(selectedPosition).setIsEnable(0);
            }
            selectedPosition = this.getAdapterPosition();

            Holiday updatedHoliday = holidayList.get(getAdapterPosition());
            updatedHoliday.setIsEnable(1);

            List<Holiday> selectedHolidays = new ArrayList<>(1);
            selectedHolidays.add(updatedHoliday);
            holidaySelectionListener.selectedHolidays(selectedHolidays);
            // Rebinds all rows so the old box unchecks and the new one checks, since binding reads
            // selectedPosition.
            notifyDataSetChanged();
        }
    }
}
