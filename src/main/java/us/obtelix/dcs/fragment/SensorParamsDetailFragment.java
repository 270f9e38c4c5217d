/*
 * Shows and edits the parameters of the one sensor passed in through the argument bundle, using
 * MainActivity.mUARTInterface for frames. loadData builds a fixed set of rows for the sensor's
 * type (occupancy 1, photocell 2, switch 3), saves them through the sensorAttributes DAO and makes
 * them the adapter's list. Each edit is stored as a single row and then sent as a parameter frame.
 * For occupancy sensors, a read request goes out when the view is created, and getDataFromActivity
 * rebuilds the rows from the reply and hands them to the adapter. onCreate must set
 * sensorAttributes before onCreateView uses it, and the adapter must exist before a read reply
 * arrives.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SensorParamsDetailAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.SensorAttributes;

public class SensorParamsDetailFragment extends Fragment {

	private static final String SENSOR_ATTRIBUTE = "SENSOR-ATTR";

	/**
	 * The sensor chosen on the list screen; its type, id and instance head every frame and every
	 * row.
	 */
	private SensorAttributes sensorAttributes;
	/**
	 * loadData replaces this with a new list each time, so the adapter must be handed the new one.
	 */
	private List<SensorAttributes> sensorList = new ArrayList<>();
	/**
	 * Shown while waiting for a reply and dismissed by getDataFromActivity.
	 */
	private ProgressDialogFragment progressDialogFragment;
	/**
	 * Kept so a read reply can refresh the displayed rows.
	 */
	private SensorParamsDetailAdapter sensorParamsDetailAdapter;

	public static SensorParamsDetailFragment newInstance(SensorAttributes sensorAttributes) {
		SensorParamsDetailFragment fragment = new SensorParamsDetailFragment();
		Bundle args = new Bundle();
		// SensorAttributes must be Serializable to go in the bundle, and onCreate reads it back
		// under the same key.
		args.putSerializable(SENSOR_ATTRIBUTE, sensorAttributes);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			sensorAttributes = (SensorAttributes) getArguments().getSerializable(SENSOR_ATTRIBUTE);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sensor_params_detail, container, false);
		loadData();
		RecyclerView rvSensorList = view.findViewById(R.id.rv_sensors_list_params);
		rvSensorList.setLayoutManager(new LinearLayoutManager(view.getContext()));
		rvSensorList.setHasFixedSize(true);
		// The lambda's sensorAttributes is the edited row, not the field; the row is saved before
		// the frame is sent.
		sensorParamsDetailAdapter = new SensorParamsDetailAdapter(sensorList, (paramId, sensorAttributes) -> {
			RoomControllerDatabase.getDatabaseInstance(getActivity()).sensorAttributesDao().insertSingle(sensorAttributes);
			sendSensorParamCommand(paramId, sensorAttributes);
		});
		// Only occupancy sensors ask for their current values; the other types keep the values
		// from loadData.
		if (sensorAttributes.getType() == 1) {
			sendLoadDataCommand();
		}
		rvSensorList.setAdapter(sensorParamsDetailAdapter);
		return view;
	}

	/**
	 * Occupancy values used until a reply arrives: dead 2, hold 90, report 20, filter 3, scheme 2.
	 */
	private void loadData() {

		int osDeadTime = 2;
		int osHoldTime = 90;
		int osReportTime = 20;
		int osEventFilter = 3;
		int osEventScheme = 2;

		loadData(osDeadTime, osHoldTime, osReportTime, osEventFilter, osEventScheme);
	}

	/**
	 * The five arguments feed only the occupancy case; photocell and switch rows always use their
	 * own fixed values. Every row copies type, id, instance and name from the field, and the last
	 * constructor number is 1 for timed rows, 2 for Event Filter and 3 for Event Scheme. A type
	 * outside 1 to 3 leaves sensorList unchanged and writes nothing.
	 */
	private void loadData(int osDeadTime, int osHoldTime, int osReportTime, int osEventFilter, int osEventScheme) {
		RoomControllerDatabase roomDB = RoomControllerDatabase.getDatabaseInstance(getActivity());
		int type = sensorAttributes.getType();
		switch (type) {
			//Occupancy Sensor
			case 1:
				sensorList = new ArrayList<>(5);
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Dead Time(ms)", osDeadTime, 0, 0, 255, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Hold Time(s)", osHoldTime, 0, 1, 255, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Report Time(s)", osReportTime, 0, 1, 255, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Event Filter", osEventFilter, 0, 0, 0, 2));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Event Scheme", osEventScheme, 0, 0, 0, 3));
				// The rows are written on every call, including when a read reply rebuilds them.
				roomDB.sensorAttributesDao().insert(sensorList);
				break;
			//Photocell Sensor
			case 2:
				sensorList = new ArrayList<>(4);
				int psDeadTime = 2;
				int psReportTime = 90;
				int psEventFilter = 1;
				int psEventScheme = 2;
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Dead Time(ms)", psDeadTime, 0, 0, 255, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Report Time(s)", psReportTime, 0, 1, 255, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Event Filter", psEventFilter, 0, 1, 255, 2));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Event Scheme", psEventScheme, 0, 0, 0, 3));
				roomDB.sensorAttributesDao().insert(sensorList);
				break;
			//Switch Sensor
			case 3:
				sensorList = new ArrayList<>(6);
				int swShortTime = 25;
				int swDoubleTime = 0;
				int swRepeatTime = 8;
				int swStuckTime = 20;
				int swEventFilter = 255;
				int swEventScheme = 2;
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Short Time(ms)", swShortTime, 0, 25, 255, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Double Time(ms)", swDoubleTime, 0, 0, 100, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Repeat Time(ms)", swRepeatTime, 0, 5, 100, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Stuck Time(s)", swStuckTime, 0, 5, 255, 1));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Event Filter", swEventFilter, 0, 0, 0, 2));
				sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(), sensorAttributes.getSensorName(), "Event Scheme", swEventScheme, 0, 0, 0, 3));
				roomDB.sensorAttributesDao().insert(sensorList);
				break;
		}
	}

	/**
	 * Sends a 9-byte read request: fixed header, length 9 − 4 = 5, command 20, the sensor's type,
	 * id and instance, then request code 7, which getDataFromActivity matches in element 8 of the
	 * reply.
	 */
	private void sendLoadDataCommand() {
		try {
			byte dataLengthWithPayload = (byte) 9;
			int dataLength = dataLengthWithPayload - 4;
			byte[] data = new byte[dataLengthWithPayload];
			data[0] = (byte) 35;
			data[1] = (byte) 36;
			data[2] = (byte) 0;
			data[3] = (byte) dataLength;
			data[4] = (byte) 20;
			data[5] = (byte) sensorAttributes.getType();
			data[6] = (byte) sensorAttributes.getSensorId();
			data[7] = (byte) sensorAttributes.getInstanceNumber();
			data[8] = 0x07;
			// The dialog is created before sending, so it exists when the reply comes; with no
			// link a load-failed toast is shown instead.
			if (MainActivity.mUARTInterface != null) {
				if (getFragmentManager() != null) {
					progressDialogFragment = ProgressDialogFragment.newInstance("ASTRO_SETTING", getString(R.string.loading_data));
					progressDialogFragment.show(getFragmentManager(), "Astro_Progress_click");
				}
				MainActivity.mUARTInterface.send(data);
			} else {
				Toast.makeText(getActivity(), getString(R.string.load_sensor_data_failed), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Frames a 12-byte write with length 12 − 4 = 8, and bytes 10 and 11 stay 0 from array
	 * initialisation. Bytes 5 to 7 come from the fragment's sensor and byte 9 from the edited row.
	 * The value keeps only its low 8 bits, so 255 is stored as byte -1, which is 0xFF on the wire.
	 */
	private void sendSensorParamCommand(int paramId, SensorAttributes sensorAttributes) {
		try {
			byte dataLengthWithPayload = (byte) 12;
			int dataLength = dataLengthWithPayload - 4;
			byte[] data = new byte[dataLengthWithPayload];
			data[0] = (byte) 35;
			data[1] = (byte) 36;
			data[2] = (byte) 0;
			data[3] = (byte) dataLength;
			data[4] = (byte) 20;
			// The "this." prefix picks the field over the parameter of the same name.
			data[5] = (byte) this.sensorAttributes.getType();
			data[6] = (byte) this.sensorAttributes.getSensorId();
			data[7] = (byte) this.sensorAttributes.getInstanceNumber();
			data[8] = (byte) paramId;
			data[9] = (byte) sensorAttributes.getParamValue();

			if (MainActivity.mUARTInterface != null) {
				if (getFragmentManager() != null) {
					progressDialogFragment = ProgressDialogFragment.newInstance("ASTRO_SETTING", getString(R.string.sending_data));
					progressDialogFragment.show(getFragmentManager(), "Astro_Progress_click");
				}
				MainActivity.mUARTInterface.send(data);
			} else {
				Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Handles replies whose element 4 is 20, and the length check keeps element 8 readable.
	 * Element 8 equal to 1 means a write succeeded, 7 carries read values, and anything else is a
	 * failure.
	 */
	public void getDataFromActivity(int[] buffers) {
		try {
			if (buffers.length > 8 && buffers[4] == 20) {
				if (progressDialogFragment != null) {
					progressDialogFragment.dismissProgressDialog();
				}
				if (buffers[8] == 1) {
					Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
				} else if (buffers[8] == 7) {
					// A 7 reply needs at least 14 elements, because elements 9 to 13 become dead,
					// hold, report, filter and scheme; for example, elements 8 to 13 of 7, 3, 60,
					// 20, 3, 2 give Hold Time 60. sensorList is passed because loadData replaced
					// the list the adapter held.
					loadData(buffers[9], buffers[10], buffers[11], buffers[12], buffers[13]);
					sensorParamsDetailAdapter.updateData(sensorList);
				} else {
					Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the title and, if the host has a support action bar, the Up affordance.
		if (getActivity() != null) {
			getActivity().setTitle(getString(R.string.sensor_setting));
			ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Callback that pairs a parameter id with the row it applies to.
	 */
	public interface OnSendListenerSensorParam {
		void sendData(int paramId, SensorAttributes sensorAttributes);
	}
}
