/*
 * Fragment that lists server names passed in its arguments and, on Connect, switches the app to
 * the chosen organization and restarts at ActivityStart. onViewCreated builds the RecyclerView
 * adapter from the "arg_servers_list_names" list. The adapter tracks the selected row, and
 * onConnectClick uses that row index in sessionStorage's organizations list, so the two lists must
 * share the same order. Views and the click handler are attached through ButterKnife in
 * onCreateView and released in onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration.serverslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.driver.prefs.SessionStorage;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.Organization;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

import uz.onlinetaxi.driver.R;

public final class FragmentServersList extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.rv_fragment_servers_list)
    RecyclerView rvFragmentServersList;

    /**
     * Both helpers are fetched from the app component when the fragment object is constructed, so
     * App.instance must already be set by then.
     */
    private final SessionStorage preferences = App.instance.getComponent().sessionStorage();
    private final CentralLoginHelper centralLoginHelper = App.instance.getComponent().network().getCentralLoginHelper();
    private Unbinder unbinder;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.tv_fragment_servers_list_connect)
    void onConnectClick() {
        // The adapter is null when the fragment had no arguments, and in that case the click does
        // nothing.
        ServersListAdapter adapter = (ServersListAdapter) rvFragmentServersList.getAdapter();
        if (adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            // A position of -1 means no row has been tapped yet, so the toast in the else branch
            // asks the user to pick one.
            if (selectedPosition > -1) {
                // The selected position indexes organizations directly: tapping the third name
                // gives position 2 and organizations.get(2). The organizations list must therefore
                // hold at least as many entries as names shown.
                Organization organization = preferences.organizations.get(selectedPosition);
                // A null entry ends the click without switching organization.
                if (organization == null) {
                    return;
                }
                String packageName = organization.packageName;
                // The choice is saved before leaving. startActivity still works after finish()
                // because finishing does not take effect immediately.
                centralLoginHelper.setOrganizationPackage(packageName);
                requireActivity().finish();
                startActivity(new Intent(requireContext(), ActivityStart.class));
            } else {
                Toast.makeText(requireContext(), R.string.fragment_servers_list_not_selected_message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servers_list, container, false);
        // The returned Unbinder is kept so that onDestroy can clear the bound list field and the
        // click listener.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The list is null if the key is missing, and the adapter stores it as it is.
            ArrayList<String> serversListNamesArgs = arguments.getStringArrayList("arg_servers_list_names");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
            rvFragmentServersList.setLayoutManager(linearLayoutManager);
            rvFragmentServersList.setAdapter(new ServersListAdapter(serversListNamesArgs));
        }
    }
}
