/*
 * Timer task that, on each tick, posts a RegisteredCheckRunnable to the UI thread of the PIN
 * fragment's activity, because activities and views must be handled there.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import java.util.TimerTask;

final class RegistrationCheckTask extends TimerTask {
    final FValidatePin pinFragment;

    RegistrationCheckTask(FValidatePin pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public final void run() {
        // requireActivity() throws IllegalStateException if the fragment is detached when the
        // timer fires.
        pinFragment.requireActivity().runOnUiThread(new RegisteredCheckRunnable(this));
    }
}
