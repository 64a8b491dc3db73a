// Stand-in for the XDroid-style MVP base activity used with LCRapidDevelop: layout, ButterKnife binding, presenter and hook order.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Builds the screen in onCreate in a fixed order: layout, ButterKnife binding, title, presenter,
 * then init, initView, initData and initListener. Unlike XDroid's XActivity, which skips the
 * layout when getLayoutId() is not positive and creates the presenter lazily in getP(), this stub
 * always sets the layout and creates and attaches the presenter eagerly, before initView runs.
 */
public abstract class XActivity<P> extends RxAppCompatActivity {
    private static final int MENU_RIGHT2 = 3;
    protected Activity context;
    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        String title = setToolbarTitle();
        if (title != null) {
            setTitle(title);
        }
        p = newP();
        if (p instanceof XPresent) {
            ((XPresent) p).attachV(this);
        }
        init();
        initView();
        initData(savedInstanceState);
        initListener();
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /** The action bar title; null keeps the default. */
    protected String setToolbarTitle() {
        return null;
    }

    /** Called by the third menu item. */
    protected void onRight2ItemClick() {
    }

    public boolean useEventBus() {
        return false;
    }

    public P getP() {
        return p;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /** Items 1 and 2 stay hidden; item 3 shows once a subclass gives it a title. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 0, "").setVisible(false);
        menu.add(Menu.NONE, 2, 1, "").setVisible(false);
        menu.add(Menu.NONE, MENU_RIGHT2, 2, "").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem right2 = menu.findItem(MENU_RIGHT2);
        if (right2 != null) {
            right2.setVisible(!TextUtils.isEmpty(right2.getTitle()));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_RIGHT2) {
            onRight2ItemClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
    protected void onDestroy() {
        super.onDestroy();
        if (p instanceof XPresent) {
            ((XPresent) p).detachV();
        }
    }
}
