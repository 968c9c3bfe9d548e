package com.cyrabex.lecturers.manager;

/**
 * Another name of account.AccountManager.
 */
public class AccountManager {

    public static com.cyrabex.lecturers.account.AccountManager getInstance() {
        return com.cyrabex.lecturers.account.AccountManager.getInstance();
    }
}
