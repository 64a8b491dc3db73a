/*
 * Shows one of two child list fragments in message_container, chosen by a radio group. initData
 * adds both children once, with the notification list hidden. The tab listener then swaps
 * visibility with show and hide instead of replacing, so each child keeps its views and loaded
 * data. initView and initListener read getView(), so they need the inflated layout.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welneren.Abudhabi2019.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

/**
 * Hosts InfoFragment and NotificationFragment, switched by two tabs. edit_tv belongs to
 * InfoFragment, which drives it; it is looked up in initView, before the children are added.
 */
public class MessageFragment extends XFragment {
    TextView edit_tv;
    private final InfoFragment infoFragment = new InfoFragment();
    private final NotificationFragment notificationFragment = new NotificationFragment();

    @Override
    public void initView() {
        edit_tv = getView().findViewById(R.id.edit_tv);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both children go into the same container in one transaction; hiding the notification
        // child leaves only the info list visible at first.
        getChildFragmentManager().beginTransaction()
                .add(R.id.message_container, infoFragment)
                .add(R.id.message_container, notificationFragment)
                .hide(notificationFragment)
                .commit();
    }

    @Override
    public void initListener() {
        RadioGroup tabs = getView().findViewById(R.id.message_tab_rg);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than info_rb, including -1 when the group's check is
                // cleared, shows the notification list.
                boolean info = checkedId == R.id.info_rb;
                getChildFragmentManager().beginTransaction()
                        .show(info ? infoFragment : notificationFragment)
                        .hide(info ? notificationFragment : infoFragment)
                        .commit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Has no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }
}
