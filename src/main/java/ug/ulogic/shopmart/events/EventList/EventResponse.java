package ug.ulogic.shopmart.events.EventList;

import ug.ulogic.shopmart.home.topEvents.TopEvents;

/**
 * The events list answers in the same form as the home screen's top events.
 */
public class EventResponse extends TopEvents {
}
