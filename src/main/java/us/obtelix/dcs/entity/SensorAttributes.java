/*
 * Room row for one parameter of one sensor, read and written by the sensor screens. Room builds
 * rows through the ten-argument constructor and restores the three occupancy fields through their
 * setters; the thirteen-argument constructor, hidden from Room, chains to the first and sets them
 * as well. After construction only paramValue and the occupancy fields can change, so a different
 * name, range or layout needs a new object.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.Ignore;

import java.io.Serializable;

/**
 * One parameter of a sensor, keyed by (sensorId, instanceNumber); type is not part of the key.
 * type: 1 occupancy sensor, 2 photo sensor, 3 switch. layoutType picks the row the screens show:
 * 1 slider, 2 event filter bits, 3 event scheme, 4 technology. status is the sensor check state.
 */
@Entity(primaryKeys = {"sensorId", "instanceNumber"})
public class SensorAttributes implements Serializable {
    // Because type is left out of the key, an occupancy sensor and a photo sensor that share
    // sensorId 1 and instanceNumber 1 map to the same row.
    private int type;
    private int sensorId;
    private int instanceNumber;
    private String sensorName;
    private String paramName;
    // The current setting; setParamValue stores any int, and nothing here checks it against
    // minValue..maxValue.
    private int paramValue;
    private int status;
    private int minValue;
    private int maxValue;
    private int layoutType;
    // The technology row's occupancy settings. Room sets them after the constructor.
    private int occupancyCoverage;
    private int occupancyTriggerInitial;
    private int occupancyTriggerMaintain;

    // Room's constructor: Room matches its parameters to the fields by name and fills the
    // remaining fields through their setters.
    public SensorAttributes(int type, int sensorId, int instanceNumber, String sensorName, String paramName, int paramValue, int status, int minValue, int maxValue, int layoutType) {
        this.type = type;
        this.sensorId = sensorId;
        this.instanceNumber = instanceNumber;
        this.sensorName = sensorName;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.status = status;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.layoutType = layoutType;
    }

    @Ignore
    public SensorAttributes(int type, int sensorId, int instanceNumber, String sensorName, String paramName, int paramValue, int status, int minValue, int maxValue, int layoutType, int occupancyCoverage, int occupancyTriggerInitial, int occupancyTriggerMaintain) {
        // Chaining makes the ten shared fields come out exactly as the Room constructor sets them.
        this(type, sensorId, instanceNumber, sensorName, paramName, paramValue, status, minValue, maxValue, layoutType);
        this.occupancyCoverage = occupancyCoverage;
        this.occupancyTriggerInitial = occupancyTriggerInitial;
        this.occupancyTriggerMaintain = occupancyTriggerMaintain;
    }

    public int getType() {
        return type;
    }

    public int getSensorId() {
        return sensorId;
    }

    public int getInstanceNumber() {
        return instanceNumber;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getParamName() {
        return paramName;
    }

    public int getParamValue() {
        return paramValue;
    }

    public void setParamValue(int paramValue) {
        this.paramValue = paramValue;
    }

    public int getStatus() {
        return status;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getOccupancyCoverage() {
        return occupancyCoverage;
    }

    public void setOccupancyCoverage(int occupancyCoverage) {
        this.occupancyCoverage = occupancyCoverage;
    }

    public int getOccupancyTriggerInitial() {
        return occupancyTriggerInitial;
    }

    public void setOccupancyTriggerInitial(int occupancyTriggerInitial) {
        this.occupancyTriggerInitial = occupancyTriggerInitial;
    }

    public int getOccupancyTriggerMaintain() {
        return occupancyTriggerMaintain;
    }

    public void setOccupancyTriggerMaintain(int occupancyTriggerMaintain) {
        this.occupancyTriggerMaintain = occupancyTriggerMaintain;
    }
}
