package com.calldorado.ui.views;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies a {@link CdoEdgeEffect} for the edges of a RecyclerView.
 */
public final class CdoEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    /**
     * The direction argument is ignored, so every edge gets the same kind of effect.
     */
    @Override
    public final EdgeEffect createEdgeEffect(RecyclerView view, int i) {
        return new CdoEdgeEffect(view.getContext());
    }
}
