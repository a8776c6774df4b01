/*
 * Holds the four id-tagged views of the blog fragment's layout as fields, filled once in the
 * constructor from the array mapBindings builds. invalidateAll sets a dirty flag and requests a
 * rebind, executeBindings only clears it, and hasPendingBindings reports whether it is set. Every
 * read and write of mDirtyFlags is synchronized on this.
 */
package com.daldetix.urjalearningapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.urjalearningapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding of res/layout/fragment_blog.xml in the form the data-binding compiler generates. The
 * layout has no binding expressions, so the views are found by their ids and nothing is bound.
 */
public class FragmentBlogBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null: no included layouts are mapped.
    sIncludes = null;
    // Key is the view id, value is its slot in the bindings array read by the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.collapsingToolbarLayout, 1);
    sViewsWithIds.put(R.id.rvBlog, 2);
    sViewsWithIds.put(R.id.rlNoData, 3);
    sViewsWithIds.put(R.id.shimmer_view_container, 4);
  }

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView rvBlog;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  public FragmentBlogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is one more than the highest slot, 4, so bindings[1] to bindings[4] exist.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentBlogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable fields are tracked, so onFieldChange never has a change to handle.
    super(bindingComponent, root, 0);
    this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[1];
    this.rvBlog = (RecyclerView) bindings[2];
    this.rlNoData = (RelativeLayout) bindings[3];
    this.shimmerViewContainer = (ShimmerFrameLayout) bindings[4];
    // Tags the root with this binding so it can be found again from the view.
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-bits-set initial value with a single bit.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables; any id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
