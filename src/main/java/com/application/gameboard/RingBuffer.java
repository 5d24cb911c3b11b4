package com.application.gameboard;

import java.util.concurrent.Semaphore;

/*
Ring buffer of slots. Holds up to 255 entries; the oldest entry is dropped when it is full.*/
public class RingBuffer {

    /**
     * One of the 256 slots always stays empty, so end == start means empty; e.g. 300 pushes leave
     * size 255.
     */
    public final int capacity;
    private Slot[] slots;
    private int start;
    private int end;

    private final Semaphore lock; //locks start/end values so that multiple processes don't use them at once.

    RingBuffer() {
        capacity = 256;
        slots = new Slot[capacity];
        for (int i = 0; i < capacity; i++) {
            slots[i] = new Slot();
        }
        start = 0;
        end = 0;
        lock = new Semaphore(1);
    }

    /**
     * Only the indexes move, making size 0; stored values stay in their slots until overwritten.
     */
    int reset() {
        start = 0;
        end = 0;
        return 0; //operation succeeded.
    }

    //Push drops the oldest item if capacity is reached.
    int push(int code, Object value) {
        int i = 0;
        try {
            lock.acquire();
            // npos is the slot being written; end is advanced past it first.
            int npos = this.end;
            end++;
            if (end >= capacity) {
                end = 0;
            }

            // When end catches up with start the buffer is full, so start steps on, dropping the
            // oldest entry; e.g. start 0, end 255: the write goes to 255, end wraps to 0, start
            // becomes 1.
            if (end == start) {
                start++;
                if (start >= capacity) {
                    start = 0;
                }
            }
            slots[npos].value = value;
            slots[npos].code = code;
            lock.release();

        } catch (InterruptedException e) {
            e.printStackTrace();
            // Interrupted while waiting: nothing changed, -1 returned.
            i = -1;
        }
        return i;
    }

    //removes the most-recently added item and copies it into the slot.
    int pop(Slot s) {
        int w = 0;
        try {
            lock.acquire();

            // The newest item sits one before end; with end 0 that is slot 255. An empty buffer
            // (end == start) gives nothing and -1.
            int npos = this.end;
            if (end == start) {
                lock.release();
                return -1;
            }
            this.end -= 1;
            if (end < 0) {
                end += capacity;
            }

            npos--;
            if (npos < 0) {
                npos += capacity;
            }
            s.code = slots[npos].code;
            s.value = slots[npos].value;
            // Drops the reference so the slot no longer holds the popped object.
            slots[npos].value = null;
            lock.release();
        } catch (InterruptedException e) {
            e.printStackTrace();
            w = -1;
        }
        return w;
    }

    int size() {
        // e.g. start 250, end 4: 4 - 250 = -246, plus 256 gives 10.
        int sz = end - start;
        if (sz < 0) {
            sz += capacity;
        }
        return sz;
    }

    //copies the most-recently added item into the slot without removing it.
    int peek(Slot s) {
        int w = 0;
        try {
            lock.acquire();
            int npos = this.end;

            // Reads the same slot pop would, leaving end and the slot untouched.
            npos--;

            if (npos < 0) {
                npos += capacity;
            }

            s.code = slots[npos].code;
            s.value = slots[npos].value;
            lock.release();
        } catch (InterruptedException e) {
            e.printStackTrace();
            w = -1;
        }

        return w;
    }
}
