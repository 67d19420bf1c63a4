/*
 * Keeps one shared registry of SocialAgent plugins and routes Activity lifecycle events, login,
 * share, invite and user-info requests to the agent whose getType matches a requested int. init,
 * which activityOnCreate calls first, reads a list of XML config strings and takes each one's
 * first matching element text as a class name. It loads and instantiates that class, and the agent
 * joins the list only when it runs the Runnable given to its init. Many request methods post their
 * work through ThreadUtils3 and look the agent up inside the posted Runnable, so an unknown type
 * does nothing or reports null to the caller's callback. Two separate listener lists fan out
 * mini-program launch results and hand the wxAppid string to listeners once setWxAppid supplies
 * it.
 */
package com.O.Oooo.agent;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.lifecycle2.ConfigSource;
import app.lifecycle2.DownloadListener2;
import app.lifecycle2.ResultCallback;
import app.lifecycle2.StringCallback;
import app.config.loader.ConfigLoader;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.lifecycle.bridge.SdkManager;
import app.prefs.SettingsHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.agent.api.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager {
    /**
     * Class names collected by loadPluginsFromXml and then walked by init; being static, the list
     * is shared by every AgentManager instance and is cleared at the start of each load.
     */
    private static final List<String> pluginConfigs = new ArrayList<String>() {
    };
    /**
     * Created lazily by getInstance; many methods reach the agents through it rather than through
     * this.
     */
    private static AgentManager instance = null;
    /**
     * Registered agents in the order their init Runnables ran; getAgent returns the first match,
     * so a later agent with a duplicate type is never reached.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Set before any loading starts, so init runs its body once per instance even when loading
     * fails part way.
     */
    private boolean initialized = false;
    /**
     * Stays null until the first registerMiniProgramCallbacks call, which is why both dispatch
     * methods check for null.
     */
    private List<DownloadListener2> miniProgramCallbacks;
    /**
     * 0 until init runs, then 1 unless the asset XML names one of the other recognised values.
     */
    private int defaultAgentType = 0;
    /**
     * Listeners waiting for a non-empty wxAppid; a CopyOnWriteArrayList iterator works on a
     * snapshot, so notifyWxConfigCallbacks can remove entries while looping over them.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
    /**
     * volatile so a value stored by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;

    /**
     * Returns the one shared manager, creating it on the first call.
     */
    public static AgentManager getInstance() {
        if (instance == null)
            instance = new AgentManager();
        return instance;
    }

    /**
     * Hands the current wxAppid to each waiting listener and then drops it, so each queued entry
     * is called once per notification; with no list or an empty one it only logs and returns. The
     * lock is the class object, not this instance.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                LogUtils.logInfo(XorStringDecoder.decode(new byte[]{}, 38), XorStringDecoder.decode(new byte[]{}, 1));
                return;
            }
            for (StringCallback callback : wxConfigCallbacks) {
                // Passes whatever setWxAppid stored, which may be null or empty.
                callback.onResult(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Reads a config name from SettingsHelper, gets a list of XML strings for it from
     * ConfigLoader, parses each one and records the text of its first element with a given tag.
     * Documents with no root element or no such element are skipped. The try wraps the whole loop,
     * so an I/O or parse error prints a stack trace and ends the loop, keeping the names found so
     * far; any other Throwable is logged and rethrown to init.
     */
    private void loadPluginsFromXml(Context context) {

        LogUtils.logDebug(StringDecryptor.decode(new byte[]{}, 65), StringDecryptor.decode(new byte[]{}, 155));
        if (context == null)
            return;
        // Clearing first means a second load does not keep names from an earlier config.
        pluginConfigs.clear();
        try {
            String configName = SettingsHelper.getShared().readValue(XorStringDecoder.decode(new byte[]{}, 244));
            LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 96), StringDecryptor.decode(new byte[]{}, 122) + configName);
            List<String> configs = ConfigLoader.readConfigList(context, configName);
            LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 239), XorStringDecoder.decode(new byte[]{}, 101) + configs);
            if (configs == null || configs.size() == 0) {
                LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 27), StringDecryptor.decode(new byte[]{}, 141));
                return;
            }
            for (String s : configs) {
                // getBytes uses the platform default charset, and a new factory and builder are
                // made for every string.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes()));
                Element documentElement = doc.getDocumentElement();
                if (documentElement == null) {
                    continue;
                }
                LogUtils.logDebug(StringDecryptor.decode(new byte[]{}, 128), StringDecryptor.decode(new byte[]{}, 213));
                // item(0) is null when no element has the tag, which the check below handles; only
                // the first match per document counts.
                Element pluginType = (Element) documentElement.getElementsByTagName(XorStringDecoder.decode(new byte[]{}, 16)).item(0);
                if (pluginType == null) {
                    continue;
                }
                // The full text content, whitespace included, becomes the class name exactly as
                // written.
                pluginConfigs.add(pluginType.getTextContent());
                LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 123), StringDecryptor.decode(new byte[]{}, 138) + pluginType.getTextContent());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // log and pass on anything unexpected
            LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 81), StringDecryptor.decode(new byte[]{}, 228));
            // The checked exceptions are all caught above, so t can only be unchecked here and
            // Java's precise rethrow needs no throws clause.
            throw t;
        }
        LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 57), XorStringDecoder.decode(new byte[]{}, 163));
    }

    /**
     * Loads the named class with this class's own loader and, if it implements SocialAgent,
     * creates it through the no-argument constructor and calls init with the top context. The
     * agent is added to agents only when it runs the Runnable, so registration may come after this
     * returns, or not at all. A missing class, a failing constructor or any exception from init is
     * swallowed, leaving that agent out.
     */
    private void loadAgent(String classFQN) {
        LogUtils.logDebug(StringDecryptor.decode(new byte[]{}, 249), StringDecryptor.decode(new byte[]{}, 168) + classFQN);
        if (classFQN == null) {
            return;
        }
        final Class agentClz = SocialAgent.class;
        ClassLoader loader = this.getClass().getClassLoader();

        try {
            Class clz = loader.loadClass(classFQN);
            // A class that does not implement SocialAgent is skipped without logging.
            if (agentClz.isAssignableFrom(clz)) {
                final SocialAgent agent = (SocialAgent) clz.newInstance();
                LogUtils.logDebug(StringDecryptor.decode(new byte[]{}, 8), XorStringDecoder.decode(new byte[]{}, 98));
                agent.init(SdkManager.getInstance().getTopContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logDebug(StringDecryptor.decode(new byte[]{}, 38), XorStringDecoder.decode(new byte[]{}, 140) + classFQN);
                        // getAgents returns the live list, so this adds straight to the registry
                        // that every dispatch method iterates.
                        getAgents(AgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each activity* forwarder passes the event to every registered agent in registration order;
     * with no agents loaded it does nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Only this forwarder calls init first, so the first onCreate triggers plugin loading; an
     * agent that runs its init Runnable later misses this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Passes the request to the agent for agentType with a handler that gives each result's
     * fillMap a new HashMap; an unknown type does nothing.
     */
    public void askPeopleForSomething(int peopleType, String[] something, String configId, String key, int agentType) {
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(peopleType, something, configId, key, new ResultCallback() {
                @Override
                public void onResult(ConfigSource people) {
                    people.fillMap(new HashMap<>());
                    throw null;
                }
            });
        }
    }

    /**
     * Sends the result to onComplete of every registered listener, skipping null entries; before
     * the first registration there is nothing to call.
     */
    public void dispatchLaunchAppResult(String processId, int errorCode, String errorMsg, String result) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (DownloadListener2 cb : miniProgramCallbacks) {
                if (cb != null)
                    cb.onComplete(processId, errorCode, errorMsg, result);
            }
        }
    }

    /**
     * Uses the same listeners as dispatchLaunchAppResult, but through onError and without a
     * process id.
     */
    public void dispatchLaunchMiniProgramResult(int errorCode, String errorMessage, String result) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (DownloadListener2 cb : miniProgramCallbacks) {
                if (cb != null)
                    cb.onError(errorCode, errorMessage, result);
            }
        }
    }

    /**
     * Static accessor for another manager's live agents list, returned as a raw List; changes
     * through it change what dispatch sees.
     */
    public static List getAgents(AgentManager agentManager) {
        return agentManager.agents;
    }

    /**
     * Linear scan returning the first agent whose getType equals type, or null when none matches;
     * callers in this class check for null.
     */
    public SocialAgent getAgent(int type) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init runs, defaultAgentType is 0, so this looks up type 0.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Returns null when no agent has that type or the agent reports no login result.
     */
    public HashMap<String, String> getLoginResult(int agentType) {

        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            ConfigSource result = agent.getLoginResult();
            if (result != null) {
                result.fillMap(new HashMap<>());
                throw null;
            }
        }
        return null;
    }

    /**
     * Returns null when no agent has the given type or it reports no user info.
     */
    public HashMap<String, String> getUserInfo(int i) {
        SocialAgent agent = AgentManager.getInstance().getAgent(i);
        if (agent != null) {
            ConfigSource userInfo = agent.getUserInfo();
            if (userInfo != null) {
                userInfo.fillMap(new HashMap<>());
                throw null;
            }
        }
        return null;
    }

    /**
     * Runs its body once per instance under this object's lock: it loads plugin class names,
     * instantiates each one, then sets defaultAgentType from an asset XML.
     */
    public void init() {
        synchronized (this) {
            if (initialized)
                return;
            initialized = true;
            Context context = SdkManager.getInstance().getTopContext();
            // An unchecked exception rethrown by loadPluginsFromXml leaves init here with
            // initialized already true, so later calls skip loading.
            loadPluginsFromXml(context);
            // Agents are loaded in config order; an agent that runs its init Runnable at once
            // takes its place in agents in that same order.
            for (String s : pluginConfigs) {
                loadAgent(s);
            }
            // Fallback kept when the asset can't be opened or parsed, lacks the element, or names
            // no known agent.
            defaultAgentType = 1;
            // read the default agent type from an asset xml.
            try {
                // Opens a named file from the top context's assets; the catch at the end swallows
                // any failure from here on.
                InputStream inputStream = SdkManager.getInstance().getTopContext().getAssets().open(StringDecryptor.decode(new byte[]{}, 89));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(inputStream);
                Element documentElement = doc.getDocumentElement();
                if (documentElement != null) {
                    Element defaultAgent = (Element) documentElement.getElementsByTagName(XorStringDecoder.decode(new byte[]{}, 132)).item(0);
                    if (defaultAgent != null) {
                        String agentName = defaultAgent.getTextContent();
                        // Four case-insensitive name checks map to types 1 to 4; for example, text
                        // matching the third name sets 3. The first branch reassigns the fallback
                        // 1.
                        if (agentName.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 218))) {
                            defaultAgentType = 1;
                        } else if (agentName.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 186)))
                            defaultAgentType = 2;
                        else if (agentName.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 203)))
                            defaultAgentType = 3;
                        else if (agentName.equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 141)))
                            defaultAgentType = 4;
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Runs on the ThreadUtils3 queue and returns quietly when params is null or lacks the checked
     * entry. The agent type comes from a params entry through Integer.parseInt, so a non-numeric
     * value throws NumberFormatException inside the posted task. The result handler ignores the
     * outcome.
     */
    public void invite(final HashMap<String, String> params) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecryptor.decode(new byte[]{}, 72)) == null) return;
                SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecryptor.decode(new byte[]{}, 211))));
                if (agent != null) {
                    agent.invite(params, new ResultCallback() {
                        @Override
                        public void onResult(ConfigSource people) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the calling thread; false when params is null, the checked entry is missing or no
     * agent matches, otherwise the agent's own answer.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        Boolean canInvite = false;
        if (params == null || params.get(XorStringDecoder.decode(new byte[]{}, 32)) == null) return false;
        SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecryptor.decode(new byte[]{}, 185))));
        if (agent != null) {
            canInvite = agent.inviteEnable();
        }
        return canInvite;
    }

    /**
     * false when no agent of that type is registered, otherwise the agent's isInited.
     */
    public boolean isInited(int agentType) {
        boolean initState = false;
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            initState = agent.isInited();
        }
        return initState;
    }

    public boolean isLogined(int agentType) {
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null)
            return agent.isLogined();
        return false;
    }

    /**
     * true only when an agent of that type exists and its isSupport returns true.
     */
    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        return agent != null && agent.isSupport();
    }

    /**
     * When path is non-empty and contains a given marker, every occurrence of a given substring is
     * removed before the path goes to the agent; an unknown agent type does nothing.
     */
    public void launchMiniProgram(int wxAgent, String userName, String path) {
        SocialAgent agent = AgentManager.getInstance().getAgent(wxAgent);
        if (agent != null) {
            if (!TextUtils.isEmpty(path) && path.contains(StringDecryptor.decode(new byte[]{}, 161))) {
                path = path.replace(XorStringDecoder.decode(new byte[]{}, 89), "");
            }
            agent.launchMiniProgram(userName, path);
        }
    }

    /**
     * Only type 3 acts. getPackageInfo throws NameNotFoundException when the named package is not
     * installed; if it is installed, an intent built from url is started. If the lookup or that
     * start throws, a second intent built from packageId is started instead, and an exception from
     * that one is not caught.
     */
    public void launchPage(int type, String url, String packageId) {
        switch (type) {
            case 3:
                try {
                    SdkManager.getInstance().getTopContext().getPackageManager().getPackageInfo(XorStringDecoder.decode(new byte[]{}, 87), 0);
                    SdkManager.getInstance().getTopContext().startActivity(new Intent(XorStringDecoder.decode(new byte[]{}, 98), Uri.parse(StringDecryptor.decode(new byte[]{}, 196) + url)));
                } catch (Exception e) {
                    SdkManager.getInstance().getTopContext().startActivity(new Intent(StringDecryptor.decode(new byte[]{}, 217), Uri.parse(StringDecryptor.decode(new byte[]{}, 24) + packageId)));
                }
                break;
        }
    }

    /**
     * Posts a SimpleLoginTask; the two-int overload below posts a LoginTask that also carries
     * loginType.
     */
    public void login(int type) {
        ThreadUtils3.post(new SimpleLoginTask(this, type));
    }

    public void login(int type, int loginType) {
        ThreadUtils3.post(new LoginTask(this, type, loginType));
    }

    /**
     * The callback gets null when no agent matches, so it must not be null itself.
     */
    public void login(final int type, final ResultCallback callback) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(callback);
                } else
                    callback.onResult(null);
            }
        });
    }

    /**
     * Posted to the queue; an unknown type does nothing.
     */
    public void logout(final int type) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null)
                    agent.logout();
            }
        });
    }

    public void openApplication(final int agentType) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null)
                    agent.openApplication();
            }
        });
    }

    /**
     * Agent type 1 is fixed here; the callback gets null when no such agent is registered.
     */
    public void openWxCustomer(final String corpId, final String url, final ResultCallback callback) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Creates the list even for a null callback, which is not added; duplicates are kept, and each
     * copy gets every dispatch.
     */
    public void registerMiniProgramCallbacks(DownloadListener2 callback) {
        if (miniProgramCallbacks == null)
            miniProgramCallbacks = new ArrayList<>();
        if (callback != null) {
            miniProgramCallbacks.add(callback);
        }
    }

    /**
     * With a non-empty wxAppid the callback is answered at once on the caller's thread and not
     * stored; otherwise it waits for setWxAppid.
     */
    public void registerWxConfigCallback(StringCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
        } else {
            wxConfigCallbacks.add(callback);
        }
    }

    public void setUserInfo(int agentType, HashMap<String, String> userInfo) {
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * Stores the value and then flushes the queue, even for null or empty values: waiting
     * listeners get that value and are dropped, while later registrations still queue because
     * TextUtils.isEmpty treats it as unset.
     */
    public void setWxAppid(String wxConfig) {
        wxAppid = wxConfig;
        // notify all config observer.
        notifyWxConfigCallbacks();
    }

    /**
     * Same null, entry and parseInt handling as invite; for a non-null result the handler starts a
     * log line and reads getBaseUrl, and null results are ignored.
     */
    public void share(final HashMap<String, String> params) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(XorStringDecoder.decode(new byte[]{}, 52)) == null) return;
                SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(XorStringDecoder.decode(new byte[]{}, 46))));
                if (agent != null) {
                    agent.share(params, new ResultCallback() {
                        @Override
                        public void onResult(ConfigSource shareResult) {
                            if (shareResult != null) {
                                StringBuilder log = new StringBuilder();
                                log.append(XorStringDecoder.decode(new byte[]{}, 186));
                                shareResult.getBaseUrl();
                                throw null;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The caller's callback goes straight to the agent; if params are rejected or no agent
     * matches, it is never called, unlike login and updateUserInfo.
     */
    public void share(final HashMap<String, String> params, final ResultCallback callback) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(XorStringDecoder.decode(new byte[]{}, 82)) == null) return;
                SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecryptor.decode(new byte[]{}, 66))));
                if (agent != null) {
                    agent.share(params, callback);
                }
            }
        });
    }

    /**
     * Same checks as share, with the agent's dialog variant and the same handling of non-null
     * results.
     */
    public void shareWithDialog(final HashMap<String, String> params) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecryptor.decode(new byte[]{}, 4)) == null) return;
                SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecryptor.decode(new byte[]{}, 73))));
                if (agent != null) {
                    agent.shareWithDialog(params, new ResultCallback() {
                        @Override
                        public void onResult(ConfigSource shareResult) {
                            if (shareResult != null) {
                                StringBuilder log = new StringBuilder();
                                log.append(StringDecryptor.decode(new byte[]{}, 131));
                                shareResult.getBaseUrl();
                                throw null;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * As with share, the callback is never called when params are rejected or no agent matches.
     */
    public void shareWithDialog(final HashMap<String, String> params, final ResultCallback callback) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(XorStringDecoder.decode(new byte[]{}, 67)) == null) return;
                SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecryptor.decode(new byte[]{}, 137))));
                if (agent != null) {
                    agent.shareWithDialog(params, callback);
                }
            }
        });
    }

    /**
     * Posts an UpdateUserInfoTask, where type 0 chooses the untyped update.
     */
    public void updateUserInfo(int agentType, int type) {
        ThreadUtils3.post(new UpdateUserInfoTask(this, agentType, type));
    }

    /**
     * The callback gets null when no agent of agentType is registered, so it must be non-null.
     */
    public void updateUserInfo(final int agentType, final ResultCallback callback) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else
                    callback.onResult(null);
            }
        });
    }
}
