/*
 * Lists the occupancy sensors, photocells and switches that the database returns for the current
 * room controller (MainActivity.RC_ID), and opens a detail screen for the tapped row.
 * loadDataFromDb fills the shared sensorList before the adapter is built on that same list, giving
 * rows type 1, 2 and 3. Occupancy sensors that share a CID first get display names that tell them
 * apart. A UART parameter frame can also be built here. For replies whose element 4 is 20,
 * getDataFromActivity closes the progress dialog and toasts the result.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SensorListParamsAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.entity.SensorAttributes;

public class SensorListParamsFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * The adapter holds this list by reference, so it is cleared and refilled and never replaced.
	 */
	private List<SensorAttributes> sensorList = new ArrayList<>();
	/**
	 * Kept so the reply handler can dismiss the dialog.
	 */
	private ProgressDialogFragment progressDialogFragment;

	public SensorListParamsFragment() {
	}

	public static SensorListParamsFragment newInstance(String param1, String param2) {
		SensorListParamsFragment fragment = new SensorListParamsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sensor_params_list, container, false);
		// Must run before the adapter is created, so the list the adapter receives is already
		// filled.
		loadDataFromDb();
		RecyclerView rvSensorList = view.findViewById(R.id.rv_sensors_list_params);
		rvSensorList.setLayoutManager(new LinearLayoutManager(view.getContext()));
		rvSensorList.setHasFixedSize(true);
		// A tap replaces this screen with the detail fragment for that row.
		SensorListParamsAdapter rvAdapter = new SensorListParamsAdapter(sensorList, (action, sensorAttributes) -> loadFragment(SensorParamsDetailFragment.newInstance(sensorAttributes)));
		rvSensorList.setAdapter(rvAdapter);
		return view;
	}

	private void loadDataFromDb() {
		sensorList.clear();
		RoomControllerDatabase roomDb = RoomControllerDatabase.getDatabaseInstance(getActivity());
		List<RCOSJoin> rcOSList = roomDb.rcosJoinDao().getAllOSByRCId(MainActivity.RC_ID);
		rcOSList = updateDualTechSensorNames(rcOSList);
		for (RCOSJoin os : rcOSList) {
			// An empty displayName marks a CID that appears once, so the plain OS name is shown.
			String name = os.displayName.equals("") ? os.getOsName() : os.displayName;
			// The detail screen reads only type, id, instance and name from these rows.
			sensorList.add(new SensorAttributes(1, os.getOsCid(), os.getInstanceNum(), name, "param1", 0, 0, 0, 0, 0));
		}
		List<RCPSJoin> rcPSList = roomDb.rcpsJoinDao().getAllPSByRCId(MainActivity.RC_ID);
		for (RCPSJoin ps : rcPSList) {
			sensorList.add(new SensorAttributes(2, ps.getPsCid(), ps.getInstanceNum(), ps.getPsName(), "param1", 0, 0, 0, 0, 0));
		}
		List<RCSwitchJoin> rcSwitchList = roomDb.rcSwitchJoinDao().getAllSwitchesByRCId(MainActivity.RC_ID);
		for (RCSwitchJoin sw : rcSwitchList) {
			// Switches put their button count in the instance-number slot.
			sensorList.add(new SensorAttributes(3, sw.getSwCid(), sw.getSwButtons(), sw.getSwName(), "param1", 0, 0, 0, 0, 0));
		}
	}

	/**
	 * Each sensor is compared with the ones already kept. The first sensor of a CID gets an empty
	 * displayName, and each later one renames both itself and that first match in place. Example:
	 * CID 5 with instances 1 and 2, both named "Occupancy 1", end as "Occupancy DT5 - 1" and
	 * "Occupancy DT5 - 2".
	 */
	private List<RCOSJoin> updateDualTechSensorNames(List<RCOSJoin> rcosJoinList) {
		List<RCOSJoin> updatedList = new ArrayList<>();
		for (RCOSJoin os : rcosJoinList) {
			RCOSJoin os2 = getOSIfPresent(os.getOsCid(), updatedList);
			if (os2 != null) {
				//Sensors sharing a CID get names that tell them apart
				if (Pattern.matches("Occupancy \\d*", os.getOsName())) {
					os.displayName = "Occupancy DT" + os.getOsCid() + " - " + os.getInstanceNum();
					os2.displayName = "Occupancy DT" + os2.getOsCid() + " - " + os2.getInstanceNum();
				} else {
					os.displayName = os.getOsName() + " - " + os.getInstanceNum();
					os2.displayName = os2.getOsName() + " - " + os2.getInstanceNum();
				}
			} else {
				os.displayName = "";
			}
			updatedList.add(os);
		}
		return updatedList;
	}

	/**
	 * Returns the first sensor with this CID, or null if there is none.
	 */
	private RCOSJoin getOSIfPresent(int osCid, List<RCOSJoin> osList) {
		for (RCOSJoin os : osList) {
			if (os.getOsCid() == osCid) {
				return os;
			}
		}
		return null;
	}

	/**
	 * Skipped when the fragment is detached; the back-stack entry lets Back return to this list.
	 */
	private void loadFragment(Fragment fragment) {
		if (getFragmentManager() != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			ft.replace(R.id.fl_replace, fragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	}


	/**
	 * Builds a 10-byte frame: two fixed bytes, a 0, the length 10 − 4 = 6, command 20, then type,
	 * id, instance, parameter id and value, each cut to 8 bits.
	 */
	private void sendSensorParamCommand(int paramId, SensorAttributes sensorAttributes) {
		try {
			byte[] data = new byte[10];
			int dataLengthWithPayload = data.length;
			int dataLength = dataLengthWithPayload - 4;
			data[0] = (byte) 35;
			data[1] = (byte) 36;
			data[2] = (byte) 0;
			data[3] = (byte) dataLength;
			data[4] = (byte) 20;
			data[5] = (byte) sensorAttributes.getType();
			data[6] = (byte) sensorAttributes.getSensorId();
			data[7] = (byte) sensorAttributes.getInstanceNumber();
			data[8] = (byte) paramId;
			data[9] = (byte) sensorAttributes.getParamValue();
			if (MainActivity.mUARTInterface != null) {
				// The dialog is shown before sending, so the reply has something to dismiss.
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
	 * Element 8 equal to 1 means success and any other value means failure; arrays without 20 in
	 * element 4 are ignored.
	 */
	public void getDataFromActivity(int[] buffers) {
		try {
			if (buffers[4] == 20) {
				if (progressDialogFragment != null) {
					progressDialogFragment.dismissProgressDialog();
				}
				if (buffers[8] == 1) {
					Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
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
		// Sets the title and, when the host has a support action bar, the Up affordance.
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
	 * Callback that pairs a parameter id with its sensor.
	 */
	public interface OnListenerSensorParam {
		void sendData(int paramId, SensorAttributes sensorAttributes);
	}
}
