/*
 * Fetches a content page by id and renders its HTML under a title, with a shimmer placeholder
 * while the request runs. onCreate sets the title from getPageTitle, starts the shimmer and calls
 * GetPageAPI with getPageId. The result comes back through onResponse, which hides the shimmer
 * and, on success, renders the page. A subclass overrides only the two hooks to show another page
 * on the same layout.
 */
package com.daldetix.urjalearningapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.GetPageAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

/**
 * Shows the Terms and Conditions, page 1 of GetPageAPI. PrivacyPolicyActivity shows page 2 on the
 * same screen.
 */
public class TermAndConActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_page);

        ButterKnife.bind(this);
        // Registers under the runtime class name, so a subclass such as PrivacyPolicyActivity gets
        // its own key rather than this class's.
        Utils.addActivities(getClass().getSimpleName(), this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        // getPageTitle returns a string resource id, which setText resolves to the text.
        tvTitle.setText(getPageTitle());
        shimmer_view_container.startShimmerAnimation();
        // A new request runs on each onCreate; the API object is not kept, since onResponse needs
        // only the message.
        new GetPageAPI(this, this).execute(getPageId(), shimmer_view_container);
    }

    /**
     * Overridden to pick another page: this class asks for "1", and PrivacyPolicyActivity asks for
     * "2".
     */
    protected String getPageId() {
        return "1";
    }

    protected int getPageTitle() {
        return R.string.page_terms_title;
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * On success the message is the page's HTML.
     */
    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int code, String message) {
        if (apiName == Const.GET_PAGE) {
            // GetPageAPI shows the shimmer but never hides it.
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
            // On failure tvContent is left as the layout defines it, but the shimmer is hidden all
            // the same.
            if (result == Const.API_RESULT.SUCCESS) {
                Utils.setHtmlToTestView(message, tvContent, this);
            }
        }
    }
}
