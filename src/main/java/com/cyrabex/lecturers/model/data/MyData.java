/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyrabex.lecturers.model.data;

public class MyData {
}
