package us.obtelix.dcs.model;

import java.util.List;

//Abstracts the button from a comprehensive DTO, model, or business model.
//It might look similar to our Button Entity, but conceptually is very different because
//our Button Entity is bound to a database and ORM, our ButtonModel represents an arbitrary
// data transfer model.
public class ButtonModel {
    /**
     * Fields are package-visible, so code in this package can bypass the setters. zoneList stays
     * null until setZoneList is called.
     */
    int btnId;
    int btnName;
    List<ZoneModel> zoneList;

    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    public int getBtnName() {
        return btnName;
    }

    public void setBtnName(int btnName) {
        this.btnName = btnName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<ZoneModel> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<ZoneModel> zoneList) {
        this.zoneList = zoneList;
    }
}
