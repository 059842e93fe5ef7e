/*
 * Runs a chosen activity under GameHost for a set time in 50 ms steps, printing a frame's texts
 * and drawing description only when they differ from the last one printed.
 */
package com.dradelin.lml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The run example: Android is the host, and Robolectric stands in for it. Starts the launcher
 * activity (or the one named by -Drun.activity), lets game time run for -Drun.seconds, and prints
 * the texts of each new frame. Not part of the plain test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dradelin", qualifiers = "w480dp-h800dp", shadows = GameHost.GameSurface.class)
public class RunApp {

    @SuppressWarnings("unchecked")
    @Test
    public void run() throws Exception {
        // Class.forName throws if the name is not found. The cast is unchecked, so a class that is
        // not a GameActivity is only caught when it is used.
        String name = System.getProperty("run.activity", "com.dradelin.smw.MainActivity");
        float seconds = Float.parseFloat(System.getProperty("run.seconds", "4"));
        GameHost host = GameHost.start((Class<? extends GameActivity>) Class.forName(name));
        String shown = null;
        // Inclusive of the end time: the default 4 s gives 81 checks, from 0 to 4000 ms.
        for (long t = 0; t <= seconds * 1000; t += 50) {
            String frame = GameHost.frame() + "\n" + GameHost.drawing();
            if (!frame.equals(shown)) {
                // The time is printed in seconds with two decimals, for example [ 1.25 s] at t =
                // 1250.
                System.out.println(String.format("[%5.2f s] %s", t / 1000f, frame));
                shown = frame;
            }
            host.advance(50);
        }
        host.stop();
    }
}
