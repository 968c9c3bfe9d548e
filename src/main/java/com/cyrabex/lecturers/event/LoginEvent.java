package com.cyrabex.lecturers.event;

/**
 * Login state change (action "login_success"); one event with EventMessage.
 */
public class LoginEvent extends EventMessage {

    public LoginEvent(String action) {
        super(action);
    }

    public String getAction() {
        return getValue();
    }
}
