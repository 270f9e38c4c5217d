package us.obtelix.dcs.model;

//Abstracts the Demand Response data from a comprehensive DTO, model, or business model.
//It might look similar to our Demand Response Entity, but conceptually is very different because
//our Demand Response Entity is bound to a database and ORM, our DemandResponseModel represents an arbitrary
// data transfer model.
public class DemandResponseModel {
    /**
     * Unset ids and levels read as 0, the int default. No range is checked for dimLevel.
     */
    int drId;
    int dimLevel;

    public int getDrId() {
        return drId;
    }

    public void setDrId(int drId) {
        this.drId = drId;
    }

    public int getDimLevel() {
        return dimLevel;
    }

    public void setDimLevel(int dimLevel) {
        this.dimLevel = dimLevel;
    }
}
