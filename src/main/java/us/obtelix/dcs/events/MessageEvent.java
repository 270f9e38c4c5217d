/*
 * An empty class; its instances carry no data, only their type.
 */
package us.obtelix.dcs.events;

public class MessageEvent {
}
