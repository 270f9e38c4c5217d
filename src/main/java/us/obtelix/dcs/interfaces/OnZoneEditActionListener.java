/*
 * Callback for editing a zone or group, identified by id.
 */
package us.obtelix.dcs.interfaces;

public interface OnZoneEditActionListener {
    public void performEditOnZone(int id);
    public void performEditOnGroup(int id);
}
