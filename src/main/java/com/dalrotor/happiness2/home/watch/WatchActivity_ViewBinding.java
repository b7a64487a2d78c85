/*
 * Looks up five views of the watch screen (the map, the rvOldman list, the llsearch bar, its text
 * field and its search icon), stores them into the activity's fields, and clears them again on
 * unbind. The constructor must run after the activity's layout is set, and unbind may be called
 * only once.
 */
package com.dalrotor.happiness2.home.watch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dalrotor.happiness2.R;

public class WatchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private WatchActivity target;

  /**
   * Binds against the whole window's view tree, so the activity's content view must already be
   * set.
   */
  public WatchActivity_ViewBinding(WatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchActivity_ViewBinding(WatchActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.rvOldman = Utils.findRequiredViewAsType(source, R.id.rv_oldman, "field 'rvOldman'", RecyclerView.class);
    target.llsearch = Utils.findRequiredViewAsType(source, R.id.llsearch, "field 'llsearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    WatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.rvOldman = null;
    target.llsearch = null;
    target.etSearch = null;
    target.ivSearch = null;
  }
}
