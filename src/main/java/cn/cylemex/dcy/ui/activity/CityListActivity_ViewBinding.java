/*
 * Binds CityListActivity's package-visible view fields by looking up each id in a source view, and
 * clears them again in unbind. The one-argument constructor uses the activity window's decor view
 * as the source. unbind may run only once; a second call throws.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class CityListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the bindings as cleared.
   */
  private CityListActivity target;

  public CityListActivity_ViewBinding(CityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    target.city_list = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'city_list'", RecyclerView.class);
    target.distreet_list = Utils.findRequiredViewAsType(source, R.id.distreet_list, "field 'distreet_list'", RecyclerView.class);
    target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    target.current_location_tv = Utils.findRequiredViewAsType(source, R.id.current_location_tv, "field 'current_location_tv'", TextView.class);
    target.lock_city = Utils.findRequiredViewAsType(source, R.id.lock_city, "field 'lock_city'", TextView.class);
    target.gps = Utils.findRequiredViewAsType(source, R.id.gps, "field 'gps'", TextView.class);
    target.current_tv = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'current_tv'", TextView.class);
    target.change_dis = Utils.findRequiredViewAsType(source, R.id.change_dis, "field 'change_dis'", TextView.class);
  }

  @Override
  public void unbind() {
    CityListActivity target = this.target;
    // Clearing target first makes any repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city_list = null;
    target.distreet_list = null;
    target.location_tv = null;
    target.title = null;
    target.cancel_tv = null;
    target.current_location_tv = null;
    target.lock_city = null;
    target.gps = null;
    target.current_tv = null;
    target.change_dis = null;
  }
}
