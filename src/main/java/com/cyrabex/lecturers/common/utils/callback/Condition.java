package com.cyrabex.lecturers.common.utils.callback;

/**
 * A condition a helper checks (old name of common.util.Predicates.Predicate).
 */
public interface Condition<T> {
    boolean check(T t);
}
