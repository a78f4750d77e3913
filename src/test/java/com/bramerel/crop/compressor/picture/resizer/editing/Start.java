package com.bramerel.crop.compressor.picture.resizer.editing;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app under Robolectric (StartRun) and exits, since Robolectric's main
 * thread would keep the JVM alive.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        // -Drun names another test class to run. By default StartRun runs.
        Result result = JUnitCore.runClasses(Class.forName(System.getProperty("run", "com.bramerel.crop.compressor.picture.resizer.editing.StartRun")));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println("Screens saved in target/screens");
        // Exits with 1 on any failure so a calling script sees it. Returning instead would leave
        // the JVM running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
