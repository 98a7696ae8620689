package com.allato.inout.inout;

import com.allato.inout.server.Backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: brings up the replacement servers on loopback, runs the app from its launcher
 * under Robolectric (StartScreen), then stops the servers.
 */
public final class Start {
    public static void main(String[] args) {
        Backend backend = Backend.start();
        Result result;
        try {
            result = JUnitCore.runClasses(StartScreen.class);
        } finally {
            backend.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
