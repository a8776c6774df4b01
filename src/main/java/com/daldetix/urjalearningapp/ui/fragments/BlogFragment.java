/*
 * Displays blog posts as an endlessly scrolling list. onCreateView inflates the data-bound layout,
 * requests the first page, and attaches a scroll listener that asks for the next page once the
 * last row is on screen. Results arrive in onResponse, which appends the posts to one adapter,
 * advances the page counter and reopens loading. An empty page, or a failure with response code 0,
 * leaves loading off, so scrolling stops requesting. The page and loading fields are the state
 * these two paths share, and tapping a row opens the detail screen for that post.
 */
package com.daldetix.urjalearningapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.BlogAdapter;
import com.daldetix.urjalearningapp.api.GetBlogAPI;
import com.daldetix.urjalearningapp.databinding.FragmentBlogBinding;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.ui.BlogDetailActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

public class BlogFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private Context context;

    public BlogFragment() {

    }

    /**
     * Stores the given context, though onCreateView replaces it with the host activity.
     */
    @SuppressLint("ValidFragment")
    public BlogFragment(Context context) {
        this.context = context;
    }


    FragmentBlogBinding binding;
    Unbinder unbinder;

    BlogAdapter blogAdapter;
    GetBlogAPI getBlogAPI;


    /**
     * Number of the next page to request; it starts at 1 and rises only after a successful,
     * non-empty response.
     */
    private int page = 1;
    /**
     * Gate for the scroll listener. It is cleared just before a request so that further scroll
     * events don't send duplicates while one is pending, and set again after a page arrives. It
     * stays false after an empty page or a failure, so no more pages are requested.
     */
    private boolean loading = true;

    private LinearLayoutManager layoutManager;
    private int pos;

    public static BlogFragment newInstance() {
        BlogFragment fragment = new BlogFragment();
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_blog, container, false);
        context = getActivity();

        Utils.applyFontFace(context,binding.getRoot());

        binding.rvBlog.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());

        binding.collapsingToolbarLayout.setTitle(getResources().getString(R.string.blog));

        binding.rvBlog.setLayoutManager(layoutManager);
        callApi(1);
        binding.rvBlog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { //check for scroll down
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Fires when the last row is visible: for example, 5 visible rows starting
                        // at position 15 give 20, which meets a total of 20 items.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            callApi(1);
                        }
                    }
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Scratch values written by the scroll listener on each downward scroll; nothing else reads
     * them.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;


    /**
     * The argument selects the kind of request, and only 1 does anything; the page sent comes from
     * the page field, not from this argument.
     */
    private void callApi(int type) {
        if (type == 1) {
            // One API object is reused for every page, and onResponse reads the posts from its
            // list.
            if (getBlogAPI == null) {
                getBlogAPI = new GetBlogAPI(getActivity(), this);
            }
            getBlogAPI.execute(page);
        }
    }

    @Override
    public void onResponse(String tagName, Const.API_RESULT result, int respoceCode, String responsemessage) {
        Utils.dismissProgress();

        // Only responses tagged for the posts request are handled; other tags and other failures
        // just dismiss the progress indicator.
        if (tagName == "posts/?_embed" && result == Const.API_RESULT.SUCCESS) {
            {
                if (getBlogAPI.blogResponseBeanArrayList.size() > 0) {
                    binding.rlNoData.setVisibility(View.GONE);
                    if (blogAdapter == null) {
                        blogAdapter = new BlogAdapter(getActivity(), this);
                    }
                    // The page field still holds the number just loaded, since it is incremented
                    // below, so the flag is true only for the first page.
                    blogAdapter.addData(getBlogAPI.blogResponseBeanArrayList, page == 1);
                    // The list gets the adapter once; a later page is added in place, so the list
                    // keeps its scroll position.
                    if (binding.rvBlog.getAdapter() == null)
                        binding.rvBlog.setAdapter(blogAdapter);
                    else
                        blogAdapter.notifyDataSetChanged();
                    // The placeholder shimmer is hidden once real rows exist.
                    binding.shimmerViewContainer.stopShimmerAnimation();
                    binding.shimmerViewContainer.setVisibility(View.GONE);
                    page++;
                    loading = true;
                } else {
                    loading = false;
                }
            }
        } else if (tagName == "posts/?_embed" && result == Const.API_RESULT.FAIL && respoceCode == 0) {
            // A failure with response code 0 shows the no-data view in place of the placeholder.
            binding.rlNoData.setVisibility(View.VISIBLE);
            binding.shimmerViewContainer.stopShimmerAnimation();
            binding.shimmerViewContainer.setVisibility(View.GONE);
            loading = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.shimmerViewContainer.stopShimmerAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clMain:
                // Rows carry their list position as a text tag, and -1 means there is no post to
                // open.
                pos = Integer.parseInt(view.getTag().toString());
                if (pos != -1) {
                    Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
                    intent.putExtra("BLOG_BEAN", blogAdapter.getList().get(pos));
                    // The tapped row is passed as a shared element under the transition name
                    // profile.
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "profile").toBundle());

                }
                break;
        }
    }
}
