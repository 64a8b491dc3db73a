/*
 * Container screen whose only content is an input fragment placed into R.id.container; the
 * fragment does the work.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ui.fragment.InputFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Hosts InputFragment, where the user types the code of the device to add.
 */
public class AddDviceActivity extends XActivity {

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.Messages_AddDevice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new InputFragment()).commit();
        }
    }
}
