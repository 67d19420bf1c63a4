/*
 * Platform sensor listener: the system calls onSensorChanged with each new reading and
 * onAccuracyChanged when accuracy shifts, and registerSensors is a separate setup entry point.
 */
package app.ad.sensor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 传感器事件监听器。
 */
public class SensorRegistrar implements SensorEventListener {


    public void registerSensors() {}

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
