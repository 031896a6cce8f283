/*
 * An event with no fields: its type alone carries the signal.
 */
package com.galrovio.canboss.model.event;

public class NetWorkErrorEvent {
}
