// Stand-in for Android-Bootstrap's BootstrapButton, which no registry here serves: a plain Button
// with the member that the app calls.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBootstrapButtonEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
