/*
 * Looks up the department, duty, name and round avatar views of a leader grid cell by id and
 * stores them in a PersonnelAdapter.ViewHolder, and reset nulls all four. findRequiredView reports
 * a missing view using the field name given as its last argument.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonnelAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonnelAdapter.ViewHolder target, Object source) {
    target.departmentView = (TextView) finder.findRequiredView(source, R.id.tvDepartment, "field 'departmentView'");
    target.dutyView = (TextView) finder.findRequiredView(source, R.id.tvDuty, "field 'dutyView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'nameView'");
    target.avatarView = (CircleImageView) finder.findRequiredView(source, R.id.profile_avatar, "field 'avatarView'");
  }

  public static void reset(PersonnelAdapter.ViewHolder target) {
    target.departmentView = null;
    target.dutyView = null;
    target.nameView = null;
    target.avatarView = null;
  }
}
