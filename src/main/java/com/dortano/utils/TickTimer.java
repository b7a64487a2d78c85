package com.dortano.utils;

import com.dortano.handler.MessageBridge;

/**
 * Counts ticks on its own thread and posts its message code through {@link MessageBridge} at each
 * tick: every 200 ms for the fast timer (0x8000), every second for the others.
 */
public class TickTimer implements Runnable {

    private final int what;
    private final long period;
    private volatile int ticks;
    private volatile boolean running = true;

    public TickTimer(int what) {
        this.what = what;
        // Only code 0x8000 gets 200 ms. Every other code ticks each 1000 ms.
        this.period = what == 0x8000 ? 200 : 1000;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(period);
            } catch (InterruptedException e) {
                // An interrupt ends the thread with no further tick.
                return;
            }
            // Checked again after sleeping, so a stop during the sleep posts no more ticks.
            if (running) {
                ticks++;
                MessageBridge.send(what);
            }
        }
    }

    /** Ticks since the last reset. */
    public int elapsed() {
        return ticks;
    }

    public void reset(int value) {
        ticks = value;
    }

    public void stop() {
        running = false;
    }
}
