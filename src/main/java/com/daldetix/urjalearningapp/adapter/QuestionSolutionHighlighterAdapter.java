/*
 * Shows one cell per question with a number and a status icon that compares the chosen answer with
 * the correct one. Data arrives through addData, which either appends or replaces the list.
 * onBindViewHolder reads the list by position. Each row's rlMain is tagged with its position, so
 * one shared click listener can tell which question was tapped. isTest picks between two highlight
 * colours. getData hands out the live list, so code that edits its beans changes what the next
 * bind shows.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.QuestionBean;

import java.util.ArrayList;

public class QuestionSolutionHighlighterAdapter extends RecyclerView.Adapter<QuestionSolutionHighlighterAdapter.ViewHolder> {

    /**
     * This list stays null until addData is first called, and getItemCount reads it directly. Data
     * must therefore be added before the adapter is attached.
     */
    ArrayList<QuestionBean> questionModelArrayList = null;

    Context context;
    View.OnClickListener onClickListener;
    boolean isTest;
    private Drawable mDrawable;

    /**
     * Initialize the dataset of the Adapter
     *
     * @param context-         context used for resources
     * @param onClickListener- click events
     * @param isTest-          whether colors follow the test theme
     */
    public QuestionSolutionHighlighterAdapter(Context context, View.OnClickListener onClickListener, boolean isTest) {
        this.context = context;
        this.isTest = isTest;
        this.onClickListener = onClickListener;
        mDrawable = context.getResources().getDrawable(R.drawable.outline_rounded_yellow_light);
    }

    @Override
    public QuestionSolutionHighlighterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.solution_question_highlighter_raw, parent, false);
        return new QuestionSolutionHighlighterAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        QuestionBean questionModel = questionModelArrayList.get(position);
        // The position tag is what the shared onClickListener reads back from the clicked view to
        // find the question.
        holder.rlMain.setTag(position);
        holder.rlMain.setOnClickListener(onClickListener);
        holder.txtQuestionNo.setText(questionModel.getIndex());
        // A selected question gets yellow_dark in test mode and arc_avg_speed otherwise. An
        // unselected one is black.
        holder.txtQuestionNo.setTextColor(questionModel.isSelected() ? isTest ? context.getResources().getColor(R.color.yellow_dark) : context.getResources().getColor(R.color.arc_avg_speed) : context.getResources()
                .getColor(R.color.black));

        // An empty selected answer means the question was skipped and shows the unanswered icon.
        // The selected answer must not be null.
        if (!questionModel.getSelected_answer().isEmpty()) {
            // A level "4" question has a free-text answer and is checked against getTheoryAnswer
            // rather than getCorrect_answer.
            if (!questionModel.getLevelNum().equals("4")) {
                // The comparison ignores case, so a selected "b" against a correct "B" shows
                // ic_correct.
                if (questionModel.getSelected_answer().equalsIgnoreCase(questionModel.getCorrect_answer()))
                    holder.imgStatus.setImageResource(R.drawable.ic_correct);
                else if (!questionModel.getSelected_answer().equalsIgnoreCase(questionModel.getCorrect_answer()))
                    holder.imgStatus.setImageResource(R.drawable.ic_incorrect);
            } else {
                holder.imgStatus.setImageResource(questionModel.getTheoryAnswer().equalsIgnoreCase(questionModel.getSelected_answer()) ? R.drawable.ic_correct : R.drawable.ic_incorrect);
            }
        } else {
            holder.imgStatus.setImageResource(R.drawable.ic_unanswered);
        }
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return questionModelArrayList.size();
    }

    /**
     * With isForSwipe true, or with no list yet, a fresh list replaces the old content. Otherwise
     * the items are appended: 10 held plus 5 added gives 15. The adapter is not notified here, so
     * the caller must do it.
     */
    public void addData(ArrayList<QuestionBean> questionModelArrayList, boolean isForSwipe) {
        if (this.questionModelArrayList == null || isForSwipe)
            this.questionModelArrayList = new ArrayList<>();
        this.questionModelArrayList.addAll(questionModelArrayList);

    }

    /**
     * This is the live list, not a copy. The test pager's text watcher writes typed answers into
     * it by index.
     */
    public ArrayList<QuestionBean> getData() {
        return questionModelArrayList;
    }

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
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

        public ViewHolder(View v) {
            super(v);
            // bind fills the four @BindView fields from v before any bind of this holder reads
            // them. The kept Unbinder can null them later.
            unbinder = ButterKnife.bind(this, v);
        }
    }
}
