// Stand-in for the XDroid-style MVP base fragment used with LCRapidDevelop: layout, ButterKnife binding, presenter and hook order.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;

public abstract class XFragment<P> extends RxFragment {
    protected Activity context;
    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /** Runs the hooks once the view exists and is bound. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (p == null) {
            p = newP();
        }
        if (p instanceof XPresent) {
            ((XPresent) p).attachV(this);
        }
        init();
        initView();
        initData(savedInstanceState);
        initListener();
    }

    public void init() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    protected boolean setStateBarHeight() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    public P getP() {
        return p;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(context);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (rxPermissions != null) {
            rxPermissions.onResult(requestCode, grantResults);
        }
    }

    /** Detaches the presenter; bound views are left in place. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p instanceof XPresent) {
            ((XPresent) p).detachV();
        }
    }
}
