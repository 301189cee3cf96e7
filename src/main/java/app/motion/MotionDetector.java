/*
 * Reports whether the device seems to be moving, using the linear-acceleration sensor. start
 * registers an anonymous listener that copies each reading into a shared three-element array. On
 * accuracy changes the listener also posts the accuracy to the app bus and sets a flag, and
 * isMoving reads both the flag and the array. stop unregisters that same listener instance.
 */
package app.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAccuracySensor;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

public final class MotionDetector {

    private final Context context = App.Companion.getComponent().getContext();
    private final HiveBus bus = App.Companion.getComponent().hiveBus();

    private SensorManager sensorManager;

    /**
     * Set only by accuracy callbacks: false for unreliable or low, true for medium or high. Any
     * other value leaves it as it was, and it starts false.
     */
    private boolean moving;
    /**
     * Holds the last x, y, z reading, overwritten in place by the listener.
     */
    private final float[] acceleration = new float[3];

    public final boolean isMoving() {
        // While the flag is false, including before any accuracy callback, the answer is true
        // without looking at the acceleration.
        if (!moving) {
            return true;
        }

        // Adds absolute components: 0.05, -0.03, 0.04 give 0.12, above 0.1, so true; 0.02, 0.03,
        // 0.04 give 0.09, so false.
        return (Math.abs(acceleration[0]) + Math.abs(acceleration[1]) + Math.abs(acceleration[2])) > 0.1f;
    }

    public final void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // If there is no service or no such sensor, nothing is registered and isMoving keeps
        // seeing the last or zeroed array.
        if (sensor == null) {
            return;
        }
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void stop() {
        // Null when start was never called or the sensor service was unavailable.
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Keeps readings from any other sensor type out of the array.
            if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                System.arraycopy(event.values, 0, acceleration, 0, 3);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Posted before the switch, so every accuracy value reaches the bus, including ones
            // that leave the flag unchanged.
            bus.post(new BusAccuracySensor(accuracy));
            switch (accuracy) {
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    moving = false;
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    moving = true;
                    break;
            }
        }
    };
}
