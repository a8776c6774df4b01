/*
 * Looks up TestPracticeActivity's views by id in a root view and assigns them, and makes five
 * views clickable: ivBack, imgReverse, txtReverse, txtNext and imgForward. All five send their
 * clicks to the single onViewClicked method, so that method has to tell them apart by view id. The
 * other twelve fields are assigned without listeners. unbind clears all seventeen fields and
 * detaches the five listeners, and it can run only once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.CustomViewPager;

public class TestPracticeActivity_ViewBinding implements Unbinder {
    private TestPracticeActivity target;

    /**
     * Each of these fields holds one clickable view, so unbind can remove its listener even after
     * the activity's own fields have been cleared.
     */
    private View view7f0a01d0;
    private View view7f0a01b8;
    private View view7f0a043e;
    private View view7f0a0431;
    private View view7f0a01b0;

    public TestPracticeActivity_ViewBinding(TestPracticeActivity target) {
        // With no root view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public TestPracticeActivity_ViewBinding(final TestPracticeActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found first as plain Views and then cast, because the same view is
        // both stored in a field and given a listener; castView fails if the view has a different
        // type.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0a01d0 = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap on back or on a
        // navigation control calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
        target.listQuestHighLighter = Utils.findRequiredViewAsType(source, R.id.listQuestHighLighter, "field 'listQuestHighLighter'", RecyclerView.class);
        // viewSelected is stored as a plain View, so no type check is made for it.
        target.viewSelected = Utils.findRequiredView(source, R.id.viewSelected, "field 'viewSelected'");
        target.headerScroll = Utils.findRequiredViewAsType(source, R.id.headerScroll, "field 'headerScroll'", RelativeLayout.class);
        // optionPager must be a CustomViewPager in the layout, or the binding fails here.
        target.optionPager = Utils.findRequiredViewAsType(source, R.id.optionPager, "field 'optionPager'", CustomViewPager.class);
        target.rlInstruction = Utils.findRequiredViewAsType(source, R.id.rlInstruction, "field 'rlInstruction'", RelativeLayout.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.imgReverse, "field 'imgReverse' and method 'onViewClicked'");
        target.imgReverse = Utils.castView(view, R.id.imgReverse, "field 'imgReverse'", ImageView.class);
        view7f0a01b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtReverse, "field 'txtReverse' and method 'onViewClicked'");
        target.txtReverse = Utils.castView(view, R.id.txtReverse, "field 'txtReverse'", TextView.class);
        view7f0a043e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'onViewClicked'");
        target.txtNext = Utils.castView(view, R.id.txtNext, "field 'txtNext'", TextView.class);
        view7f0a0431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgForward, "field 'imgForward' and method 'onViewClicked'");
        target.imgForward = Utils.castView(view, R.id.imgForward, "field 'imgForward'", ImageView.class);
        view7f0a01b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are required but get no listeners.
        target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'", RelativeLayout.class);
        target.txtDataNotAvailable = Utils.findRequiredViewAsType(source, R.id.txtDataNotAvailable, "field 'txtDataNotAvailable'", TextView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
        target.listOption = Utils.findRequiredViewAsType(source, R.id.listOption, "field 'listOption'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TestPracticeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All seventeen fields set in the constructor are cleared, so the activity keeps no
        // reference to its views after unbinding.
        target.ivBack = null;
        target.rlHeader = null;
        target.listQuestHighLighter = null;
        target.viewSelected = null;
        target.headerScroll = null;
        target.optionPager = null;
        target.rlInstruction = null;
        target.nestedScroll = null;
        target.imgReverse = null;
        target.txtReverse = null;
        target.txtNext = null;
        target.imgForward = null;
        target.rlFooter = null;
        target.txtDataNotAvailable = null;
        target.rlMain = null;
        target.txtSubTitle = null;
        target.listOption = null;

        // Listeners are detached through the saved views, since the activity's fields are already
        // null by this point.
        view7f0a01d0.setOnClickListener(null);
        view7f0a01d0 = null;
        view7f0a01b8.setOnClickListener(null);
        view7f0a01b8 = null;
        view7f0a043e.setOnClickListener(null);
        view7f0a043e = null;
        view7f0a0431.setOnClickListener(null);
        view7f0a0431 = null;
        view7f0a01b0.setOnClickListener(null);
        view7f0a01b0 = null;
    }
}
