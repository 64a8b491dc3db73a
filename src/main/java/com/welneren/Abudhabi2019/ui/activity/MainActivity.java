package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ui.fragment.FamilyFragment;
import com.welneren.Abudhabi2019.ui.fragment.HomeFragment;
import com.welneren.Abudhabi2019.ui.fragment.MapViewFragment;
import com.welneren.Abudhabi2019.ui.fragment.MessageFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Hosts the four tabs. A tab's fragment is added when the tab is first chosen and only shown or
 * hidden afterwards.
 */
public class MainActivity extends XActivity {
    private final Fragment[] fragments = {new HomeFragment(), new MessageFragment(), new FamilyFragment(), MapViewFragment.newIntance()};
    private Fragment current;

    @Override
    public void initData(Bundle savedInstanceState) {
        showTab(0);
    }

    @Override
    protected void initListener() {
        RadioGroup tabs = findViewById(R.id.main_tab_rg);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    private void showTab(int index) {
        Fragment fragment = fragments[index];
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
        ft.commitNow();
        current = fragment;
        // FamilyFragment loads its list only through getData.
        if (first && fragment instanceof FamilyFragment) {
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
