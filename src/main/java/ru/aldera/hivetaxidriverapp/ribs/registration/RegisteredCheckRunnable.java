/*
 * UI-thread step of the periodic registration check: once preferences hold a driverId other than
 * -1, it opens MainActivity, finishes the PIN activity and cancels the timer task, so the check
 * stops after the first success.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.content.Context;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity;

public final class RegisteredCheckRunnable implements Runnable {

    public final RegistrationCheckTask timerTask;

    public RegisteredCheckRunnable(RegistrationCheckTask task) {
        timerTask = task;
    }

    @Override
    public final void run() {
        if (App.instance.getComponent().preferences().driverId != -1) {
            Context context = timerTask.pinFragment.getPinActivity().getApplicationContext();
            MainActivity.Companion.start(context, null);
            timerTask.pinFragment.getPinActivity().finish();
            timerTask.cancel();
        }
    }
}
