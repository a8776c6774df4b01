/*
 * Shows exam cards, each with a title and a test count. Each card's click goes through
 * PushDownAnim to a listener shared by all cards, and the card's tag holds its position. The exam
 * list is filled through addData and read back through getData, which returns the same list.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.MyViewHolder> {

    Context context;
    /**
     * This starts empty, so the count is 0 until addData runs.
     */
    ArrayList<ExamBean> examBeanArrayList = new ArrayList<>();
    View.OnClickListener onClickListener;
    NestedScrollView nestedScrollView;
    int lastPos = 0;

    public ExamAdapter(Context context, View.OnClickListener onClickListener, NestedScrollView nestedScrollView) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.nestedScrollView = nestedScrollView;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_exam_item, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new MyViewHolder(view);
    }

    /**
     * isClear true replaces the list and false appends to it. The adapter is not notified here.
     */
    public void addData(List<ExamBean> list, boolean isClear) {
        if (examBeanArrayList == null || isClear) {
            examBeanArrayList = new ArrayList<>();
        }
        examBeanArrayList.addAll(list);
    }

    /**
     * Returns the live list, so a tag position from a click indexes into it.
     */
    public ArrayList<ExamBean> getData() {
        return examBeanArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        ExamBean examBean = examBeanArrayList.get(i);

        // The count text is the total, a space, then the localized test string. For example, a
        // total of 3 gives "3 " followed by that string.
        myViewHolder.txtCount.setText(examBean.getTotal_test() + " " + context.getString(R.string.test));

        myViewHolder.txtExamName.setText(examBean.getTitle());

        // The position tag tells the shared listener which exam was tapped.
        myViewHolder.llMain.setTag(i);

        // PushDownAnim adds a press animation to the card and sets the click listener through its
        // own setOnClickListener.
        PushDownAnim.setPushDownAnimTo(myViewHolder.llMain)
                .setOnClickListener(onClickListener);


    }

    @Override
    public int getItemCount() {
        return examBeanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txtExamName)
        TextView txtExamName;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtCount)
        TextView txtCount;
        @BindView(R.id.llMain)
        RelativeLayout llMain;
        @BindView(R.id.shadow_view)
        ShadowView shadowView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
