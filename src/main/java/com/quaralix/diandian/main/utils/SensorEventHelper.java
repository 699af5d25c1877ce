/*
 * Turns a map marker to follow the orientation sensor. registerSensorListener starts the readings,
 * setCurrentMarker picks the marker, and each reading that passes the threshold updates angle and
 * then the marker, until unRegisterSensorListener stops them.
 */
package com.quaralix.diandian.main.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the my-location marker to the direction the phone points, from the orientation sensor.
 */
public class SensorEventHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Marker currentMarker;
    /**
     * The last heading applied, in degrees; it starts at 0, and each new reading is compared with
     * it.
     */
    private float angle;

    public SensorEventHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Does nothing on a device with no orientation sensor, so the marker then never turns.
     */
    public void registerSensorListener() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        sensorManager.unregisterListener(this, sensor);
    }

    public void setCurrentMarker(Marker marker) {
        currentMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Small turns are ignored so that the marker does not shake.
        float x = event.values[0];
        // With angle at 100, readings of 101.5 or 98 are dropped while 104 passes; a NaN reading
        // always passes, because any comparison with NaN is false.
        if (Math.abs(angle - x) < 3.0f) {
            return;
        }
        angle = Float.isNaN(x) ? 0 : x;
        if (currentMarker != null) {
            // The marker gets 360 minus the heading, so a reading of 90 sets it to 270 and a
            // reading of 0 sets it to 360.
            currentMarker.setRotateAngle(360 - angle);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
