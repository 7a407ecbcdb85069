/*
 * Binds each Resume entry to a listitem_resume row, showing its period and experience text.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Resume;

import java.util.ArrayList;

/**
 * A leader's résumé: one row per period, "from - to" above the experience.
 */
public class ResumeAdapter extends ArrayListAdapter<Resume> {

    public ResumeAdapter(Activity activity, ArrayList<Resume> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both text views are overwritten, so no old values remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_resume, parent, false);
        }
        // The period text is the from and to values joined by " - ".
        Resume resume = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvPeriod)).setText(resume.getFrom() + " - " + resume.getTo());
        ((TextView) convertView.findViewById(R.id.tvExperience)).setText(resume.getExperience());
        return convertView;
    }
}
