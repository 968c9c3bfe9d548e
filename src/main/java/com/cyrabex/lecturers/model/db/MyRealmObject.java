/*
 * Declares an empty public class in the db package with no members.
 */
package com.cyrabex.lecturers.model.db;

public class MyRealmObject {
}
