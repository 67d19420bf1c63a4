/*
 * Runnable posted by AgentManager.updateUserInfo(int, int). It finds the agent for agentType; a
 * type of 0 calls the one-argument updateUserInfo with an UpdateUserInfoCallback, and any other
 * value calls the typed overload with an UpdateUserInfoTypedCallback and that type. Unknown agent
 * types do nothing.
 */
package com.O.Oooo.agent;

import com.plugin.agent.api.SocialAgent;

public class UpdateUserInfoTask implements Runnable {
    public final int agentType;
    public final int type;

    public UpdateUserInfoTask(AgentManager paramAgentManager, int paramInt1, int paramInt2) {
        this.agentType = paramInt1;
        this.type = paramInt2;
    }

    @Override
    public void run() {
        SocialAgent agent = AgentManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            if (this.type == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoTypedCallback(this), this.type);
            }
        }
    }
}
