/*
 * Looks up TestPapersActivity's view fields by id in a root view and assigns them, and sends
 * clicks on ivBack to the activity's onViewClicked. unbind reverses all of this by clearing the
 * fields and the listener. The binding works only once: after unbind, the same object cannot be
 * used again.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;

public class TestPapersActivity_ViewBinding implements Unbinder {
    private TestPapersActivity target;

    private View view7f0a01d0;

    /**
     * With no root view given, the whole window's decor view is searched.
     */
    public TestPapersActivity_ViewBinding(TestPapersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TestPapersActivity_ViewBinding(final TestPapersActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is missing or the view has a different
        // type, so a layout mismatch shows up during binding rather than at first use.
        target.rvPaperSet = Utils.findRequiredViewAsType(source, R.id.rvPaperSet, "field 'rvPaperSet'", RecyclerView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        // The back view is kept so that unbind can detach its listener.
        view7f0a01d0 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
        // burst of taps calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TestPapersActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvPaperSet = null;
        target.ivNoData = null;
        target.shimmer_view_container = null;
        target.tvTitle = null;
        target.tvSub = null;

        view7f0a01d0.setOnClickListener(null);
        view7f0a01d0 = null;
    }
}
