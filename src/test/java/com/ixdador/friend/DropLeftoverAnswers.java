package com.ixdador.friend;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs the main looper while it sets up each test, before the test's first step: an answer to a call the
 * test before left running, posted since, would run then in a window of the app that is gone. It is dropped first.
 */
public class DropLeftoverAnswers implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestApp.dropAnswers();
    }
}
