/*
 * Binds the retrieval screen's five views to the activity's fields by resource id, and clears them
 * again. inject casts each view found in source to its field's type, so a view of another type
 * there fails on the cast. reset sets every field back to null.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.ixdaro.wxyd.R;

@SuppressWarnings({
        "ResourceType",
        "unchecked"
})
public class RetrievePwdActivity$$ViewInjector {

    // The third argument names the field in lookup errors.
    public static void inject(ButterKnife.Finder finder, final RetrievePwdActivity target, Object source) {
        // findRequiredView fails when the id is missing from source, so each of these five views
        // must exist in the layout.
        target.noticeInfo = (TextView) finder.findRequiredView(source, R.id.tvNoticeInfo, "field 'noticeInfo'");
        target.nextButton = (BootstrapButton) finder.findRequiredView(source, R.id.btnNext, "field 'nextButton'");
        target.infoInput = (EditText) finder.findRequiredView(source, R.id.etInfoInput, "field 'infoInput'");
        target.resultInfo = (TextView) finder.findRequiredView(source, R.id.tvResultInfo, "field 'resultInfo'");
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    // After this runs, the view fields are null. showNotice and showResult check for null, but the
    // button helpers do not.
    public static void reset(RetrievePwdActivity target) {
        target.noticeInfo = null;
        target.nextButton = null;
        target.infoInput = null;
        target.resultInfo = null;
        target.toolbar = null;
    }

}
