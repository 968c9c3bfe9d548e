/*
 * Field-less marker event; its type is the only information it carries.
 */
package com.cyrabex.lecturers.event.reserved;

public class LiveCreatedEvent {
}
