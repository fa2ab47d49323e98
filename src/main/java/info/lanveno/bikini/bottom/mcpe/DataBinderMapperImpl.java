package info.lanveno.bikini.bottom.mcpe;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_OPENAPPACTIVITY = 1;

  /**
   * Maps layout resource ids to internal constants; openapp_activity is the only layout
   * registered.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.openapp_activity, LAYOUT_OPENAPPACTIVITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper of the data binding library is included as a dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * No binding class is generated: openapp_activity is inflated with setContentView, so a layout of
   * the table gets no binding either.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * A binding root is tagged "layout/<name>_0"; openapp_activity is the only layout of the table.
   */
  @Override
  public int getLayoutId(String tag) {
    return "layout/openapp_activity_0".equals(tag) ? R.layout.openapp_activity : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
