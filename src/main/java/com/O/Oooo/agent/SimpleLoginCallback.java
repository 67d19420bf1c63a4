/*
 * Result callback that SimpleLoginTask hands to the agent's one-argument login, keeping the
 * creating task in outer.
 */
package com.O.Oooo.agent;

import app.lifecycle2.ResultCallback;
import app.lifecycle2.ConfigSource;

import java.util.HashMap;

public class SimpleLoginCallback implements ResultCallback {
    public final SimpleLoginTask outer;

    public SimpleLoginCallback(SimpleLoginTask paramSimpleLoginTask) {
        this.outer = paramSimpleLoginTask;
    }

    @Override
    public void onResult(ConfigSource people) {
        people.fillMap(new HashMap<>());
        throw null;
    }
}
