/*
 * Lists one subject's chapters as tick boxes, and each click updates that row's ChapterBean before
 * the shared listener runs. addData only changes the backing list and never notifies the
 * RecyclerView, so the caller refreshes it after adding.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

/**
 * Chapters of one subject in the custom exam builder, each with a tick box. Ticking writes the
 * choice into the ChapterBean itself (the caller's own instances), where CreateExamTestActivity
 * later collects the selected chapters; the click listener is then told, with the row position
 * in the tag.
 */
public class CreateExamChapterAdapter extends RecyclerView.Adapter<CreateExamChapterAdapter.MyViewHolder> {

    Context context;
    ArrayList<ChapterBean> chapterBeanArrayList = new ArrayList<>();
    View.OnClickListener onClickListener;

    public CreateExamChapterAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_create_exam_chapter_item, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new MyViewHolder(view);
    }

    /**
     * With isClear the old list is dropped for a fresh one; otherwise the new chapters are
     * appended, so adding the same chapters twice shows them twice.
     */
    public void addData(ArrayList<ChapterBean> list, boolean isClear) {
        if (chapterBeanArrayList == null || isClear) {
            chapterBeanArrayList = new ArrayList<>();
        }
        chapterBeanArrayList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final ChapterBean chapterBean = chapterBeanArrayList.get(i);

        holder.cbChapter.setText(chapterBean.getChapter_title());
        holder.cbChapter.setChecked(chapterBean.isSelected());
        // The position at bind time, which the shared listener reads to tell rows apart.
        holder.cbChapter.setTag(i);
        // Set again on every bind because holders are recycled, so the lambda always captures the
        // bean now shown in this row.
        holder.cbChapter.setOnClickListener(v -> {
            // By the time the click listener runs, the box has already toggled, so isChecked is
            // the new state.
            chapterBean.setSelected(((CheckBox) v).isChecked());
            onClickListener.onClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return chapterBeanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbChapter)
        CheckBox cbChapter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
