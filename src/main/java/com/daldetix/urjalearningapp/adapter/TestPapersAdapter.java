/*
 * Lists test papers in a RecyclerView, showing each TestPapersBean's title beside a download
 * button. Data arrives through addData, which the caller follows with a notify; getData returns
 * the same live list. The only click wired per row is the download button, tagged with its
 * position so the shared listener can find the paper.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.TestPapersBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TestPapersAdapter extends RecyclerView.Adapter<TestPapersAdapter.MyHolder> {
    /**
     * Stays null until the first addData call, which creates it.
     */
    private List<TestPapersBean> testPapersBeanList;
    Context context;
    View.OnClickListener onClickListener;

    public TestPapersAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public TestPapersAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_test_papers, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new TestPapersAdapter.MyHolder(view);
    }

    /**
     * Appends the given papers, first replacing the list with a new empty one when isClear is true
     * or no list exists yet; nothing is notified here.
     */
    public void addData(List<TestPapersBean> testPapersBeanList, boolean isClear) {
        if (this.testPapersBeanList == null || isClear) {
            this.testPapersBeanList = new ArrayList<>();
        }
        this.testPapersBeanList.addAll(testPapersBeanList);
    }

    public List<TestPapersBean> getData() {
        return testPapersBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull TestPapersAdapter.MyHolder holder, int i) {
        holder.tvTitle.setText(testPapersBeanList.get(i).getTitle());
        // The position tag, rewritten on each bind because holders are recycled, lets the shared
        // listener map a click to its paper.
        holder.ivDownload.setTag(i);
        holder.ivDownload.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return testPapersBeanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.ivDownload)
        DownloadButtonProgress ivDownload;

        @BindView(R.id.rlMain)
        RelativeLayout rlMain;

        @BindView(R.id.llayout)
        LinearLayout llayout;

        @BindView(R.id.cardViewMain)
        CardView cardViewMain;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class and runs its constructor to
            // fill the @BindView fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
