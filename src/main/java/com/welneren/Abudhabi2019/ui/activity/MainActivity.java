/*
 * Hosts four fragments kept in one array, where each index matches the tab's position in
 * main_tab_rg. showTab hides the current fragment and adds or shows the chosen one in a single
 * transaction. The map choice is kept in SharedPref under MapType and mirrored as a string in
 * Constant.MapType, both at start and on each menu toggle. After a toggle, HomeFragment reloads
 * through getData.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ui.fragment.FamilyFragment;
import com.welneren.Abudhabi2019.ui.fragment.HomeFragment;
import com.welneren.Abudhabi2019.ui.fragment.MapViewFragment;
import com.welneren.Abudhabi2019.ui.fragment.MessageFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * Hosts the four tabs. A tab's fragment is added when the tab is first chosen and only shown or
 * hidden afterwards. Its menu opens the push settings and personal info, and switches the map.
 */
public class MainActivity extends XActivity {
    /**
     * The order must match the order of the radio buttons, because showTab uses the button's child
     * index as the array index.
     */
    private final Fragment[] fragments = {new HomeFragment(), new MessageFragment(), new FamilyFragment(), MapViewFragment.newIntance()};
    /**
     * Null until the first showTab, so that call has nothing to hide.
     */
    private Fragment current;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to MAP_GaoDe when nothing is stored.
        Constant.MapType = String.valueOf(SharedPref.getInstance(context).getInt("MapType", HomeFragment.MAP_GaoDe));
        // Tab 0 is shown directly, because no checked-change event fires at start.
        showTab(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_push:
                Router.newIntent(context).to(NotifyCenterActivity.class).launch();
                return true;
            case R.id.menu_info:
                Router.newIntent(context).to(PersonalInfoEditActivity.class).launch();
                return true;
            case R.id.menu_map:
                SharedPref sp = SharedPref.getInstance(context);
                // Flips the choice: a stored MAP_GaoDe becomes MAP_Google, and any other value,
                // including MAP_Google, becomes MAP_GaoDe.
                int mapType = sp.getInt("MapType", HomeFragment.MAP_GaoDe) == HomeFragment.MAP_GaoDe ? HomeFragment.MAP_Google : HomeFragment.MAP_GaoDe;
                sp.putInt("MapType", mapType);
                Constant.MapType = String.valueOf(mapType);
                ((HomeFragment) fragments[0]).getData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void initListener() {
        RadioGroup tabs = findViewById(R.id.main_tab_rg);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Assumes the radio buttons are direct children of the group, in tab order.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    private void showTab(int index) {
        Fragment fragment = fragments[index];
        // isAdded decides between adding the fragment for the first time and only showing it
        // again.
        boolean first = !fragment.isAdded();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        if (first) {
            ft.add(R.id.main_container, fragment);
        } else {
            ft.show(fragment);
        }
        // commitNow applies the change at once, so the fragment is attached before getData runs
        // and isAdded is already true on the next call.
        ft.commitNow();
        current = fragment;
        // FamilyFragment loads its list only through getData: each time, as the device may have changed.
        if (fragment instanceof FamilyFragment) {
            ((FamilyFragment) fragment).getData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Has no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }
}
