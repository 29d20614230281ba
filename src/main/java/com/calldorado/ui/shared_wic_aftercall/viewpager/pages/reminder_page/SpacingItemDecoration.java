/*
 * Pads each RecyclerView item by the given spacing on its left, right and bottom, and gives the
 * item at adapter position 0 a zero top offset.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        }
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
    }

}
