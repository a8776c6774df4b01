/*
 * Lists downloaded videos. Each row shows the chapter, subject and video title, a thumbnail loaded
 * by Glide, and how long ago the video was downloaded. The download time is parsed from a
 * timestamp string. A tap on a row goes to one shared click listener, with the row position stored
 * as the view's tag. Callers supply the rows through addData and can read them back through
 * getData.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.OfflineVideoBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadVideosAdapter extends RecyclerView.Adapter<DownloadVideosAdapter.MyHolder> {

    Context context;

    /**
     * This stays null until the first addData call, so getItemCount and binding need addData to
     * run first.
     */
    private List<OfflineVideoBean> offlineVideoBeanList;
    SimpleDateFormat dateFormat;
    View.OnClickListener onClickListener;

    public DownloadVideosAdapter(Context context, View.OnClickListener onClickListener) {
        // Download times must use this pattern, with year, month and day, then hour, minute and
        // second on a 24-hour clock.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_recent_learned, parent, false);
        Utils.applyFontFace(context, view);
        return new MyHolder(view);
    }

    /**
     * isClear true starts a new list and false appends to the existing one. Either way the caller
     * must notify the adapter.
     */
    public void addData(List<OfflineVideoBean> list, boolean isClear) {
        if (offlineVideoBeanList == null || isClear) {
            offlineVideoBeanList = new ArrayList<>();
        }
        offlineVideoBeanList.addAll(list);
    }

    /**
     * Returns the live list. A tag read from a clicked row is a position into this list.
     */
    public List<OfflineVideoBean> getData() {
        return offlineVideoBeanList;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        myHolder.tvChapter.setText(offlineVideoBeanList.get(i).getChapterTitle());

        myHolder.tvSubject.setText(offlineVideoBeanList.get(i).getSubjectTitle());

        // The placeholder shows until the thumbnail loads, and centerCrop fills the image view.
        Glide.with(context).load(offlineVideoBeanList.get(i).getThumbnail()).
                placeholder(R.drawable.videoplaceholder).
                centerCrop().into(myHolder.ivThumbnail);

        myHolder.tvTitle.setText(offlineVideoBeanList.get(i).getVideoTitle());

        Date date = null;
        // When the string does not match the format, the stack trace is printed and txtTime is
        // left as it was.
        try {
            date = dateFormat.parse(offlineVideoBeanList.get(i).getDownloadTime());
            myHolder.txtTime.setText(Utils.getTimeAgo(date,context));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The position tag lets the one shared listener work out which video was tapped.
        myHolder.rlMain.setTag(i);
        myHolder.rlMain.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return offlineVideoBeanList.size();
    }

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

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
