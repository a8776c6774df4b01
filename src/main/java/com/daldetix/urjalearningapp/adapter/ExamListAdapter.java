/*
 * Lists the tests of an exam. Each row shows the test title and a button whose label depends on
 * whether the test has a user test id. When it has one, a reset icon is also shown. The start
 * button and the reset icon share one click listener, and each carries the row position as its
 * tag. Both controls get a PushDownAnim press effect.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.MyHolder> {

    Context context;
    /**
     * This starts empty, so getItemCount is 0 until addData runs.
     */
    List<TestBean> testBeanArrayList = new ArrayList<>();
    View.OnClickListener onClickListener;

    public ExamListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_exam_list, parent, false);
        Utils.applyFontFace(context, view);
        return new MyHolder(view);
    }

    /**
     * isClear true starts a new list, while false appends. The caller must notify the adapter
     * itself.
     */
    public void addData(List<TestBean> list, boolean isClear) {
        if (testBeanArrayList == null || isClear) {
            testBeanArrayList = new ArrayList<>();
        }
        testBeanArrayList.addAll(list);
    }

    /**
     * Returns the live list, which the listener can index with a view's tag.
     */
    public List<TestBean> getList() {
        return testBeanArrayList;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int i) {
        holder.tvTestTitle.setText(testBeanArrayList.get(i).getTitle());
        // The user test id must be non-null. An empty id gives the start label and hides reset,
        // while any other value gives the result label and shows reset.
        if (testBeanArrayList.get(i).getUser_test_id().isEmpty()) {
            holder.tvStart.setText(R.string.start);
            holder.ivReset.setVisibility(View.GONE);
        } else {
            holder.tvStart.setText(R.string.result);
            holder.ivReset.setVisibility(View.VISIBLE);
        }
        // The fade runs on every bind, including binds of recycled rows.
        Utils.setFadeAnimation(holder.llContent);

        // Both controls share one listener. The tag gives the row, and the clicked view tells
        // which control was pressed.
        holder.tvStart.setTag(i);
        holder.tvStart.setOnClickListener(onClickListener);
        holder.ivReset.setTag(i);
        holder.ivReset.setOnClickListener(onClickListener);
        // PushDownAnim adds the press animation and sets the same listener again through its own
        // setOnClickListener.
        PushDownAnim.setPushDownAnimTo(holder.tvStart).setOnClickListener(onClickListener);
        PushDownAnim.setPushDownAnimTo(holder.ivReset).setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return testBeanArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTestTitle)
        TextView tvTestTitle;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.llContent)
        LinearLayout llContent;
        @BindView(R.id.ivReset)
        ImageView ivReset;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
