/*
 * Implements the annotated service's EventHandler by passing each callback it receives straight to
 * SolarEngineAdapter.
 */
package app.bridge2;

import app.callback.Callback2;
import app.listener.EventHandler;

import com.razerdp.annotations.modules.ServiceImpl;
import com.talmetec.solar.SolarEngineAdapter;

@ServiceImpl
public class ServiceBridge implements EventHandler {
    @Override
    public void setCallback(Callback2 callback) {
        SolarEngineAdapter.setCallback(callback);
    }
}
