/*
 * Exercises Navigation, which keeps a stack of routers and shows their views in an attached
 * container. It covers a dialog pushed before the container is attached, one pushed after, going
 * back, and a dialog button that runs its listener and closes the dialog. tearDown empties the
 * stack and detaches the container so the next test starts bare.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogComponent
import dialogmodel.DialogInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.ribs.dialog.DialogRouter
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @After
    fun tearDown() {
        Navigation.clear()
        Navigation.detachContainer()
    }

    /**
     * Builds a DialogRouter for the given content and tag, and hands the router to its interactor
     * before the dialog is pushed.
     */
    private fun dialog(tag: String, info: DialogInfo) =
        DialogRouter(DialogComponent.DialogComponentBuilder().dialogInfo(info).build(), tag).apply {
            interactor().attachRouter(this)
        }

    @Test
    fun screensPushGoBackAndDialogButtonsAct() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        assertSame(activity, Navigation.currentActivity())

        var exited = false
        Navigation.push(dialog("DialogExit", DialogInfo(message = "Leave?", positiveButtonText = "Exit",
            negativeButtonText = "Stay", positiveListener = { exited = true })), true)
        // Pushed before the container is there: its view comes with the container.
        Navigation.attachContainer(container)
        Navigation.push(dialog("DialogInfo", DialogInfo(title = "Note", message = "Saved")), true)
        // Both dialogs' views are present, the later one on top as child 1.
        assertEquals(2, container.childCount)
        assertEquals("Saved", container.getChildAt(1).findViewById<TextView>(R.id.dialog_message).text)

        // back() removes only the top dialog and reports true because something was removed.
        assertTrue(Navigation.back())
        assertFalse(Navigation.contains("DialogInfo"))
        assertEquals(1, container.childCount)

        container.findViewById<Button>(R.id.dialog_positive).performClick()
        assertTrue(exited)
        assertFalse(Navigation.contains("DialogExit"))
        assertEquals(0, container.childCount)
        // With the stack empty there is nothing to remove.
        assertFalse(Navigation.back())
    }
}
