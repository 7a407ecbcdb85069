package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixdaro.wxyd.utils.http.RequestManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import icepick.Icepick;

/**
 * Base of the app's fragments. It restores and saves the fields of the fragment's $$Icicle class,
 * calls init() once the saved state is back, and tells a BackHandleInterface host which fragment is
 * shown, so that the host's back press reaches handleBackPressed. Requests tagged with the fragment
 * are cancelled with its view. Subclasses override only the hooks they use; the argument hooks are
 * called by the subclasses that read arguments.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandleInterface) {
            ((BackHandleInterface) getActivity()).setSelectedFragment(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        RequestManager.cancelAll(this);
        super.onDestroyView();
    }

    protected void loadArguments() {
    }

    protected void readArguments() {
    }

    protected void initArguments() {
    }

    protected void init() {
    }

    protected void initData() {
    }

    protected void onRefreshRequested() {
    }

    /**
     * Called by the host on back; true means the fragment consumed the press.
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    protected void showCrouton(Crouton crouton) {
        crouton.show();
    }

    protected void showMessage(String msg) {
        Crouton.showText(getActivity(), msg, Style.INFO, (ViewGroup) getView());
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
