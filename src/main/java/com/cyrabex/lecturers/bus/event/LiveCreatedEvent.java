package com.cyrabex.lecturers.bus.event;

/**
 * A live room was created, as the create screen posts it; subscribers of every other name of it get it.
 */
public class LiveCreatedEvent extends com.cyrabex.lecturers.event.LiveCreatedEvent {
}
