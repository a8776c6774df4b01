package com.daldetix.urjalearningapp.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given width in pixels before every item of a horizontal list except the
 * first, so the cards are spaced apart but the row starts at its edge.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SeparatorDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
