/*
 * Shows subjects as tappable text tiles in a RecyclerView, with each tile's background chosen from
 * the subject's theme code. Rows are loaded through addData, which does not notify the adapter, so
 * callers must refresh it afterwards. Each tile is tagged with its position, so one shared click
 * listener can look the subject up in the list that getData returns.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.SubjectsBean;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.MyViewHolder> {

    Context context;
    ArrayList<SubjectsBean> subjectsBeanArrayList = new ArrayList<>();
    View.OnClickListener onClickListener;

    public SubjectsAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_subject_item, viewGroup, false);
        // Runs Utils.applyFontFace once for each row created, not on every bind.
        Utils.applyFontFace(context,view);

        return new MyViewHolder(view);
    }

    /**
     * Replaces the list when isClear is true or no list exists, otherwise appends; the argument
     * must not be null.
     */
    public void addData(ArrayList<SubjectsBean> subjectsBeanArrayList, boolean isClear) {

        if (this.subjectsBeanArrayList == null || isClear)
            this.subjectsBeanArrayList = new ArrayList<>();

        this.subjectsBeanArrayList.addAll(subjectsBeanArrayList);

    }

    /**
     * Returns the live list, not a copy, so the tile's position tag indexes straight into it.
     */
    public ArrayList<SubjectsBean> getData() {
        return subjectsBeanArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        SubjectsBean subjectsBean = subjectsBeanArrayList.get(i);

        viewHolder.tvSubject.setText(subjectsBean.getTitle());
        viewHolder.tvSubject.setTag(i);
        viewHolder.tvSubject.setOnClickListener(onClickListener);

        // Theme codes "1" to "11" each pick one background; for example "3" gives
        // home_chemistry_bg_1. Any other code leaves the tile's current background as it is.
        // getTheme must not be null.
        if (subjectsBean.getTheme().equalsIgnoreCase("1"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.home_math_bg_1);
        else if (subjectsBean.getTheme().equalsIgnoreCase("2"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.home_physic_bg_1);
        else if (subjectsBean.getTheme().equalsIgnoreCase("3"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.home_chemistry_bg_1);
        else if (subjectsBean.getTheme().equalsIgnoreCase("4"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.home_biology_bg_1);
        else if (subjectsBean.getTheme().equalsIgnoreCase("5"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.home_exam_bg_1);
        else if (subjectsBean.getTheme().equalsIgnoreCase("6"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.home_papers_bg_1);
        else if (subjectsBean.getTheme().equalsIgnoreCase("7"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.english);
        else if (subjectsBean.getTheme().equalsIgnoreCase("8"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.english_grammer);
        else if (subjectsBean.getTheme().equalsIgnoreCase("9"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.gujarati);
        else if (subjectsBean.getTheme().equalsIgnoreCase("10"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.social_science);
        else if (subjectsBean.getTheme().equalsIgnoreCase("11"))
            viewHolder.tvSubject.setBackgroundResource(R.drawable.paper_set);

        // Registers the press animation with these scale settings and routes taps to the same
        // onClickListener.
        PushDownAnim.setPushDownAnimTo(viewHolder.tvSubject).setScale(0, 0.99F).setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return subjectsBeanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSubject)
        TextView tvSubject;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
