/*
 * Resolves a layout to its binding in two steps: INTERNAL_LAYOUT_ID_LOOKUP turns the resource id
 * into a small local id, and a switch on that id checks the root view's tag before building the
 * binding. getLayoutId runs the other way, from a root tag to the resource id through
 * InnerLayoutIdLookup. convertBrIdToString names binding variable ids, of which only 0 is known.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.databinding.FragmentBlogBinding;

import java.util.HashMap;

/**
 * The mapper DataBindingUtil loads, in the form the data-binding compiler would generate: it maps
 * the one data-binding layout (fragment_blog, root tag "layout/fragment_blog_0") to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTBLOG = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blog, LAYOUT_FRAGMENTBLOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it does not hold, so any other layout skips the block
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBLOG: {
          // The tag must match exactly; a view inflated from a layout with another tag is rejected
          // with an exception instead of being bound.
          if ("layout/fragment_blog_0".equals(tag)) {
            return new FragmentBlogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only <merge> layouts bind several roots; there are none.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id other than 0 is not in the array, and SparseArray.get then returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_blog_0", R.layout.fragment_blog);
    }
  }
}
