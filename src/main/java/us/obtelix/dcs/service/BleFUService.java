/*
 * Firmware-update service built on the Nordic DFU library, supplying only the activity its
 * progress notification opens.
 */
package us.obtelix.dcs.service;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

import us.obtelix.dcs.MainActivity;

public class BleFUService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Activity opened from the DFU notification
        return MainActivity.class;
    }
}
