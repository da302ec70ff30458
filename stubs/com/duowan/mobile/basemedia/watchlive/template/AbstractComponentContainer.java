package com.duowan.mobile.basemedia.watchlive.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the host's component container: the view of one scene, from the layout of
 * {@link #getLayoutId()}, holding the slot views its template's components are placed in.
 */
public abstract class AbstractComponentContainer {

    private View view;

    protected abstract int getLayoutId();

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(getLayoutId(), parent, false);
        return view;
    }

    /** The view made by createView, or null before. */
    public View getView() {
        return view;
    }
}
