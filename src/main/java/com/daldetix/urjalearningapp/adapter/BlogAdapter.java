/*
 * Rows are inflated from raw_blog_item with the app font applied, and ButterKnife fills each
 * holder's views. Binding a BlogResponseBean renders the title and excerpt from HTML to plain
 * text, reformats the date and has Glide load the first featured media URL. addData resets by
 * swapping in a new list, so a list taken earlier from getList keeps the old posts.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.BlogResponseBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Blog posts with their featured image, title, date and excerpt. Pages are appended as they
 * arrive. A tap on a row goes to the shared click listener with the row position in the tag.
 */
public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.MyViewHolder> {

    Context context;
    List<BlogResponseBean> blogResponseBeanList = new ArrayList<>();
    View.OnClickListener onClickListener;

    public BlogAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_blog_item, viewGroup, false);
        Utils.applyFontFace(context, view);
        return new MyViewHolder(view);
    }

    /**
     * Appends a page, or replaces the list when isClear is true. Callers must notify the adapter
     * themselves.
     */
    public void addData(List<BlogResponseBean> list, boolean isClear) {
        // addAll copies the elements' references, so later changes to the caller's list do not
        // reach the adapter.
        if (blogResponseBeanList == null || isClear) {
            blogResponseBeanList = new ArrayList<>();
        }
        blogResponseBeanList.addAll(list);
    }

    public List<BlogResponseBean> getList() {
        return blogResponseBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        BlogResponseBean bean = blogResponseBeanList.get(i);

        holder.tvTitle.setText(html(bean.getTitle()));
        holder.tvDesc.setText(html(bean.getExcerpt()));
        // A null date shows as empty text instead of reaching parseDate.
        holder.tvDate.setText(bean.getDate() == null ? "" : Utils.parseDate(bean.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));

        String image = null;
        // Any link of this chain may be missing, leaving image null for a post without featured
        // media; Glide then shows the placeholder.
        if (bean.getEmbedded() != null && bean.getEmbedded().getFeaturedMedia() != null && !bean.getEmbedded().getFeaturedMedia().isEmpty()) {
            image = bean.getEmbedded().getFeaturedMedia().get(0).getSource_url();
        }
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.videoplaceholder)
                .centerCrop()
                .into(holder.ivBlog);

        // The tag holds the position as of this bind, boxed as an Integer; it matches the backing
        // list only until that list changes and the row is bound again.
        holder.clMain.setTag(i);
        holder.clMain.setOnClickListener(onClickListener);
    }

    private static CharSequence html(BlogResponseBean.Rendered rendered) {
        if (rendered == null || rendered.getRendered() == null) {
            return "";
        }
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines, and trim drops those at
        // the ends; a paragraph-wrapped excerpt would otherwise end in line breaks.
        return HtmlCompat.fromHtml(rendered.getRendered(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    @Override
    public int getItemCount() {
        return blogResponseBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clMain)
        ConstraintLayout clMain;
        @BindView(R.id.ivBlog)
        ImageView ivBlog;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
