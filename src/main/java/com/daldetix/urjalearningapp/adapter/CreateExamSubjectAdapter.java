/*
 * Shows subjects as expandable rows for building an exam. Tapping a row flips that subject's
 * selected flag and rebinds the row. A selected row shows a nested chapter list, and the row's
 * icon and background follow that state. The nested list holds the subject's chapters filtered by
 * the grade id from the constructor and by the subject title. Each nested list gets its own
 * CreateExamChapterAdapter, which receives the onFinishExamListener. Callers fill the list through
 * addData, and getData returns the same list, with its selection flags.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.SubjectsBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CreateExamSubjectAdapter extends RecyclerView.Adapter<CreateExamSubjectAdapter.MyViewHolder> {

    Context context;
    /**
     * This starts as an empty list, so getItemCount returns 0 before any addData call.
     */
    ArrayList<SubjectsBean> subjectsBeanArrayList = new ArrayList<>();
    View.OnClickListener onFinishExamListener;
    /**
     * This field is reassigned on every bind and keeps only the last bound row's adapter. The
     * state for each row lives in that row's chapterList.
     */
    CreateExamChapterAdapter createExamChapterAdapter;
    private LinearLayoutManager layoutManager;
    ArrayList<ChapterBean> tempChapterBeanArrayList = new ArrayList<>();
    /**
     * This holds the position of the most recently tapped row and is written in the click handler.
     */
    int lastPos = 0;
    String gradId = "";

    public CreateExamSubjectAdapter(Context context, View.OnClickListener onFinishExamListener, String gradId) {
        this.context = context;
        this.onFinishExamListener = onFinishExamListener;
        this.gradId = gradId;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_create_exam_subject_item, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new MyViewHolder(view);
    }

    /**
     * With isClear true, the list is replaced before adding; with false, the items are appended,
     * so 3 existing plus 2 new gives 5. No notify call is made here.
     */
    public void addData(List<SubjectsBean> list, boolean isClear) {
        if (subjectsBeanArrayList == null || isClear) {
            subjectsBeanArrayList = new ArrayList<>();
        }
        subjectsBeanArrayList.addAll(list);
    }

    /**
     * Returns the adapter's own list, so changes to it show at the next bind.
     */
    public ArrayList<SubjectsBean> getData() {
        return subjectsBeanArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        final SubjectsBean subjectsBean = subjectsBeanArrayList.get(i);


        // The handler captures this bind's position. notifyItemChanged reruns onBindViewHolder,
        // which redraws the toggle icon and the chapter list from the new flag.
        myViewHolder.llMain.setOnClickListener(v -> {
            subjectsBean.setSelected(!subjectsBean.isSelected());
            notifyItemChanged(i);
            lastPos = i;
        });

        myViewHolder.txtSubjectName.setText(subjectsBean.getTitle());

        // Selection drives visibility, and the icon and background below follow that visibility,
        // so the three stay consistent.
        myViewHolder.chapterList.setVisibility(subjectsBean.isSelected() ? View.VISIBLE : View.GONE);

        if (myViewHolder.chapterList.getVisibility() == View.VISIBLE) {
            myViewHolder.imgToggle.setImageResource(R.drawable.ic_remove_circle_outline_black_24dp);
            myViewHolder.rlContent.setBackgroundResource(R.drawable.exam_gradient_top_curve);
        } else {
            myViewHolder.imgToggle.setImageResource(R.drawable.ic_add_circle_black_24dp);
            myViewHolder.rlContent.setBackgroundResource(R.drawable.exam_mathe_gradient);
        }

        // A fresh list for each bind keeps chapters from earlier bound rows out of this one.
        tempChapterBeanArrayList = new ArrayList<>();

        for (ChapterBean chapterBean : subjectsBean.getChapterBeanList()) {
            // Both tests must pass. With gradId "5" and subject "Math", a chapter is kept only if
            // its grade id equals "5" and its subject name equals "Math".
            if (gradId.equals(chapterBean.getGrade_id()) && subjectsBean.getTitle().equals(chapterBean.getSubjectName())) {
                tempChapterBeanArrayList.add(chapterBean);
            }
        }

        Utils.print("END ===========================================  \n");

        if (tempChapterBeanArrayList != null && tempChapterBeanArrayList.size() > 0) {
            // A new layout manager is made for each bind because one LayoutManager cannot be
            // attached to two RecyclerViews.
            layoutManager = new LinearLayoutManager(context);
            myViewHolder.chapterList.setLayoutManager(layoutManager);
            // With nested scrolling turned off, the inner chapter list does not take part in
            // nested scrolling with its parent.
            myViewHolder.chapterList.setNestedScrollingEnabled(false);
            createExamChapterAdapter = new CreateExamChapterAdapter(context, onFinishExamListener);
            // Passing true makes the chapter adapter hold exactly this row's filtered chapters.
            createExamChapterAdapter.addData(tempChapterBeanArrayList, true);
            myViewHolder.chapterList.setAdapter(createExamChapterAdapter);
        } else {
            // a recycled row keeps another subject's chapters otherwise
            myViewHolder.chapterList.setAdapter(null);
        }


    }

    @Override
    public int getItemCount() {
        return subjectsBeanArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txtSubjectName)
        TextView txtSubjectName;
        @BindView(R.id.imgToggle)
        ImageView imgToggle;
        @BindView(R.id.rlContent)
        RelativeLayout rlContent;
        @BindView(R.id.chapterList)
        RecyclerView chapterList;
        @BindView(R.id.llMain)
        LinearLayout llMain;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
