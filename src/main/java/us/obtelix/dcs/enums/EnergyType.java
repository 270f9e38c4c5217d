/*
 * Three kinds of energy reading, told apart only by name and ordinal.
 */
package us.obtelix.dcs.enums;

public enum EnergyType {
    INSTANTANEOUS,
    HISTORY,
    SNAPSHOT
}
