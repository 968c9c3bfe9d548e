/*
 * RecyclerView holder that caches child-view lookups by id, so that repeated binds of the same
 * item view skip walking the view hierarchy again.
 */
package com.cyrabex.lecturers.common.widget.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class QlViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public QlViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * The unchecked cast lets callers skip their own cast, but a wrong T fails where the result is
     * used. An id that is not found is stored as null, and because get then returns null again, it
     * is searched anew on every call.
     */
    public <T extends View> T findView(@IdRes int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
