/*
 * Stand-in for the caller-ID SDK's after-call card list (com.calldorado.ui.aftercall.card_list.CardListAdapter),
 * which no registry serves: one plain row per card that hands taps to the listener; the view type is
 * the card's type, and the positions seen are kept.
 */
package com.calldorado.ui.aftercall.card_list;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CardItem> items;
    private final CardItem.ClickListener listener;
    public final Set<Integer> seen = new HashSet<>();

    public CardListAdapter(List<CardItem> items, CardItem.ClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void recordVisible(int position) {
        seen.add(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 32, 32, 32);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> listener.onCardClick(item));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onShareClick(item);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
