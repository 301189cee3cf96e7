/*
 * Base for PIN registration fragments: it unregisters itself from the app-wide bus when its view
 * is destroyed, exposes the host as ActivityInitPin and does not block back navigation unless a
 * subclass overrides isBackBlocked.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import androidx.fragment.app.Fragment;

import ru.aldera.hivetaxidriverapp.App;

public class BaseRegistrationFragment extends Fragment {
    @Override
    public void onDestroyView() {
        App.instance.getComponent().hiveBus().unregister(this);
        super.onDestroyView();
    }

    final ActivityInitPin getPinActivity() {
        return (ActivityInitPin) getActivity();
    }

    public boolean isBackBlocked(){
    	return false;
    }
}
