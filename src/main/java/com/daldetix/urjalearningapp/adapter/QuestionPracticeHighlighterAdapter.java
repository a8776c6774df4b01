/*
 * Shows practice questions as numbered cells in a RecyclerView, one
 * practice_question_highlighter_raw row per QuestionBean. The number's color follows selection and
 * read state. Once a question is submitted with an answer, an icon marks it correct or incorrect.
 * The list starts null and must be set by addData before the view uses it. One click listener
 * serves every cell, and each cell keeps its position as a tag.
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
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

public class QuestionPracticeHighlighterAdapter extends RecyclerView.Adapter<QuestionPracticeHighlighterAdapter.ViewHolder> {

    Context context;
    /**
     * Null until addData runs. getItemCount and onBindViewHolder use it unchecked.
     */
    ArrayList<QuestionBean> questionModelArrayList = null;
    View.OnClickListener onClickListener;
    private Drawable mDrawable;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtQuestionNo)
        TextView txtQuestionNo;
        @BindView(R.id.rlMainBorder)
        RelativeLayout rlMainBorder;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.rlMain)
        RelativeLayout rlMain;
        Unbinder unbinder;

        public ViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }

    public QuestionPracticeHighlighterAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        mDrawable = context.getResources().getDrawable(R.drawable.outline_rounded_yellow_light);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.practice_question_highlighter_raw, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final QuestionBean singleBean = questionModelArrayList.get(position);

        holder.rlMain.setTag(position);
        holder.rlMain.setOnClickListener(onClickListener);
        // One-based: position 0 shows "1".
        holder.txtQuestionNo.setText((position + 1) + "");

        // Selected cells are yellow_dark. Other cells are gray when read is "1" (any case) and
        // black otherwise, whether or not an answer was chosen.
        if (singleBean.isSelected()) {
            holder.txtQuestionNo.setTextColor(singleBean.isSelected() ? context.getResources().getColor(R.color.yellow_dark) : context.getResources().getColor(R.color.black));
        } else {
            holder.txtQuestionNo.setTextColor(singleBean.getRead().equalsIgnoreCase("1") ? context.getResources().getColor(R.color.gray) : context.getResources().getColor(R.color.black));
        }

        Utils.print("===" + (position + 1) + "====" + singleBean.getSelected_answer());
        // An icon is chosen only for a non-empty answer with isSubmitted true. Otherwise resource
        // 0 clears the image, which also resets a recycled cell.
        if (!singleBean.getSelected_answer().isEmpty() && singleBean.isSubmitted()) {

            // Level "4" (exact match) compares the answer with theoryAnswer, and other levels
            // compare it with correct_answer. Both comparisons ignore case, so selected "b"
            // against "B" gives ic_correct.
            if (singleBean.getLevelNum().equals("4")) {
                holder.imgStatus.setImageResource(singleBean.getTheoryAnswer().equalsIgnoreCase(singleBean.getSelected_answer()) ? R.drawable.ic_correct : R.drawable.ic_incorrect);
            } else {
                if (singleBean.getSelected_answer().equalsIgnoreCase(singleBean.getCorrect_answer())) {
                    holder.imgStatus.setImageResource(R.drawable.ic_correct);
                } else if (!singleBean.getSelected_answer().equalsIgnoreCase(singleBean.getCorrect_answer())) {
                    holder.imgStatus.setImageResource(R.drawable.ic_incorrect);
                }
            }
        } else {
            holder.imgStatus.setImageResource(0);
        }

    }

    @Override
    public int getItemCount() {
        return questionModelArrayList.size();
    }

    /**
     * With clear true, or with no list yet, a new list is made; otherwise items are appended. No
     * notify call follows.
     */
    public void addData(ArrayList<QuestionBean> list, boolean clear) {
        if (questionModelArrayList == null || clear)
            questionModelArrayList = new ArrayList<>();
        questionModelArrayList.addAll(list);
    }


    /**
     * Returns the adapter's own list rather than a copy.
     */
    public ArrayList<QuestionBean> getData() {
        return questionModelArrayList;
    }
}
