/*
 * Checks the social agents when none is configured. The app's start must have registered
 * AppLifecycleImpl as a lifecycle listener, AgentManager must report agent 1 as unsupported, and a
 * login for that agent must answer exactly once, with a null result.
 */
package com.O.Oooo.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.lifecycle2.AppLifecycleImpl;
import app.lifecycle2.ConfigSource;
import app.lifecycle2.ResultCallback;
import app.listener.ActivityLifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import service.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    @Test
    public void withNoAgentConfiguredNoSocialAgentIsSupported() {
        // the app's start registered the social module's lifecycle service, which set up the agents
        boolean registered = false;
        for (ActivityLifecycleListener listener : ServiceLocator.getServices(ActivityLifecycleListener.class)) {
            // The OR over every listener passes if any one of them is an AppLifecycleImpl.
            registered |= listener instanceof AppLifecycleImpl;
        }
        assertTrue(registered);
        AgentManager agents = AgentManager.getInstance();
        assertFalse(agents.isSupportSocialAgent(1));

        // a login for a missing agent answers at once, with no result
        final List<ConfigSource> answers = new ArrayList<>();
        agents.login(1, new ResultCallback() {
            @Override
            public void onResult(ConfigSource result) {
                answers.add(result);
            }
        });
        // Draining the main looper runs anything the login posted there, so the answer is counted
        // whether it came directly or by post.
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));
    }
}
