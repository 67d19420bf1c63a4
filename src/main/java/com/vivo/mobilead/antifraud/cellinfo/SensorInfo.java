/*
 * Lists every sensor that the SensorManager reports, one string per sensor, made of its numeric
 * type, a decoded separator and its vendor. The list is empty when no context is held, when there
 * are no sensors, or when a call throws before any entry is added. Entries added before an
 * exception are kept.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.common.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器信息采集工具类
 */
public final class SensorInfo {

    /**
     * 获取设备传感器列表
     *
     * @return 传感器类型和供应商信息列表
     */
    public static List<String> getSensorList2() {
        List<String> sensorInfoList = new ArrayList<>();
        try {
            Context context = ContextHolder.context;
            if (context != null) {
                SensorManager sensor_manager = (SensorManager) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 233));
                List<Sensor> sensor_list_all = sensor_manager.getSensorList(Sensor.TYPE_ALL);
                if (!sensor_list_all.isEmpty()) {
                    for (Sensor target : sensor_list_all) {
                        // For example, a sensor of type 1 with vendor V gives "1", then the
                        // separator, then "V".
                        sensorInfoList.add(target.getType() + XorStringDecoder.decodeXor(new byte[]{}, 249) + target.getVendor());
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return sensorInfoList;
    }
}
