/*
 * Rows come from raw_chapter_item with the app font applied, and ButterKnife fills each holder.
 * Binding a ChapterBean shows its section header only when the section title is non-empty, along
 * with the chapter title, a Free label when free_lable is true, and the progress both as a bar and
 * as a percent text. addData resets by swapping in a new list, so a list taken earlier from
 * getData keeps the old chapters.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a subject's chapters. A chapter that starts a section shows the section title above it.
 * The row itself, the play icon and the four action buttons all go to the shared click listener,
 * each with the row position in its tag.
 */
public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.MyViewHolder> {

    Context context;
    ArrayList<ChapterBean> chapterBeanArrayList = new ArrayList<>();
    View.OnClickListener onClickListener;

    public ChaptersAdapter(Context context, View.OnClickListener onClickListener, NestedScrollView nestedScrollView) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_chapter_item, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new MyViewHolder(view);
    }

    /**
     * Appends items, or replaces them when isClear is true. Callers must notify the adapter
     * themselves.
     */
    public void addData(List<ChapterBean> list, boolean isClear) {
        if (chapterBeanArrayList == null || isClear) {
            chapterBeanArrayList = new ArrayList<>();
        }
        // addAll copies references, so the beans are shared with the caller, while later changes
        // to the caller's list itself do not reach the adapter.
        chapterBeanArrayList.addAll(list);
    }

    public ArrayList<ChapterBean> getData() {
        return chapterBeanArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        ChapterBean chapterBean = chapterBeanArrayList.get(i);

        holder.tvSection.setText(chapterBean.getSectionTitle());
        // Visibility is set on every bind because a recycled holder keeps the state of the row it
        // showed last. TextUtils.isEmpty treats null as empty, so a null title also hides the
        // header.
        holder.tvSection.setVisibility(TextUtils.isEmpty(chapterBean.getSectionTitle()) ? View.GONE : View.VISIBLE);
        holder.tvChapterTitle.setText(chapterBean.getChapter_title());
        holder.tvFree.setVisibility(chapterBean.isFree_lable() ? View.VISIBLE : View.GONE);
        // ProgressBar clamps the value to its range, while the text below shows the raw number;
        // for example, 45 gives 45%.
        holder.progressBar.setProgress(chapterBean.getProgress());
        // Concatenating "%" makes a String; an int on its own would select the resource-id
        // overload of setText.
        holder.tvProgress.setText(chapterBean.getProgress() + "%");

        // All six views carry the same position tag and listener, so the listener can tell the
        // actions apart only by the View it receives.
        for (View view : new View[]{holder.llMain, holder.ivPlay, holder.tvWatchVideo, holder.tvRead, holder.tvPractice, holder.tvTakeTest}) {
            view.setTag(i);
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return chapterBeanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSection)
        TextView tvSection;
        @BindView(R.id.llMain)
        LinearLayout llMain;
        @BindView(R.id.ivPlay)
        ImageView ivPlay;
        @BindView(R.id.tvChapterTitle)
        TextView tvChapterTitle;
        @BindView(R.id.tvFree)
        TextView tvFree;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.tvProgress)
        TextView tvProgress;
        @BindView(R.id.tvWatchVideo)
        TextView tvWatchVideo;
        @BindView(R.id.tvRead)
        TextView tvRead;
        @BindView(R.id.tvPractice)
        TextView tvPractice;
        @BindView(R.id.tvTakeTest)
        TextView tvTakeTest;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
