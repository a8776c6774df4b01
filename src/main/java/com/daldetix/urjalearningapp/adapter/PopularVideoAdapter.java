/*
 * Shows popular videos as rows with the subject title, the video title and a thumbnail loaded by
 * Glide. Data comes in through addData before binding. Every row shares the one click listener
 * passed in, which reads the row's index from the tag of the video container to find the tapped
 * bean.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.PopularVideoBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

public class PopularVideoAdapter extends RecyclerView.Adapter<PopularVideoAdapter.ViewHolder> {
    Context context;
    View.OnClickListener onClickListener;
    private ArrayList<PopularVideoBean> popularVideoBeanArrayList;

    public PopularVideoAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public PopularVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_popular_videos, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new ViewHolder(view);
    }

    /**
     * Appends, starting a new list first when none exists or clearExistingData is true; calling a
     * notify method is left to the caller.
     */
    public void addData(ArrayList<PopularVideoBean> data, boolean clearExistingData) {
        if (popularVideoBeanArrayList == null || clearExistingData) {
            popularVideoBeanArrayList = new ArrayList<>();
        }
        this.popularVideoBeanArrayList.addAll(data);
    }

    @Override
    public void onBindViewHolder(PopularVideoAdapter.ViewHolder holder, int position) {

        holder.tvSubject.setText(popularVideoBeanArrayList.get(position).getSubject_title());
        holder.tvChapter.setText(popularVideoBeanArrayList.get(position).getVideo_title());
        // Glide shows the placeholder until the thumbnail loads, then crops it to fill the image
        // view; binding the same view again replaces the earlier request.
        Glide.with(context)
                .load(popularVideoBeanArrayList.get(position).getThumbnail())
                .placeholder(R.drawable.videoplaceholder)
                .centerCrop()
                .into(holder.ivVideo);
        // The tag is the adapter position, e.g. 0 for the first video, so the shared listener can
        // look up the bean.
        holder.rlVideo.setTag(position);
        holder.rlVideo.setOnClickListener(onClickListener);


    }

    @Override
    public int getItemCount() {
        // The list is null until addData runs, so that call must come first.
        return popularVideoBeanArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSubject)
        TextView tvSubject;
        @BindView(R.id.tvChapter)
        TextView tvChapter;
        @BindView(R.id.rlVideo)
        FrameLayout rlVideo;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;

        public ViewHolder(View v) {
            super(v);
            // Fills the annotated fields through the matching ViewBinding class, which throws if
            // the row layout lacks any of the ids.
            ButterKnife.bind(this, v);
        }

    }
}
