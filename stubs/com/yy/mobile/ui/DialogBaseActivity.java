package com.yy.mobile.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

/**
 * Stand-in for the host's MVP activity base. On create it binds the presenter through the
 * generated {@code $$PresenterBinder} of the subclass (see {@link PresenterBinder#bind}) and attaches
 * itself. The presenter's onCreate runs, with the intent extras, at the first onStart (the subclass
 * has set its content view by then), before its onStart; onStart/onStop/onDestroy are forwarded.
 */
public class DialogBaseActivity<P, V> extends AppCompatActivity implements MvpView {

    protected P mPresenter;
    private boolean presenterCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = PresenterBinder.bind(this);
        if (presenter() != null) {
            presenter().attachView(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter() != null) {
            if (!presenterCreated) {
                presenterCreated = true;
                presenter().onCreate(getIntent().getExtras());
            }
            presenter().onStart();
        }
    }

    @Override
    protected void onStop() {
        if (presenter() != null) {
            presenter().onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter() != null) {
            if (presenterCreated) {
                presenter().onDestroy();
            }
            presenter().detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }

    /** True when the activity lays out the status bar itself (the host then leaves it alone). */
    public boolean handleStatusBar() {
        return false;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    private MvpPresenter<Object> presenter() {
        return mPresenter instanceof MvpPresenter ? (MvpPresenter<Object>) mPresenter : null;
    }
}
