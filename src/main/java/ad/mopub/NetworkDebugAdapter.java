/*
 * Shows a NetworkModelList as rows inflated from a debug layout. Each row shows the callback and
 * the time. It also shows network info and additional info when these are present and hides them
 * with GONE when they are null. A null list gives zero rows, and setNetworks swaps the whole list
 * and rebinds every row.
 */
package ad.mopub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.R;
import com.calldorado.ui.debug_dialog_items.model.NetworkModelList;

/**
 * Adapter for the Network info in the debug screen
 */
public final class NetworkDebugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // The context used to inflate the item views
    public Context context;

    // The list of network data models to be displayed
    public NetworkModelList networks;

    // Creates the adapter for the given networks
    public NetworkDebugAdapter(Context context, NetworkModelList networks)
    {
        // The list is kept by reference, so later changes to it appear after the next notify call.
        this.context = context;
        this.networks = networks;
    }

    /**
     * Sets new list of networks and notifies that data set has changed
     *
     * @param networks The networks to display
     */
    public final void setNetworks(NetworkModelList networks)
    {
        this.networks = networks;
        // notifyDataSetChanged rebinds every visible row rather than animating single changes.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount()
    {
        // Returning 0 for a null list means onBindViewHolder never runs against a null list.
        return networks == null ? 0 : networks.size();
    }

    // Gets the network list
    public final NetworkModelList getNetworks()
    {
        return this.networks;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.cdo_item_debug_network, parent, false);
        return new NetworkViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only makes NetworkViewHolder; a null callback is
     * printed as "null" by %s.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((NetworkViewHolder) holder).getCallbackText()
                .setText(String.format("Callback: %s", this.networks.get(position).getCallback()));

        // Setting VISIBLE explicitly matters because a recycled holder may have been set GONE for
        // an earlier row.
        if(this.networks.get(position)
                .getNetworkInfo() != null)
        {
            ((NetworkViewHolder) holder).setVisible(
                    ((NetworkViewHolder) holder).getInfoText(),
                    true
            );
            ((NetworkViewHolder) holder).getInfoText()
                    .setText(String.format("Network info: %s", this.networks.get(position).getNetworkInfo()));
        }
        else
        {
            ((NetworkViewHolder) holder).setVisible(
                    ((NetworkViewHolder) holder).getInfoText(),
                    false
            );
        }

        // Same reasoning as the network info row: a recycled view must be shown again when this
        // row has additional info.
        if(this.networks.get(position).getAdditionalInfo() != null)
        {
            ((NetworkViewHolder) holder).setVisible(
                    ((NetworkViewHolder) holder).getAdditionalText(),
                    true
            );
            ((NetworkViewHolder) holder).getAdditionalText()
                    .setText(String.format("Additional info: %s", this.networks.get(position).getAdditionalInfo()));
        }
        else
        {
            ((NetworkViewHolder) holder).setVisible(
                    ((NetworkViewHolder) holder).getAdditionalText(),
                    false
            );
        }

        ((NetworkViewHolder) holder).getTimestampText()
                .setText(String.format("Time: %s", this.networks.get(position).getTime()));
    }

    /**
     * Holds the text views of one network item
     */
    public final class NetworkViewHolder extends RecyclerView.ViewHolder
    {
        public TextView callbackText;
        public TextView infoText;
        public TextView additionalText;
        public TextView timestampText;

        /**
         * Looks up the four text views once per holder so binding does not search the layout
         * again.
         */
        public NetworkViewHolder(View view)
        {
            super(view);
            this.callbackText = view.findViewById(R.id.item_debug_network_callback_tv);
            this.infoText = view.findViewById(R.id.item_debug_network_info_tv);
            this.additionalText = view.findViewById(R.id.item_debug_network_additional_tv);
            this.timestampText = view.findViewById(R.id.item_debug_network_timestamp_tv);
        }

        public final TextView getCallbackText()
        {
            return callbackText;
        }

        public final TextView getInfoText()
        {
            return infoText;
        }

        public final TextView getAdditionalText()
        {
            return additionalText;
        }

        public final TextView getTimestampText()
        {
            return timestampText;
        }

        /**
         * Sets this views visibility
         *
         * @param view The object to change visibility of
         * @param visible Whether or not it should be visible
         */
        public void setVisible(View view, boolean visible)
        {
            // A view id missing from the layout yields null from findViewById, which this check
            // ignores.
            if(view != null)
            {
                if(visible)
                {
                    view.setVisibility(View.VISIBLE);
                }
                else
                {
                    // GONE also frees the space the view took, unlike INVISIBLE.
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
