/*
 * Displays one blog post passed in the launching Intent. onCreate goes full screen, inflates the
 * layout, binds views with ButterKnife, registers the activity through Utils.addActivities and
 * applies the font before it fills any view. The title is decoded from HTML to trimmed plain text,
 * the timestamp is reformatted for display, the content goes through Utils.setHtmlToTestView, and
 * Glide loads the first featured image. The back icon returns through onBackPressed.
 */
package com.daldetix.urjalearningapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.BlogResponseBean;
import com.daldetix.urjalearningapp.utils.Utils;

/**
 * Shows one blog post, the BLOG_BEAN extra: its featured image, title, date and content. The
 * image carries the "profile" transition name that BlogFragment's row animates into.
 */
public class BlogDetailActivity extends AppCompatActivity {

    @BindView(R.id.ivBlog)
    ImageView ivBlog;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_blog_detail);

        // Binding has to come after setContentView so that the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        Utils.addActivities("BlogDetailActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        // When the extra is absent every view keeps its layout default. A bean that is present
        // must carry both a title and content, because both are dereferenced without checks.
        BlogResponseBean bean = (BlogResponseBean) getIntent().getSerializableExtra("BLOG_BEAN");
        if (bean != null) {
            tvTitle.setText(HtmlCompat.fromHtml(bean.getTitle().getRendered(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim());
            tvDate.setText(Utils.parseDate(bean.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));
            Utils.setHtmlToTestView(bean.getContent().getRendered(), tvContent, this);

            // image stays null when the post has no embedded data or an empty featured-media list,
            // and Glide then shows the placeholder. Only the first media entry is ever used.
            String image = null;
            if (bean.getEmbedded() != null && bean.getEmbedded().getFeaturedMedia() != null && !bean.getEmbedded().getFeaturedMedia().isEmpty()) {
                image = bean.getEmbedded().getFeaturedMedia().get(0).getSource_url();
            }
            Glide.with(this).load(image).placeholder(R.drawable.videoplaceholder).centerCrop().into(ivBlog);
        }
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
