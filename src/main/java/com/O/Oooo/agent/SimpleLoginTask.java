/*
 * Runnable posted by AgentManager.login(int): it finds the agent for agentType and calls its
 * one-argument login with a new SimpleLoginCallback, or does nothing for an unknown type.
 */
package com.O.Oooo.agent;

import com.plugin.agent.api.SocialAgent;

public class SimpleLoginTask implements Runnable {
    public final int agentType;

    public SimpleLoginTask(AgentManager paramAgentManager, int paramInt) {
        this.agentType = paramInt;
    }

    @Override
    public void run() {
        SocialAgent agent = AgentManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(new SimpleLoginCallback(this));
        }
    }
}
