/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.cyrabex.lecturers.model.protocol.bean.buy;

public class BuyBean {

}
