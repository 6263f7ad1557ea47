package com.dratelor.kkyouxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: runs the server stand-in, and waits for the app's replies on the main looper. */
public final class ServerTestSupport {

	private ServerTestSupport() {
	}

	/** Starts the server stand-in once per JVM and reseeds its store. */
	public static void freshServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Runs the main looper (where loopj delivers its callbacks) until the condition holds, for at most 10 s. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return condition.getAsBoolean();
	}
}
