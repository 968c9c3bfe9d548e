/*
 * Edits the constraints of a ConstraintLayout's children through a fluent Chain, and can restore
 * the layout to how it was when the builder was made. The constructor snapshots the layout.
 * beginEdit copies the layout's current constraints into a working set and returns the one shared
 * Chain, whose methods change only that working set until apply writes it to the layout.
 * applyToLayout writes the construction-time snapshot back, undoing any edits applied since.
 */
package com.cyrabex.lecturers.common.util;

import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;

/**
 *
 * 约束辅助类, 链式调用
 */
public class ConstraintBuilder {

    private ConstraintLayout layout;
    private ConstraintSet editSet = new ConstraintSet();
    /**
     * Captured once in the constructor and never changed afterwards, so applyToLayout always
     * restores that same state.
     */
    private ConstraintSet snapshotSet = new ConstraintSet();
    /**
     * Created by the first beginEdit and returned by every later call; it holds no state of its
     * own.
     */
    private Chain baseSet;

    public ConstraintBuilder(ConstraintLayout layout) {
        this.layout = layout;
        snapshotSet.clone(layout);
    }

    public Chain beginEdit() {
        synchronized (Chain.class) {
            if (baseSet == null) {
                baseSet = new Chain();
            }
        }
        // Each beginEdit recopies the live layout, so edits made on the Chain but never applied
        // are discarded.
        editSet.clone(layout);
        return baseSet;
    }

    public void applyToLayout() {
        // Writes the constructor snapshot, not editSet.
        snapshotSet.applyTo(layout);
    }

    /**
     * An inner class, so every method writes into the enclosing builder's editSet; each method
     * returns the same Chain so calls can be chained.
     */
    public class Chain {

        /**
         * 清除多个 view 的约束
         *
         * @param views
         * @return
         */
        public Chain clearConstraints(@IdRes int... views) {
            // Clearing drops every constraint and size the set holds for that view, so follow it
            // with connect and size calls.
            for (int view : views) {
                editSet.clear(view);
            }
            return this;
        }

        /**
         * 左边间距对齐父容器的左侧
         *
         * @param view
         * @param parentId
         * @return
         */
        public Chain connectLeftToLeft(@IdRes int view, @IdRes int parentId) {
            // Connects with no margin; the other connect methods follow the same pattern and
            // differ only in which sides they join.
            editSet.connect(view, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT);
            return this;
        }

        /**
         * 左边间距对齐父容器的右侧
         *
         * @param view
         * @param parentId
         * @return
         */
        public Chain connectLeftToRight(@IdRes int view, @IdRes int parentId) {
            editSet.connect(view, ConstraintSet.LEFT, parentId, ConstraintSet.RIGHT);
            return this;
        }

        /**
         * 上边间距对齐父容器的上边
         *
         * @param view
         * @param parentId
         * @return
         */
        public Chain connectTopToTop(@IdRes int view, @IdRes int parentId) {
            editSet.connect(view, ConstraintSet.TOP, parentId, ConstraintSet.TOP);
            return this;
        }

        /**
         * 右边间距对齐父容器的右边
         *
         * @param view
         * @param parentId
         * @return
         */
        public Chain connectRightToRight(@IdRes int view, @IdRes int parentId) {
            editSet.connect(view, ConstraintSet.RIGHT, parentId, ConstraintSet.RIGHT);
            return this;
        }

        /**
         * 下边间距对齐父容器的下边
         *
         * @param view
         * @param parentId
         * @return
         */
        public Chain connectBottomToBottom(@IdRes int view, @IdRes int parentId) {
            editSet.connect(view, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM);
            return this;
        }

        /**
         * 设置宽度
         *
         * @param view
         * @param width
         * @return
         */
        public Chain setWidth(@IdRes int view, int width) {
            // The width is in pixels or a ConstraintSet constant such as WRAP_CONTENT or
            // MATCH_CONSTRAINT.
            editSet.constrainWidth(view, width);
            return this;
        }

        /**
         * 设置高度
         *
         * @param view
         * @param height
         * @return
         */
        public Chain setHeight(@IdRes int view, int height) {
            editSet.constrainHeight(view, height);
            return this;
        }

        /**
         * 提交
         */
        public void apply() {
            // Writes the edited set to the layout; snapshotSet is left untouched, so applyToLayout
            // can still undo this.
            editSet.applyTo(layout);
        }
    }

}
