/*
 * Shows tests in a RecyclerView, one row per TestBean with its title, a start-or-result label and
 * a reset icon. Callers fill the list through addData and then notify the adapter; getList exposes
 * the same live list. Each row sends clicks on its label and icon to the one listener given at
 * construction, with the row position as the view tag so that listener can find the TestBean.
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

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyHolder> {
    Context context;
    View.OnClickListener onClickListener;
    /**
     * Starts empty, so getItemCount is 0 before any addData call.
     */
    List<TestBean> testBeanArrayList = new ArrayList<>();

    public TestAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public TestAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_test, viewGroup, false);
        // The app font is applied once, when the row is inflated, so rebinding a recycled row does
        // not repeat it.
        Utils.applyFontFace(context, view);
        return new TestAdapter.MyHolder(view);
    }

    /**
     * Appends tests, or first replaces the list with a new empty one when isClear is true; nothing
     * is notified here, so the caller must tell the RecyclerView.
     */
    public void addData(List<TestBean> tests, boolean isClear) {
        if (testBeanArrayList == null || isClear) {
            testBeanArrayList = new ArrayList<>();
        }
        testBeanArrayList.addAll(tests);

    }

    public List<TestBean> getList() {
        return testBeanArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull TestAdapter.MyHolder holder, int i) {
        holder.tvTestTitle.setText(testBeanArrayList.get(i).getTitle());

        // An empty user_test_id gives the Start label and hides reset; any other value shows
        // Result and the reset icon. The id must not be null here.
        if (testBeanArrayList.get(i).getUser_test_id().isEmpty()) {
            holder.tvStart.setText(R.string.start);
            holder.ivReset.setVisibility(View.GONE);
        } else {
            holder.tvStart.setText(R.string.result);
            holder.ivReset.setVisibility(View.VISIBLE);
        }

        //Set fade anim
        Utils.setFadeAnimation(holder.llContent);
        // The position tag is the only link from a click back to its TestBean; it is rewritten on
        // every bind because holders are recycled.
        holder.tvStart.setTag(i);
        holder.tvStart.setOnClickListener(onClickListener);
        holder.ivReset.setTag(i);
        holder.ivReset.setOnClickListener(onClickListener);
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

        @BindView(R.id.ivReset)
        ImageView ivReset;

        @BindView(R.id.llContent)
        LinearLayout llContent;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
