package com.cyrabex.lecturers.common.util;

/**
 * Conditions passed to helpers.
 */
public class Predicates {

    public interface Predicate<T> {
        boolean test(T t);
    }
}
