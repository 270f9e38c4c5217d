/*
 * Room entity holding one row of electrical readings per phase id: voltage, current, and the
 * values stored as ap and rp. The id is supplied by the caller, so each phase number maps to
 * exactly one row, and every reading is a double.
 */
package us.obtelix.dcs.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Phase implements Serializable {
    @PrimaryKey
    private int id;
    private double voltage;
    private double current;
    private double ap;
    private double rp;

    @Ignore
    public Phase() {
    }

    /**
     * The constructor Room uses. Room matches parameter names to columns, so renaming a parameter
     * without renaming its field breaks that mapping.
     */
    public Phase(int id, double voltage, double current, double ap, double rp) {
        this.id = id;
        this.voltage = voltage;
        this.current = current;
        this.ap = ap;
        this.rp = rp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public double getCurrent() {
        return current;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public double getRp() {
        return rp;
    }

    public void setRp(double rp) {
        this.rp = rp;
    }

    public double getAp() {
        return ap;
    }

    public void setAp(double ap) {
        this.ap = ap;
    }

    @NonNull
    @Override
    public String toString() {
        return "Phase{" +
                "id=" + id +
                ", voltage=" + voltage +
                ", current=" + current +
                ", ap=" + ap +
                ", rp=" + rp +
                '\'' +
                '}';
    }
}
