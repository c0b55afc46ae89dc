package com.zennerex.sudhakar_advisors.stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start, standing in for the device: main() runs AppSession (the launcher under Robolectric, with the
 * stand-in server and the -Dactions of a user) outside the tests, and exits 0 or 1.
 */
public class RunApp {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Request.method(AppSession.class, "run"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.println(result.wasSuccessful() ? "app run OK" : "app run FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);   // Volley's threads would keep the JVM alive
    }
}
