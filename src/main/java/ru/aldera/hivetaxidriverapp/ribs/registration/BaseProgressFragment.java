/*
 * Base fragment for registration screens that shows errors as long toasts and switches the
 * progress bar owned by the hosting ActivityRegistration. Both progress methods cast
 * getActivity(), so a host of any other type makes the cast throw ClassCastException.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import uz.onlinetaxi.driver.R;

public class BaseProgressFragment extends Fragment {

    public final void showCentralServerError() {
        Toast.makeText(requireContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
    }

    public void showError(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    final void hideProgress() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        // Hiding only happens while the fragment is visible, so a fragment that is no longer shown
        // leaves the bar as it is.
        if (isVisible()) {
            if (activity != null) {
                activity.vProgressBar.setVisibility(View.GONE);
            }
        }
    }

    final void showProgress() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        if (activity != null) activity.vProgressBar.setVisibility(View.VISIBLE);
    }
}
