/*
 * Drives MotionDetector through Robolectric's sensor manager. A linear-acceleration sensor is
 * added, and the listener the detector registers is fed readings and an accuracy change by hand.
 * The accuracy events it posts on the app bus are collected by this test as a subscriber, so the
 * bus registration has to come before the accuracy change to catch its event.
 */
package app.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.domain.bus.BusAccuracySensor

@RunWith(RobolectricTestRunner::class)
class MotionDetectorTest {
    /**
     * Filled by onAccuracy from each BusAccuracySensor the bus delivers while this test is
     * registered.
     */
    private val accuracies = mutableListOf<Int>()

    @Subscribe
    fun onAccuracy(event: BusAccuracySensor) {
        accuracies.add(event.accuracy)
    }

    @Test
    fun movingOnlyWithAnAccurateSensorAndAcceleration() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
        App.getComponent().hiveBus().register(this)
        val detector = MotionDetector()
        detector.start()
        // The one listener the detector registered in start(); calling it directly takes the place
        // of real sensor events.
        val listener = shadowOf(manager).listeners.single()
        val sensor = manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)

        listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0.01f, 0f, 0f)).build())
        // Before any accuracy report, even a 0.01 reading counts as moving.
        assertTrue(detector.isMoving)

        listener.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
        // An accuracy change clears the moving flag until the next reading; this next one, with a
        // magnitude near 0.07, sets it again.
        assertFalse(detector.isMoving)
        listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0.05f, -0.03f, 0.04f)).build())
        assertTrue(detector.isMoving)
        // Exactly one accuracy event was posted, and it carried HIGH.
        assertEquals(listOf(SensorManager.SENSOR_STATUS_ACCURACY_HIGH), accuracies)

        detector.stop()
        // stop() removes the listener from the sensor manager.
        assertTrue(shadowOf(manager).listeners.isEmpty())
    }
}
