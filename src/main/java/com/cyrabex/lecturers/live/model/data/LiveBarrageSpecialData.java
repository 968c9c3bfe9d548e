/*
 * A refillable holder for special barrage items, either a plain message or a red-packet line with
 * sender, receiver and amount. Each obtain method returns this and leaves the other kind's fields
 * as they were.
 */
package com.cyrabex.lecturers.live.model.data;

public class LiveBarrageSpecialData {

    /**
     * The constants start at 1, so the default type 0 of an unfilled instance matches neither
     * kind.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_RED_PACKET = 2;

    private int type;
    private String message;
    private String fromName;
    private String toName;
    private String money;

    public LiveBarrageSpecialData obtainSpecialMessage(String message) {
        type = TYPE_NORMAL;
        this.message = message;
        return this;
    }

    public LiveBarrageSpecialData obtainRedPacketMessage(String fromName, String toName, String money) {
        type = TYPE_RED_PACKET;
        this.fromName = fromName;
        this.toName = toName;
        this.money = money;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    public String getMoney() {
        return money;
    }
}
