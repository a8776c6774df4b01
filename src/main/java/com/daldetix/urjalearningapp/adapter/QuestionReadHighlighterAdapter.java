/*
 * Lists the question numbers in a RecyclerView and colours each number by the question's selected
 * and read state. Each row passes taps to the supplied listener, with its position stored as the
 * view's tag. addData fills a per-instance list that onBindViewHolder and getItemCount read.
 * getData returns that same list, so changes made through it show on the next bind.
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

public class QuestionReadHighlighterAdapter extends RecyclerView.Adapter<QuestionReadHighlighterAdapter.ViewHolder> {

    Context context;
    View.OnClickListener onClickListener;
    /**
     * Stays null until addData runs, and getItemCount and onBindViewHolder need it set.
     */
    ArrayList<QuestionBean> questionModelArrayList = null;
    private Drawable mDrawable;

    public QuestionReadHighlighterAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        mDrawable = context.getResources().getDrawable(R.drawable.outline_rounded_yellow_light);
    }

    @NonNull
    @Override
    public QuestionReadHighlighterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.read_question_highlighter_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionReadHighlighterAdapter.ViewHolder holder, final int position) {
        QuestionBean questionBean = questionModelArrayList.get(position);
        // The position tag lets the single shared listener tell which question number was tapped.
        holder.rlMain.setTag(position);
        holder.rlMain.setOnClickListener(onClickListener);

        // Numbers are shown 1-based, so position 0 shows "1".
        holder.txtQuestionNo.setText("" + (position + 1));

        // Selected questions show yellow_dark. Unselected ones show gray when read equals "1"
        // ignoring case, and black otherwise.
        if (questionBean.isSelected())
            holder.txtQuestionNo.setTextColor(questionBean.isSelected() ? context.getResources().getColor(R.color.yellow_dark)
                    : context.getResources().getColor(R.color.black));
        else
            holder.txtQuestionNo.setTextColor(questionBean.getRead().equalsIgnoreCase("1")
                    ? context.getResources().getColor(R.color.gray)
                    : context.getResources().getColor(R.color.black));
    }

    @Override
    public int getItemCount() {
        return questionModelArrayList.size();
    }

    /**
     * Unlike the pager adapters, this does not call notifyDataSetChanged, so the caller must
     * refresh the RecyclerView after adding data.
     */
    public void addData(ArrayList<QuestionBean> questionModelArrayList, boolean clearPrevious) {
        if (this.questionModelArrayList == null || clearPrevious)
            this.questionModelArrayList = new ArrayList<>();
        this.questionModelArrayList.addAll(questionModelArrayList);
    }

    public ArrayList<QuestionBean> getData() {
        return questionModelArrayList;
    }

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

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView; the returned unbinder is what
            // clears them again.
            unbinder = ButterKnife.bind(this, itemView);
        }
    }
}
