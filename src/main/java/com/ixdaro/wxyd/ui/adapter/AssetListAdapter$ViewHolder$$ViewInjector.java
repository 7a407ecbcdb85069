/*
 * Binds the icon, name and description views of an asset row to AssetListAdapter.ViewHolder by
 * resource id; reset sets all three fields back to null.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class AssetListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.adapter.AssetListAdapter.ViewHolder target, Object source) {
    View view;
    // The description string appears in the error ButterKnife raises if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.ivAssetImage, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvAssetName, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAssetDescription, "field 'description'");
    target.description = (TextView) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.adapter.AssetListAdapter.ViewHolder target) {
    target.icon = null;
    target.name = null;
    target.description = null;
  }
}
