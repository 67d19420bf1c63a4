/*
 * Fans a NamedCode result out to every listener in a shared list held by one lazily created
 * instance. Codes 0 and 2 count as success. Any other code becomes a failure carrying -1 and the
 * code's name.
 */
package O0oo0O0.ooOOOOOO.pay;

import app.callback.result.ResultListener;
import app.net.message.NamedCode;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 结果分发器，将结果通知给所有已注册的监听器
 */
public class ResultDispatcher {

    public static ResultDispatcher instance;

    // 保存注册的监听器
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates the instance on first call, checking again under the class lock so that concurrent
     * first calls build only one.
     */
    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A null result notifies no one.
     */
    public void dispatchResult(NamedCode namedCode) {
        if (namedCode == null) {
            return;
        }

        // The copy-on-write list iterates over a snapshot, so listeners added or removed during
        // dispatch do not affect this pass. Null entries are skipped.
        for (ResultListener listener : listeners) {
            if (listener != null) {
                // For example, code 2 calls onSuccess, while code 5 calls onFailure(-1, name).
                switch (namedCode.code) {
                    case 0:
                    case 2:
                        listener.onSuccess();
                        break;
                    default:
                        listener.onFailure(-1, namedCode.name);
                }
            }
        }
    }

    public void onResponse(NamedCode namedCode) {

    }

}
