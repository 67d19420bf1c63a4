/*
 * Result callback that LoginTask passes to the agent's typed login; it keeps the task that created
 * it in outer.
 */
package com.O.Oooo.agent;

import app.lifecycle2.ResultCallback;
import app.lifecycle2.ConfigSource;

import java.util.HashMap;

public class LoginCallback implements ResultCallback {
    public final LoginTask outer;

    public LoginCallback(LoginTask paramLoginTask) {
        this.outer = paramLoginTask;
    }

    @Override
    public void onResult(ConfigSource people) {
        people.fillMap(new HashMap<>());
        throw null;
    }
}
