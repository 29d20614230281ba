/*
 * Shows the reminders of a ReminderList as RecyclerView rows and reports row taps and delete taps
 * to an OnItemActionListener by adapter position. The adapter reports one position more than the
 * list holds. That last position has view type 1 and gets a SpacerViewHolder, which inflates the
 * same row layout and hides its views. On bind, each real row gets an oval color dot, the title,
 * an HH:mm time and a day label. The list object is shared with the caller, so changes made to it
 * outside addItem need their own notify calls.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.StringUtil;
import com.calldorado.util.ViewUtil;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReminderPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not copied. Count, view type and bind all read this list directly each time they run.
     */
    public ReminderList items;
    public Context context;
    public OnItemActionListener listener;

    public ReminderPageAdapter(Context context, ReminderList items, OnItemActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types inflate cdo_reminder_page_adapter_item with attachToRoot false, since
        // RecyclerView attaches rows itself. The spacer differs only in its holder class.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (layoutInflater != null) {
            switch (viewType) {
                case 1: //spacer
                    view = layoutInflater.inflate(R.layout.cdo_reminder_page_adapter_item, parent, false);
                    return new SpacerViewHolder(view);
                default:
                    view = layoutInflater.inflate(R.layout.cdo_reminder_page_adapter_item, parent, false);
            }
        }

        return new ReminderViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last reminder is the spacer. Example: with 3 reminders,
        // positions 0–2 are rows of the default type 0, and position 3 is type 1.
        if (position == items.size()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds for both types because SpacerViewHolder extends ReminderViewHolder. The
        // spacer case then skips all binding.
        ReminderViewHolder viewHolder = (ReminderViewHolder) holder;
        int itemType = getItemViewType(position);

        switch (itemType) {
            case 1:
                break;
            default:
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(items.get(position).getColor());
                ReminderViewHolder.getColorView(viewHolder).setBackground(drawable);
                ReminderViewHolder.getTitleView(viewHolder).setText(items.get(position).getTitle());

                // A new SimpleDateFormat is made on each bind, with pattern HH:mm in the default
                // locale. A time of 2:05 pm shows as 14:05.
                ReminderViewHolder.getTimeView(viewHolder).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(items.get(position).getTime())));
                ReminderViewHolder.getDateView(viewHolder).setText(StringUtil.getDayLabel(context, items.get(position).getTime()));
                // The listeners capture the holder, not the bound position. A tap therefore
                // reports getAdapterPosition at click time, which still matches after rows above
                // it are inserted or removed.
                ReminderViewHolder.getRootLayout(viewHolder).setOnClickListener(view -> onItemClick(viewHolder, view));

                ViewUtil.applyRipple(context, ReminderViewHolder.getDeleteIcon(viewHolder), true);

                ReminderViewHolder.getDeleteIcon(viewHolder).setOnClickListener(view -> onDeleteClick(viewHolder, view));

        }
    }

    private void onDeleteClick(ReminderViewHolder viewHolder, View view) {
        listener.onDeleteClicked(viewHolder.getAdapterPosition());
    }

    private void onItemClick(ReminderViewHolder viewHolder, View view) {
        listener.onItemClicked(viewHolder.getAdapterPosition());
    }

    public final ReminderItem getItemAtPosition(int position) {
        // Returns null for the spacer position and for any other index outside the list. Example:
        // with 3 reminders, position 3 gives null.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, an empty list gives only the spacer row, and n reminders give
        // n + 1 rows.
        if (items == null) {
            return 0;
        }
        if (items.size() == 0) {
            return 1;
        }
        return items.size() + 1;
    }

    public final void addItem(ReminderItem item) {
        items.addItem(item);
        // Announces the insertion at position 0, so ReminderList.addItem must place the new item
        // first for the shown rows to match.
        notifyItemInserted(0);
    }

    /**
     * An inner, non-static class, so it can read the adapter's context for the text color and, in
     * the subclass, for the spacer size.
     */
    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, dateView;
        public ImageView colorView;
        public ConstraintLayout rootLayout;
        public ImageView deleteIcon;
        public AppCompatImageView timeIcon, dateIcon;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cdo_reminder_page_adapter_title);
            timeView = itemView.findViewById(R.id.cdo_reminder_adapter_time_text);
            dateView = itemView.findViewById(R.id.cdo_reminder_adapter_date_text);
            colorView = itemView.findViewById(R.id.cdo_reminder_page_adapter_color);
            rootLayout = itemView.findViewById(R.id.root);
            deleteIcon = itemView.findViewById(R.id.cdo_reminder_adapter_delete_ic);
            timeIcon = itemView.findViewById(R.id.cdo_reminder_adapter_time_icon);
            dateIcon = itemView.findViewById(R.id.cdo_reminder_adapter_date_icon);

            // Colors are applied once, when the holder is created, not on each bind. The title
            // uses the plain color, and the other views use ColorUtils.setAlphaComponent(color, 95).
            int color = CalldoradoApplication.getInstance(context).getColorCustomization().getMainTextColor();
            titleView.setTextColor(color);
            // An alpha of 95 out of 255 is about 37% opacity. It dims the time, date and icons
            // against the full-strength title.
            timeView.setTextColor(ColorUtils.setAlphaComponent(color, 95));
            dateView.setTextColor(ColorUtils.setAlphaComponent(color, 95));
            deleteIcon.setColorFilter(ColorUtils.setAlphaComponent(color, 95));
            timeIcon.setColorFilter(ColorUtils.setAlphaComponent(color, 95));
            dateIcon.setColorFilter(ColorUtils.setAlphaComponent(color, 95));
        }

        public static TextView getTitleView(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.titleView;
        }

        public static TextView getTimeView(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.timeView;
        }

        public static TextView getDateView(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.dateView;
        }

        public static ImageView getColorView(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.colorView;
        }

        public static ConstraintLayout getRootLayout(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.rootLayout;
        }

        public static ImageView getDeleteIcon(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.deleteIcon;
        }

        public static AppCompatImageView getTimeIcon(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.timeIcon;
        }

        public static AppCompatImageView getDateIcon(ReminderViewHolder reminderViewHolder) {
            return reminderViewHolder.dateIcon;
        }
    }

    /**
     * Static accessor that SpacerViewHolder uses to reach the enclosing adapter's context.
     */
    public static Context getContext(ReminderPageAdapter reminderPageAdapter) {
        return reminderPageAdapter.context;
    }

    /**
     * Implemented by the owner of the adapter. Positions come from getAdapterPosition and can be
     * RecyclerView.NO_POSITION while a row is being removed.
     */
    public interface OnItemActionListener {
        void onItemClicked(int position);

        void onDeleteClicked(int position);
    }

    /**
     * Used for the trailing type-1 position. It hides the root layout and every child view that
     * the parent constructor looked up, so none of the reminder views show.
     */
    public final class SpacerViewHolder extends ReminderViewHolder {

        public Space spacer;

        public SpacerViewHolder(View itemView) {
            super(itemView);
            getTitleView(this).setVisibility(View.GONE);
            getTimeView(this).setVisibility(View.GONE);
            getDateView(this).setVisibility(View.GONE);
            getColorView(this).setVisibility(View.GONE);
            getRootLayout(this).setVisibility(View.GONE);
            getDeleteIcon(this).setVisibility(View.GONE);
            getTimeIcon(this).setVisibility(View.GONE);
            getDateIcon(this).setVisibility(View.GONE);

            spacer = new Space(getContext(ReminderPageAdapter.this));
            // dpToPx turns 15 dp into pixels for the adapter context.
            spacer.setMinimumHeight(CustomizationUtil.dpToPx(15, getContext(ReminderPageAdapter.this)));
        }
    }
}
