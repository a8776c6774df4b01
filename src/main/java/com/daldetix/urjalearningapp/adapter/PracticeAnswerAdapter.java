/*
 * Shows answer options in a RecyclerView, one solution_answer_raw row per OptionBean, and turns
 * each bean's flags into the row's look: clickability, selected outline, solution block and
 * correct or incorrect icon. The list starts null, so addData must run before the view asks for a
 * count or a row. One click listener serves all rows, and each row stores its position as a tag
 * for that listener to read.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.OptionBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

public class PracticeAnswerAdapter extends RecyclerView.Adapter<PracticeAnswerAdapter.ViewHolder> {

    Context context;
    /**
     * Null until the first addData call. getItemCount and onBindViewHolder read it without a
     * check.
     */
    ArrayList<OptionBean> optionBeanArrayList = null;
    View.OnClickListener onClickListener;
    private Drawable mDrawable;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSequence)
        TextView txtSequence;
        @BindView(R.id.txtOption)
        TextView txtOption;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.txtSolution)
        TextView txtSolution;
        @BindView(R.id.llSolution)
        LinearLayout llSolution;
        @BindView(R.id.llOption)
        LinearLayout llOption;
        @BindView(R.id.card_view)
        CardView cardView;
        Unbinder unbinder;

        @BindView(R.id.rlMainAnswer)
        RelativeLayout rlMainAnswer;

        public ViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }

    public PracticeAnswerAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        mDrawable = context.getResources().getDrawable(R.drawable.outline_rounded_5_gray_light);
    }

    @NonNull
    @Override
    public PracticeAnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.solution_answer_raw, parent, false);
        return new PracticeAnswerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PracticeAnswerAdapter.ViewHolder holder, final int position) {

        final OptionBean singleBean = optionBeanArrayList.get(position);

        // For the third option the tag is 2, the index the shared listener can use in getData().
        holder.rlMainAnswer.setTag(position);
        Utils.print("i==" + singleBean.getSequence() + "==isCorrect= " + singleBean.isCorrect());
        Utils.print("i==" + singleBean.getSequence() + "==showSolution= " + singleBean.isShowSolution());
        Utils.print("i==" + singleBean.getSequence() + "==showStatus= " + singleBean.isShowStatus() + "\n");

        // Setting null when isOnClick is false clears a listener left on a recycled row.
        holder.rlMainAnswer.setOnClickListener(singleBean.isOnClick() ? onClickListener : null);

        holder.txtSequence.setText(singleBean.getSequence());
        holder.txtOption.setText(Html.fromHtml(singleBean.getAnswer_option()));
        // The null branch removes an outline left on a recycled row by an earlier selected bean.
        holder.llOption.setBackground(singleBean.isSelected() ? context.getResources().getDrawable(R.drawable.outline_rounded_5_gray_light) : null);
        // The block is visible only when the solution is non-null, non-empty and isShowSolution is
        // true. If any check fails it is GONE.
        holder.llSolution.setVisibility(singleBean.getSolution() == null || singleBean.getSolution().isEmpty() || !singleBean.isShowSolution() ? View.GONE : View.VISIBLE);

        // Without a solution the text is left as it is, but the block holding it is already GONE.
        if (singleBean.getSolution() != null && !singleBean.getSolution().isEmpty()) {
            holder.txtSolution.setText(Html.fromHtml(singleBean.getSolution()));
        }

        if (singleBean.isShowStatus()) {
            holder.imgStatus.setVisibility(View.VISIBLE);
            holder.imgStatus.setImageResource(singleBean.isCorrect() ? R.drawable.ic_correct : R.drawable.ic_incorrect);
        } else {
            holder.imgStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return optionBeanArrayList.size();
    }

    /**
     * With clear true, or with no list yet, a new list replaces the old one; otherwise items are
     * appended. Nothing notifies the RecyclerView, so the caller must refresh it.
     */
    public void addData(ArrayList<OptionBean> list, boolean clear) {
        if (optionBeanArrayList == null || clear)
            optionBeanArrayList = new ArrayList<>();
        optionBeanArrayList.addAll(list);
    }


    /**
     * Returns the adapter's own list, not a copy, so changes to it show on the next bind.
     */
    public ArrayList<OptionBean> getData() {
        return optionBeanArrayList;
    }
}
