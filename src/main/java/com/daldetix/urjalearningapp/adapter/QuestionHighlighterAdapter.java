/*
 * Shows questions as numbered cells in a RecyclerView, one question_highlighter_raw row per
 * QuestionBean. Each number is colored by selection, read and answer state, and a marker shows for
 * questions flagged for review. The list starts null and must be filled by addData before the view
 * is shown. Every cell shares one click listener and keeps its position as a tag. isTest only
 * changes the color of the selected cell.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.QuestionBean;

import java.util.ArrayList;

public class QuestionHighlighterAdapter extends RecyclerView.Adapter<QuestionHighlighterAdapter.ViewHolder> {

    Context context;
    ArrayList<QuestionBean> questionModelArrayList = null;
    View.OnClickListener onClickListener;
    private Drawable mDrawable;
    /**
     * True gives the selected cell yellow_dark, and false gives it arc_avg_speed.
     */
    private boolean isTest = false;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtQuestionNo)
        TextView txtQuestionNo;
        @BindView(R.id.rlMainBorder)
        RelativeLayout rlMainBorder;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.rlMain)
        RelativeLayout rlMain;
        @BindView(R.id.rlReview)
        RelativeLayout rlReview;
        Unbinder unbinder;

        public ViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }

    public QuestionHighlighterAdapter(Context context, View.OnClickListener onClickListener,boolean _isTest) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.isTest = _isTest;
        mDrawable = context.getResources().getDrawable(R.drawable.outline_rounded_yellow_light);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_highlighter_raw, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final QuestionBean singleBean = questionModelArrayList.get(position);

        holder.rlMain.setTag(position);
        holder.rlMain.setOnClickListener(onClickListener);
        // Numbers are one-based: position 0 shows "1".
        holder.txtQuestionNo.setText((position + 1) + "");

        // A selected question gets the color chosen by isTest. Otherwise a read question (read
        // "1", any case) is gray with an empty selected_answer and blue_ with one, and an unread
        // question is black. For example, read "1" with answer "B" gives blue_.
        if (singleBean.isSelected()) {
            holder.txtQuestionNo.setTextColor(singleBean.isSelected() ? isTest ? context.getResources().getColor(R.color.yellow_dark) : context.getResources().getColor(R.color.arc_avg_speed) : context.getResources().getColor(R.color.black));
        } else {
            holder.txtQuestionNo.setTextColor(singleBean.getRead().equalsIgnoreCase("1") ? singleBean.getSelected_answer().isEmpty() ? context.getResources().getColor(R.color.gray) : context.getResources().getColor(R.color.blue_) : context.getResources().getColor(R.color.black));
        }

        // The review marker shows only when for_review is "1", ignoring case.
        holder.rlReview.setVisibility(singleBean.getFor_review().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return questionModelArrayList.size();
    }

    /**
     * Replaces the list when clear is true or none exists, and appends otherwise. The RecyclerView
     * is not notified here.
     */
    public void addData(ArrayList<QuestionBean> list, boolean clear) {
        if (questionModelArrayList == null || clear)
            questionModelArrayList = new ArrayList<>();
        questionModelArrayList.addAll(list);
    }


    /**
     * Returns the live list, which the position tag on each cell indexes.
     */
    public ArrayList<QuestionBean> getData() {
        return questionModelArrayList;
    }
}
