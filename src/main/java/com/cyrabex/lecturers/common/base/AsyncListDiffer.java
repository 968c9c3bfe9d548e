/*
 * Keeps the list a consumer shows and, when a new list is submitted, works out the changes and
 * reports them as insert, remove, move and change events to a ListUpdateCallback. Removing the
 * whole list and inserting the first list are handled at once on the calling thread. Every other
 * case runs DiffUtil on the config's background executor and hands the result to the main-thread
 * executor, which swaps the new list in through latchList. A generation counter, raised by every
 * submitList call, drops results from submissions that a later call has replaced. The list fields
 * carry no locking, and latching always happens on the main-thread executor.
 */
package com.cyrabex.lecturers.common.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Helper for computing the difference between two lists via {@link DiffUtil}
 */
public class AsyncListDiffer<T> {

    /**
     * Receives every insert, remove and change event, and is only told after the list fields
     * already hold the new list.
     */
    private final ListUpdateCallback mUpdateCallback;
    /**
     * Supplies the background executor, the item callback used to compare elements and,
     * optionally, a main-thread executor.
     */
    final AsyncDifferConfig<T> mConfig;
    /**
     * Runs the latch step after a background diff; it comes from the config when the config
     * provides one, otherwise it is the shared Handler-backed default.
     */
    Executor mMainThreadExecutor;

    /**
     * Posts each runnable to a Handler on the main Looper, so the work runs later on the main
     * thread and never inline.
     */
    private static class MainThreadExecutor implements Executor {
        final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

    /**
     * One instance shared by every differ whose config gives no main-thread executor.
     */
    private static final Executor defaultExecutor = new MainThreadExecutor();

    /**
     * The submitted list itself, or null when nothing is shown; submitList compares it by
     * reference to skip unchanged submissions.
     */
    @Nullable
    private List<T> mList;

    /**
     * Currently attached list (or empty, if list is null). Never null, so that
     * {@link #getCurrentList()} never returns null.
     */
    @NonNull
    private List<T> mReadOnlyList = Collections.emptyList();

    /**
     * Counts the submitList calls so far. A background result applies only if the generation it
     * captured still equals this value when it reaches the main thread. For example, if
     * submissions 3 and 4 arrive in quick succession, only generation 4 latches.
     */
    int maxScheduledGeneration;


    public AsyncListDiffer(@NonNull ListUpdateCallback listUpdateCallback, @NonNull AsyncDifferConfig<T> config) {
        mUpdateCallback = listUpdateCallback;
        mConfig = config;
        if (config.getMainThreadExecutor() != null) {
            mMainThreadExecutor = config.getMainThreadExecutor();
        } else {
            mMainThreadExecutor = defaultExecutor;
        }
    }


    /**
     * Get the current List - any diffing to present this list has already been computed
     * and dispatched via the ListUpdateCallback.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public List<T> getCurrentList() {
        return mReadOnlyList;
    }


    /**
     * The differencing is performed asynchronously on a background thread. When the diff computation
     * completes, the new List will be swapped in and the corresponding update signals dispatched
     * to the  {@link ListUpdateCallback}.
     * <p>
     *
     * @param newList The new List.
     */
    @SuppressWarnings("WeakerAccess")
    public void submitList(@Nullable final List<T> newList, @Nullable final Runnable commitCallback) {
        // incrementing generation means any currently-running diffs are discarded when they finish
        final int generation = ++maxScheduledGeneration;

        // This is reference equality, not equals: a new list object with the same contents still
        // goes through a diff. Returning here after the generation is already raised cancels any
        // diff that is still running.
        if (newList == mList) {
            // nothing to do (Note - still had to inc generation, since may have ongoing work)
            if (commitCallback != null) {
                // fast path for no work, still dispatch result to callback
                commitCallback.run();
            }
            return;
        }

        final List<T> previousList = mReadOnlyList;

        // fast simple remove all
        if (newList == null) {
            // mList cannot be null here, because the case where both lists are null already
            // returned at the identity check above.
            int countRemoved = mList.size();
            mList = null;
            // The fields are cleared before onRemoved, so the callback sees the empty list through
            // getCurrentList.
            mReadOnlyList = Collections.emptyList();
            // notify last, after list is updated
            mUpdateCallback.onRemoved(0, countRemoved);
            commitCallbacks(previousList, commitCallback);
            return;
        }

        // fast simple first insert
        if (mList == null) {
            // With nothing shown yet, every element is new and no diff is needed; a single
            // onInserted covers positions 0 through size - 1.
            mList = newList;
            // The read-only view wraps the caller's list rather than copying it, so later changes
            // the caller makes to that list show through it.
            mReadOnlyList = Collections.unmodifiableList(newList);
            // notify last, after list is updated
            mUpdateCallback.onInserted(0, newList.size());
            commitCallbacks(previousList, commitCallback);
            return;
        }

        // Captured in a final local so the background diff compares against this list even if
        // mList changes before the diff finishes.
        final List<T> oldList = mList;
        // Both lists are read off the main thread while the diff runs, so neither may be modified
        // until it ends.
        mConfig.getBackgroundThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        // Two null elements count as the same item, and a null paired with a
                        // non-null element never does. Any exception from the item callback is
                        // printed, and the pair is treated as different.
                        boolean areItemsTheSame = false;
                        try {
                            final T oldItem = oldList.get(oldItemPosition);
                            final T newItem = newList.get(newItemPosition);
                            if (oldItem == null || newItem == null) {
                                return oldItem == null && newItem == null;
                            }
                            areItemsTheSame = mConfig.getDiffCallback().areItemsTheSame(oldItem, newItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return areItemsTheSame;
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        // DiffUtil asks for contents only on pairs that areItemsTheSame accepted,
                        // and that method rejects every pair with exactly one null, so the
                        // throwing branch below is not reached from DiffUtil. An exception from
                        // the item callback leaves the result false, which DiffUtil reports as a
                        // change.
                        boolean areContentsTheSame = false;
                        try {
                            final T oldItem = oldList.get(oldItemPosition);
                            final T newItem = newList.get(newItemPosition);
                            if (oldItem != null && newItem != null) {
                                areContentsTheSame = mConfig.getDiffCallback().areContentsTheSame(oldItem, newItem);
                            } else if (oldItem == null && newItem == null) {
                                return true;
                            } else {
                                throw new AssertionError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return areContentsTheSame;
                    }

                    @Nullable
                    @Override
                    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                        // The payload falls back to Boolean false when the item callback throws.
                        Object changePayload = false;
                        try {
                            final T oldItem = oldList.get(oldItemPosition);
                            final T newItem = newList.get(newItemPosition);
                            if (oldItem != null && newItem != null) {
                                changePayload = mConfig.getDiffCallback().getChangePayload(oldItem, newItem);
                            } else {
                                throw new AssertionError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return changePayload;
                    }
                });

                // The result is handed to the main-thread executor because latching changes the
                // list fields and calls the update callback.
                mMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Any submitList call made after this diff started has raised the counter,
                        // so a stale result is discarded and its commit callback never runs.
                        if (maxScheduledGeneration == generation) {
                            latchList(newList, result, commitCallback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Swaps in the new list before dispatching, so callbacks that read getCurrentList see
     * positions that match the events; the commit callback runs last.
     */
    void latchList(
            @NonNull List<T> newList,
            @NonNull DiffUtil.DiffResult diffResult,
            @Nullable Runnable commitCallback) {
        final List<T> previousList = mReadOnlyList;
        mList = newList;
        mReadOnlyList = Collections.unmodifiableList(newList);
        diffResult.dispatchUpdatesTo(mUpdateCallback);
        commitCallbacks(previousList, commitCallback);
    }

    /**
     * Runs the caller's callback, if there is one, after the new list is in place and its events
     * have been dispatched.
     */
    private void commitCallbacks(
            @NonNull List<T> previousList, @Nullable Runnable commitCallback) {
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
