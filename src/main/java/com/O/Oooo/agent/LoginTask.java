/*
 * Runnable posted by AgentManager.login(int, int). When run, it looks up the agent for agentType
 * and calls its typed login with loginType and a new LoginCallback; an unknown type does nothing.
 */
package com.O.Oooo.agent;

import com.plugin.agent.api.SocialAgent;

public class LoginTask implements Runnable {
    public final int agentType;
    public final int loginType;

    public LoginTask(AgentManager paramAgentManager, int paramInt1, int paramInt2) {
        this.agentType = paramInt1;
        this.loginType = paramInt2;
    }

    @Override
    public void run() {
        SocialAgent agent = AgentManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(this.loginType, new LoginCallback(this));
        }
    }
}
