package com.cyrabex.lecturers.event;

/**
 * A live room was created; one event with event.reserved.LiveCreatedEvent.
 */
public class LiveCreatedEvent extends com.cyrabex.lecturers.event.reserved.LiveCreatedEvent {
}
