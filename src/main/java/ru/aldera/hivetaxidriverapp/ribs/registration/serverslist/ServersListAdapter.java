/*
 * RecyclerView adapter that shows one radio-button row for each server name and remembers a single
 * selected row. Tapping a row calls selectItem, which records the new position and rebinds both
 * the new and the previous row. onBindViewHolder then checks only the row whose position equals
 * selectedPosition. The fragment reads the result through getSelectedPosition, where -1 means
 * nothing has been chosen.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration.serverslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import uz.onlinetaxi.driver.R;

final class ServersListAdapter extends RecyclerView.Adapter {
    private final ArrayList<String> servers;
    /**
     * Both positions start at -1, meaning no row is selected yet.
     */
    private int selectedPosition = -1;
    private int previousPosition = -1;

    ServersListAdapter(ArrayList<String> servers) {
        this.servers = servers;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_name, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String countryName = servers.get(position);
        // The checked state is set on every bind because holders are recycled, and a reused holder
        // would otherwise keep another row's check mark.
        viewHolder.rbItemServerNameSelect.setChecked(selectedPosition == position);

        viewHolder.tvItemServerName.setText(countryName);
        // The listener is replaced on each bind, so a recycled row selects its current position.
        viewHolder.clItemServerName.setOnClickListener(v -> selectItem(this, viewHolder, position));
    }

    public static void selectItem(ServersListAdapter adapter, ViewHolder holder, int position) {
        // The tapped radio button is checked at once, before the rebind requested by
        // notifyItemChanged.
        holder.rbItemServerNameSelect.setChecked(true);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);
        int previousPosition = adapter.previousPosition;
        // Example: tapping row 3 after row 1 sets selectedPosition to 3, refreshes row 3 and then
        // row 1 (which unchecks it), and stores 3 as previousPosition. On the first tap
        // previousPosition is -1, so only the tapped row is refreshed.
        if (previousPosition > -1) {
            adapter.notifyItemChanged(previousPosition);
        }
        adapter.previousPosition = position;
    }

    final int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public final int getItemCount() {
        return servers.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item_server_name)
        ConstraintLayout clItemServerName;
        @BindView(R.id.tv_item_server_name)
        TextView tvItemServerName;
        @BindView(R.id.rb_item_server_name_select)
        RadioButton rbItemServerNameSelect;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
