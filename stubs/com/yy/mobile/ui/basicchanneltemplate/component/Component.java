package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

/**
 * Stand-in for the host's template component: a support Fragment that a ComponentFactory creates and
 * the template places into its slot. A subclass carrying @DelegateBind gets its presenter from the
 * generated {@code $$PresenterBinder} on create; the presenter is attached to the component and
 * receives onCreate (with the arguments), onStart, onStop and onDestroy.
 */
public class Component<P, V> extends Fragment implements MvpView {

    private P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = PresenterBinder.bind(this);
        if (mvp() != null) {
            mvp().attachView(this);
            mvp().onCreate(getArguments());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mvp() != null) {
            mvp().onStart();
        }
    }

    @Override
    public void onStop() {
        if (mvp() != null) {
            mvp().onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mvp() != null) {
            mvp().onDestroy();
            mvp().detachView();
        }
        presenter = null;
        super.onDestroy();
    }

    /** The bound presenter, or null when the component has none. */
    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    private MvpPresenter<Object> mvp() {
        return presenter instanceof MvpPresenter ? (MvpPresenter<Object>) presenter : null;
    }
}
