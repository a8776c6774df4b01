/*
 * Shows videos in a RecyclerView and overlays each video's offline-download state from a shared
 * map keyed by tag_key. A full bind sets title, thumbnail, a visibility or play icon, a duration
 * caption, a progress bar from remaining_time over duration, and the download button. A bind with
 * an Integer payload redraws only the download button and percent text, so download updates do not
 * reload the thumbnail. Row clicks and the download button all go to one listener, each view
 * tagged with its position. The status map is held by reference, so entries the caller puts in it
 * show on the next bind.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.VideoBean;
import com.daldetix.urjalearningapp.utils.Utils;
import com.vdocipher.aegis.offline.DownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    /**
     * Starts empty and is only ever assigned an ArrayList in this class, which the cast in getList
     * relies on.
     */
    List<VideoBean> videoBeanArrayList = new ArrayList<>();
    Context context;
    View.OnClickListener onClickListener;
    /**
     * Keyed by VideoBean tag_key; a row with no entry, or a null entry, shows the idle download
     * button.
     */
    HashMap<String, DownloadStatus> downloadStatusHashMap;

    public VideoAdapter(Context context, View.OnClickListener onClickListener, HashMap<String, DownloadStatus> downloadStatusHashMap) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.downloadStatusHashMap = downloadStatusHashMap;
    }

    @NonNull
    @Override
    public VideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_video_item, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new VideoAdapter.MyViewHolder(view);
    }


    /**
     * RecyclerView calls this form for every bind; with no payload it falls through to super,
     * which runs the two-argument full bind below. A non-empty payload whose first item is not an
     * Integer leaves the row unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0) instanceof Integer) {
                // The payload's Integer value is not read; it only signals a download-state
                // refresh for this position.
                VideoBean vb = videoBeanArrayList.get(position);
                if (downloadStatusHashMap.containsKey(vb.getTag_key())) {
                    DownloadStatus ds = downloadStatusHashMap.get(vb.getTag_key());
                    if (ds != null) {
                        // Resets the idle icon first, since a recycled holder may still show the
                        // error icon of a failed download.
                        holder.ivDownload.setIdleIcon(context.getResources().getDrawable(R.drawable.icn_home_download));
                        Utils.print("");
                        // Pending gives an indeterminate button. Downloading gives determinate
                        // progress plus percent text. Paused gives determinate with no new
                        // value. Completed gives finished. Failed gives the error icon, idle. Any
                        // other status gives idle.
                        switch (ds.status) {
                            case DownloadStatus.STATUS_PENDING:
                                holder.ivDownload.setIndeterminate();
                                break;
                            case DownloadStatus.STATUS_DOWNLOADING:
                                holder.ivDownload.setDeterminate();
                                holder.ivDownload.setCurrentProgress(ds.downloadPercent);
                                holder.txtDownload.setVisibility(View.VISIBLE);
                                // Example: downloadPercent 42 shows "42%", as the full bind does.
                                holder.txtDownload.setText(ds.downloadPercent + "%");
                                break;
                            case DownloadStatus.STATUS_PAUSED:
                                holder.ivDownload.setDeterminate();
                                break;
                            case DownloadStatus.STATUS_COMPLETED:
                                holder.txtDownload.setVisibility(View.GONE);
                                holder.ivDownload.setFinish();
                                break;
                            case DownloadStatus.STATUS_FAILED:
                                holder.txtDownload.setVisibility(View.GONE);
                                holder.ivDownload.setIdleIcon(context.getResources().getDrawable(R.drawable.ic_error_outline_black_24dp));
                                holder.ivDownload.setIdle();
                                break;
                            default:
                                holder.ivDownload.setIdle();
                                break;
                        }
                    } else {
                        holder.ivDownload.setIdle();
                    }
                } else {
                    holder.ivDownload.setIdle();
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Appends videos, or starts a fresh list first when isClear is true; it does not notify the
     * RecyclerView, so the caller must.
     */
    public void addData(List<VideoBean> videos, boolean isClear) {
        if (videoBeanArrayList == null || isClear) {
            videoBeanArrayList = new ArrayList<>();
        }
        videoBeanArrayList.addAll(videos);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.MyViewHolder holder, int i) {
        VideoBean vb = videoBeanArrayList.get(i);
        holder.tvTitle.setText(videoBeanArrayList.get(i).getTitle());

        // Glide shows the placeholder in the recycled image view until the thumbnail loads.
        Glide.with(context).load(videoBeanArrayList.get(i).getThumbnail())
                .placeholder(R.drawable.videoplaceholder).into(holder.ivThumbnail);

        // is_show equal to "1" picks the visibility icon and any other value the play icon;
        // getIs_show must not return null here.
        if(videoBeanArrayList.get(i).getIs_show().equals("1"))
        {
            holder.ivVisible.setImageResource(R.drawable.ic_visibility);
        }
        else
        {
            holder.ivVisible.setImageResource(R.drawable.ic_play_video);
        }

        // duration and remaining_time must be integer strings, or parseInt throws
        // NumberFormatException. Example: duration 10 and remaining_time 4 give diff 6 and diffR
        // "6".
        int diff = Integer.parseInt(vb.getDuration()) - Integer.parseInt(vb.getRemaining_time());
        String diffR = String.valueOf(diff);
        // A selected row gets a yellow caption and background, while any other row gets the
        // background color for its caption and a white row. A selected row whose isPaused is true
        // reads "Playing Now"; otherwise both branches build the caption the same way, with
        // selected rows adding "Paused".
        if (videoBeanArrayList.get(i).isSelected()) {
            holder.tvPlaynow.setTextColor(context.getResources().getColor(R.color.yellow_dark));
            holder.tvPlaynow.setVisibility(View.VISIBLE);
            holder.llayout.setBackgroundColor(context.getResources().getColor(R.color.light_yellow));

            if (videoBeanArrayList.get(i).isPaused()) {
                holder.tvPlaynow.setText("Playing Now");
            } else {
                // For duration 10: remaining_time "0" gives "10 min"; else diff 0, meaning
                // remaining equals duration, gives "10 min | Completed"; else "10 min remaining |
                // Paused ". Every branch shows the duration, not diff.
                holder.tvPlaynow.setText(vb.getRemaining_time().equalsIgnoreCase("0") ? vb.getDuration() + " min" : diffR.equalsIgnoreCase("0") ?
                        vb.getDuration() + " min | Completed" :
                        vb.getDuration() + " min remaining | Paused ");
            }
        } else {
            holder.tvPlaynow.setTextColor(context.getResources().getColor(R.color.background));
            holder.tvPlaynow.setText(vb.getRemaining_time().equalsIgnoreCase("0") ? vb.getDuration() + " min" : diffR.equalsIgnoreCase("0") ?
                    vb.getDuration() + " min | Completed" :
                    vb.getDuration() + " min remaining");
            holder.llayout.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
        // The zero check avoids division by zero, and with duration 0 setProgress is not called.
        // Example: remaining_time 3 of duration 12 gives 3*100/12 = 25.
        if(Integer.parseInt(vb.getDuration()) != 0)
        {
            int progressBarProgress = (Integer.parseInt(vb.getRemaining_time()) * 100)/Integer.parseInt(vb.getDuration());
            holder.progressBar.setProgress(progressBarProgress);
        }

        // All four clickable views carry the row position as tag and share one listener; the tags
        // are rewritten on each bind because holders are recycled.
        holder.rlVideo.setTag(i);
        holder.rlVideo.setOnClickListener(onClickListener);
        holder.cardViewMain.setTag(i);
        holder.cardViewMain.setOnClickListener(onClickListener);
        holder.llayout.setTag(i);
        holder.llayout.setOnClickListener(onClickListener);
        holder.ivDownload.setTag(i);
        holder.ivDownload.setOnClickListener(onClickListener);
        // The percent shows only for a download in progress; a recycled holder may still show one.
        holder.txtDownload.setVisibility(View.GONE);
        // The status switch matches the payload path, except that here the percent text has
        // already been hidden above for every status.
        if (downloadStatusHashMap.containsKey(vb.getTag_key())) {
            DownloadStatus ds = downloadStatusHashMap.get(vb.getTag_key());
            if (ds != null) {
                holder.ivDownload.setIdleIcon(context.getResources().getDrawable(R.drawable.icn_home_download));
                switch (ds.status) {
                    case DownloadStatus.STATUS_PENDING:
                        holder.ivDownload.setIndeterminate();
                        break;
                    case DownloadStatus.STATUS_DOWNLOADING:
                        holder.txtDownload.setVisibility(View.VISIBLE);
                        holder.txtDownload.setText(ds.downloadPercent + "%");
                        holder.ivDownload.setDeterminate();
                        holder.ivDownload.setCurrentProgress(ds.downloadPercent);
                        break;
                    case DownloadStatus.STATUS_PAUSED:
                        holder.ivDownload.setDeterminate();
                        break;
                    case DownloadStatus.STATUS_COMPLETED:
                        holder.txtDownload.setVisibility(View.GONE);
                        holder.ivDownload.setFinish();
                        break;
                    case DownloadStatus.STATUS_FAILED:
                        holder.txtDownload.setVisibility(View.GONE);
                        holder.ivDownload.setIdle();
                        holder.ivDownload.setIdleIcon(context.getResources().getDrawable(R.drawable.ic_error_outline_black_24dp));
                        holder.ivDownload.setIdle();
                        break;
                    default:
                        holder.ivDownload.setIdle();
                        break;
                }
            } else {
                holder.ivDownload.setIdle();
            }
        } else {
            holder.ivDownload.setIdle();
        }
    }

    @Override
    public int getItemCount() {
        return videoBeanArrayList.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what the
     * adapter shows after a notify.
     */
    public ArrayList<VideoBean> getList() {
        return (ArrayList<VideoBean>) videoBeanArrayList;
    }

    /**
     * Returns the same map passed to the constructor, letting callers update statuses that later
     * binds will read.
     */
    public HashMap<String, DownloadStatus> getDownloadStatusHashMapList() {
        return downloadStatusHashMap;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivVisible)
        ImageView ivVisible;

        @BindView(R.id.ivThumbnail)
        ImageView ivThumbnail;

        @BindView(R.id.ivDownload)
        DownloadButtonProgress ivDownload;

        @BindView(R.id.rlVideo)
        RelativeLayout rlVideo;

        @BindView(R.id.cardViewMain)
        CardView cardViewMain;

        @BindView(R.id.llayout)
        LinearLayout llayout;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvPlaynow)
        TextView tvPlaynow;

        @BindView(R.id.txtDownload)
        TextView txtDownload;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind runs VideoAdapter$MyViewHolder_ViewBinding's constructor to fill
            // the @BindView fields, so a missing view fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
