package com.veltevio.sdkf.guard;

import java.util.BitSet;

/**
 * One mark per slot: tryEnter marks a free slot and says whether it was free, exit clears it.
 * The size given is only the first capacity; higher slots work too.
 */
public class ReentryGuard {
    private final BitSet marked;

    public ReentryGuard(int size) {
        marked = new BitSet(size);
    }

    /**
     * A negative slot throws IndexOutOfBoundsException from BitSet.
     */
    public synchronized boolean tryEnter(int slot) {
        // Check and set happen under one lock, so two threads can't both enter the same slot.
        if (marked.get(slot)) {
            return false;
        }
        marked.set(slot);
        return true;
    }

    public synchronized void exit(int slot) {
        marked.clear(slot);
    }
}
