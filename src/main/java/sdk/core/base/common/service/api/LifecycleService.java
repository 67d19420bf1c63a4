package sdk.core.base.common.service.api;

import app.listener.ActivityLifecycleListener;

/**
 * The ad module's lifecycle service, under which its registry (com.fenverix.ServiceRegistry) files it: it takes the
 * app's and the game activity's steps as every module service does.
 */
public interface LifecycleService extends ActivityLifecycleListener {
}
