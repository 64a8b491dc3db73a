/*
 * Lets the user type a device code and hand it to DeviceListUtil.checkDevice when the bind button
 * is pressed, after trimming surrounding whitespace. It has no presenter.
 */
package com.welneren.Abudhabi2019.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.allen.library.SuperButton;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

public class InputFragment extends XFragment{
    @BindView(R.id.cord_edt)
    EditText cordEdt;
    @BindView(R.id.bind_btn)
    SuperButton bindBtn;
    private DeviceListUtil deviceListUtil;
    @Override
    public void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only code shows the placeholder text as a toast instead
                // of being checked.
                if (cordEdt.getText().toString().trim().isEmpty()){
                    Toast.makeText(context, R.string.AddDeviceVC_Placeholder, Toast.LENGTH_SHORT).show();
                }else {
                    // The trimmed text is read again, so the value checked is the one shown at the
                    // moment of the click.
                    deviceListUtil.checkDevice(cordEdt.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public Object newP() {
        // Returning null means this fragment uses no presenter.
        return null;
    }
}
