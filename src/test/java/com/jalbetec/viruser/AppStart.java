package com.jalbetec.viruser;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command (README): launches the splash as the host does, follows the app to the screen it
 * opens, and prints what that screen shows. -Dstart.user=email:password logs in through the login
 * screen first. Not part of the test suite (its name is not a test's).
 */
public class AppStart extends ScreenTestBase {

    @Test
    public void start() {
        String user = System.getProperty("start.user", "");
        if (user.contains(":")) {
            logIn(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
        }
        Activity splash = launch(MainActivitySplash.class);
        awaitStarted(splash);
        Activity screen = follow(splash);
        await(() -> shownText(screen.getWindow().getDecorView()).length() > 0);
        long settled = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > settled);
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(shownText(screen.getWindow().getDecorView()));
    }
}
