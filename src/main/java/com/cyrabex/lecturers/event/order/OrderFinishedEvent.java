/*
 * Event carrying an order type; isLiveRoomProfessionalOrder returns false for null and true only
 * for the exact string liveRoomProfessionalOrder.
 */
package com.cyrabex.lecturers.event.order;

public class OrderFinishedEvent {

    private String type;

    public OrderFinishedEvent(String type) {
        this.type = type;
    }

    public boolean isLiveRoomProfessionalOrder() {
        return type != null && type.equals("liveRoomProfessionalOrder");
    }
}
