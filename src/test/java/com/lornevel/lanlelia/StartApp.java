/*
 * A single Robolectric test used as a launcher: it configures a Host with the start.port port
 * (9228 by default), takes the device id from start.imei when given, and launches the app. Until
 * start.seconds have passed (60 by default) it runs the app 200 ms at a time, prints the screen
 * text whenever it differs from the last print, and taps the head of the start.taps queue once
 * that text can be tapped, then pops it.
 */
package com.lornevel.lanlelia;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app under Robolectric, pointed at a dispatch server on
 * this machine, for start.seconds, printing what the screen shows each time it changes. The
 * texts in start.taps (separated by ';') are tapped in turn as they appear; start.imei is the
 * device's id, which the device's id app gives the app.
 * <pre>mvn -q test -Dtest=StartApp -Dstart.port=9228 -Dstart.seconds=120 -Dstart.taps="OK"</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		host.configure(Integer.getInteger("start.port", 9228));
		host.imei = System.getProperty("start.imei", host.imei);
		Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", "").split(";")));
		// Splitting an empty property yields one empty string; removing it makes an empty
		// start.taps mean no taps.
		taps.remove("");
		host.launch();
		String shown = "";
		for (long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 60); System.currentTimeMillis() < end; ) {
			host.run(200);
			String screen = host.screen();
			if (!screen.equals(shown)) {
				System.out.println(screen);
				shown = screen;
			}
			if (!taps.isEmpty() && host.tap(taps.peek())) {
				System.out.println("(tap " + taps.pop() + ")");
			}
		}
		host.close();
	}
}
