/*
 * Payload of the web page's "orderFinished" call. Only its type is forwarded in an
 * OrderFinishedEvent.
 */
package com.cyrabex.lecturers.web.model.data;

/**
 * js订单完成数据
 */

public class JSOrderFinishedData {

    public static final String TYPE_LIVE_ROOM_PROFESSIONAL_ORDER = "liveRoomProfessionalOrder";//直播间购买流程结束

    /**
     * type : 交互类型
     */
    private String type;

    public String getType() {
        return type;
    }

}
