/*
 * Runs one tick of a countdown clock and schedules the next tick on match.mainHandler. Each tick
 * reads the wall clock and works out the time left from remainingSeconds, clockStartMillis and
 * endTimeMillis, which are held on the GameController and shared with it. When endTimeMillis is
 * reached, the tick shows the final value, zeroes the counters and calls onTimerOver without
 * reposting. Otherwise it updates the LEDDisplay while the clock runs, switches to 10 ms ticks
 * once 24 seconds or fewer remain, and posts itself again.
 */
package com.application.gameboard;

class CountdownTask implements Runnable {
    final GameController match;

    CountdownTask(GameController matchController) {
        this.match = matchController;
    }

    public void run() {
        long l1 = System.currentTimeMillis();
        if (l1 >= match.endTimeMillis) {
            match.stopGameClock();
            // Remaining time is derived from wall-clock time elapsed since clockStartMillis,
            // truncated to whole seconds.
            match.clockSeconds = match.remainingSeconds - (int)((l1 - match.clockStartMillis) / 1000L);
            int l_Minute = match.clockSeconds/60;
            int l_Second = match.clockSeconds%60;
            match.setClockValues(0, l_Minute, l_Second,0);
            LEDDisplay l_Context = (LEDDisplay)match.context;
            l_Context.updateClock();
            l_Context.refreshScoreboard();
            // The counters are zeroed only after the display has drawn the final computed value,
            // so onTimerOver sees both at zero.
            match.clockSeconds = 0;
            match.remainingSeconds = 0;
            match.onTimerOver();
        } else {
            // Example: remainingSeconds 60 and 35,420 ms elapsed gives 60000 - 35420 = 24580, so
            // 24 seconds; 24580 % 1000 / 10 = 58 hundredths.
            match.clockSeconds = (match.remainingSeconds * 1000 - (int)(l1 - match.clockStartMillis)) / 1000;
            // hundredthsShown is only set further down, so the first tick at 24 seconds or fewer
            // still shows 0 hundredths.
            if (match.hundredthsShown) {
                match.tickCount = (match.remainingSeconds * 1000 - (int)(l1 - match.clockStartMillis)) % 1000;
                match.tickCount = match.tickCount / 10;
            } else {
                match.tickCount = 0;
            }

            if (match.isClockRunning())
            {
                int l_Minute = match.clockSeconds/60;
                int l_Second = match.clockSeconds%60;

                match.setClockValues(0, l_Minute, l_Second,match.tickCount);
                LEDDisplay l_Context = (LEDDisplay)match.context;
                if (l_Context != null)
                {
	                l_Context.updateClock();
	                l_Context.refreshScoreboard();
                }

                // from 24 seconds down, tick every 10 ms and show hundredths
                if (match.clockSeconds <= 24) {
                    match.hundredthsShown = true;
                    match.tickIntervalMs = 10;
                }
            }
            // Reposts whether or not play is running; only the display update depends on isClockRunning.
            match.mainHandler.postDelayed(this, match.tickIntervalMs);
        }
    }
}
