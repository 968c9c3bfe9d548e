/*
 * Request body carrying a mobile number and a password, set only by the constructor.
 */
package com.cyrabex.lecturers.setting.model.protocol.param;

public class UpdatePasswordParams {
  private String mobile;
  private String password;

  public UpdatePasswordParams(String mobile, String password) {
    this.mobile = mobile;
    this.password = password;
  }
}
