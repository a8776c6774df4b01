package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.RecentLearnedBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists recently learned items with thumbnail, title, chapter, subject and time. Taps go to the
 * listener passed in.
 */
public class RecentlyLearnedAdapter extends RecyclerView.Adapter<RecentlyLearnedAdapter.MyHolder> {

    Context context;
    View.OnClickListener onClickListener;
    /**
     * Null until addData is called. getItemCount reads it directly.
     */
    private List<RecentLearnedBean> recentLearnedBeanList;

    /**
     * Initialize the dataset of the Adapter
     *
     * @param context-         context used for inflating and image loading
     * @param onClickListener- click events
     */
    public RecentlyLearnedAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return recentLearnedBeanList.size();
    }

    // Provide a reference to the type of views that you are using (custom ViewHolder)
    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivThumbnail)
        ImageView ivThumbnail;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvChapter)
        TextView tvChapter;

        @BindView(R.id.tvSubject)
        TextView tvSubject;

        @BindView(R.id.rlMain)
        RelativeLayout rlMain;

        @BindView(R.id.txtTime)
        TextView txtTime;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Here we use a View to represent an item.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_recent_learned, parent, false);
        // The font is applied once at creation, because holders are reused for later rows.
        Utils.applyFontFace(context, view);
        return new MyHolder(view);
    }

    /**
     * When isForSwipe is true the list is replaced, otherwise items are appended. This method does
     * not notify the adapter.
     */
    public void addData(List<RecentLearnedBean> recentLearnedBeanList, boolean isForSwipe) {

        if (this.recentLearnedBeanList == null || isForSwipe)
            this.recentLearnedBeanList = new ArrayList<>();
        this.recentLearnedBeanList.addAll(recentLearnedBeanList);

    }

    //Return full dataset list
    public List<RecentLearnedBean> getData() {
        return recentLearnedBeanList;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //Here we initialize item.
        holder.tvChapter.setText(recentLearnedBeanList.get(position).getChapter());
        holder.tvSubject.setText(recentLearnedBeanList.get(position).getSubject());
        // The placeholder shows until the thumbnail loads. Loading into a recycled ImageView
        // replaces its earlier Glide request.
        Glide.with(context)
                .load(recentLearnedBeanList.get(position).getThumbnail())
                .placeholder(R.drawable.videoplaceholder)
                .centerCrop()
                .into(holder.ivThumbnail);
        holder.tvTitle.setText(recentLearnedBeanList.get(position).getTitle());
        holder.txtTime.setText(recentLearnedBeanList.get(position).getUpdated_at());
        // The tag holds the adapter position so the shared listener knows which row was tapped.
        holder.rlMain.setTag(position);
        holder.rlMain.setOnClickListener(onClickListener);
    }
}
