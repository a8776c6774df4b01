/*
 * Shows notifications in a RecyclerView, each row showing title, message and creation time.
 * Callers feed beans through addData first, since the item count and binding read the list that
 * addData creates. All rows share one click listener, which tells rows apart by the index stored
 * as the tag on the shadow view.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.NotificationBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyHolder> {
    Context context;
    View.OnClickListener onClickListener;
    ArrayList<NotificationBean> notificationBeanArrayList;

    public NotificationAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;

    }

    /**
     * Appends to the current list, or starts a new one first when none exists or clearExistingData
     * is true; it does not notify the adapter, so the caller must refresh the view.
     */
    public void addData(ArrayList<NotificationBean> data, boolean clearExistingData) {
        if (notificationBeanArrayList == null || clearExistingData) {
            notificationBeanArrayList = new ArrayList<>();
        }
        this.notificationBeanArrayList.addAll(data);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_notification, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        NotificationBean notificationBean = notificationBeanArrayList.get(i);
        myHolder.tvContent.setText(notificationBean.getMessage());
        myHolder.tvTime.setText(notificationBean.getCreated_at());
        myHolder.tvTitle.setText(notificationBean.getTitle());
        // The tag carries the adapter position so the shared listener can find the bean, e.g. a
        // click on the third row yields tag 2.
        myHolder.shaddowMain.setTag(i);
        myHolder.shaddowMain.setOnClickListener(onClickListener);


    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so addData must have run at least once.
        return notificationBeanArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.shaddowMain)
        ShadowView shaddowMain;

        public MyHolder(View v) {
            super(v);
            // Fills the annotated fields through the matching ViewBinding class, which throws if
            // any id is absent from the row layout.
            ButterKnife.bind(this, v);
        }


    }
}
