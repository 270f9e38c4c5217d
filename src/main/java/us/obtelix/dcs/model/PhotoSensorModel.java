package us.obtelix.dcs.model;

import java.util.List;

//Abstracts the photo sensor data from a comprehensive DTO, model, or business model.
//It might look similar to our Photo Sensor Entity, but conceptually is very different because
//our Photo Sensor Entity is bound to a database and ORM, our PhotoSensorModel represents an arbitrary
// data transfer model.
public class PhotoSensorModel {
    /**
     * psName and zoneList read as null until their setters run.
     */
    String psName;
    int psId;
    List<ZoneModel> zoneList;

    public String getPsName() {
        return psName;
    }

    public void setPsName(String psName) {
        this.psName = psName;
    }

    public int getPsId() {
        return psId;
    }

    public void setPsId(int psId) {
        this.psId = psId;
    }

    /**
     * Hands back the stored list itself, so edits made through it change this model.
     */
    public List<ZoneModel> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<ZoneModel> zoneList) {
        this.zoneList = zoneList;
    }
}
