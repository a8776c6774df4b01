// Stand-in for the zhy flowlayout library (not served by any registry): a FlowLayout of the adapter's tags; a tap selects one tag.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = view(adapter, i);
            final int position = i;
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    private <T> View view(TagAdapter<T> adapter, int i) {
        return adapter.getView(this, i, adapter.getItem(i));
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /** One tag at a time: tapping a tag selects it, tapping the selected tag clears the selection. */
    private void onTagTapped(View tag, int position) {
        boolean select = !selected.contains(position);
        for (Integer old : selected) getChildAt(old).setSelected(false);
        selected.clear();
        if (select) selected.add(position);
        tag.setSelected(select);
        if (tagClickListener != null) tagClickListener.onTagClick(tag, position, this);
        if (selectListener != null) selectListener.onSelected(new HashSet<>(selected));
    }
}
