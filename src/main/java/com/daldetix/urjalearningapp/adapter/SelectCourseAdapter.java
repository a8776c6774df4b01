/*
 * Fills a RecyclerView with one button per course, labelled with the course title. Rows are loaded
 * through addData, which does not notify the adapter, so callers must refresh it afterwards. Each
 * button carries its row position as a tag, so one shared click listener can tell which course was
 * tapped.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.CourseBean;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class SelectCourseAdapter extends RecyclerView.Adapter<SelectCourseAdapter.MyViewHolder> {

    Context context;
    ArrayList<CourseBean> courseDataList = new ArrayList<>();
    View.OnClickListener onClickListener;

    public SelectCourseAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_course_item, viewGroup, false));
    }

    /**
     * Replaces the list when isClear is true or no list exists, otherwise appends. The argument
     * must not be null because addAll reads it.
     */
    public void addData(ArrayList<CourseBean> courseDataList, boolean isClear) {
        if (this.courseDataList == null || isClear)
            this.courseDataList = new ArrayList<>();
        this.courseDataList.addAll(courseDataList);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        viewHolder.btnGrade.setText(courseDataList.get(i).getTitle());
        viewHolder.btnGrade.setOnClickListener(onClickListener);
        // The tag is the position boxed as an Integer, and matches the index into courseDataList.
        viewHolder.btnGrade.setTag(i);

        // Adds the press animation and registers the same listener through the animation helper,
        // so taps still reach onClickListener.
        PushDownAnim.setPushDownAnimTo(viewHolder.btnGrade).setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return courseDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnGrade)
        Button btnGrade;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
