/*
 * Lets the user enter a positive whole-number interval and send it to the device under the command
 * code passed in the launching intent. initView reads CmdValue, CmdName and CmdCode from the
 * intent, wires the clear and send buttons, shows a tip for three known codes, then pre-fills the
 * field with the current value through getData. The send button relies on deviceListUtil, which
 * init creates.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * 时间间隔
 */
public class Command_TimeInterval_Activity extends XActivity {

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    /**
     * The caller's current setting for this command; the "" default is overwritten by the intent
     * extra in initView.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private EditText Interval_EditText;
    private ImageView Interval_Clear;
    private Button Setting_Button;
    private TextView Tips_TextView;

    @Override
    protected String setToolbarTitle() {
        // The title is the command name taken from the intent extra "CmdName".
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_time_interval;
    }

    @Override
    public Object newP() {
        // This screen has no presenter, so it returns null.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        // Shared by the send button; sendCommand receives the command code and the value text.
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        Interval_EditText = findViewById(R.id.Interval_EditText);
        Tips_TextView = findViewById(R.id.Tips_TextView);
        //点击清空
        Interval_Clear = findViewById(R.id.Interval_Clear);
        Interval_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After clearing, a send parses nothing and shows the input tip.
                Interval_EditText.setText("");
            }
        });

        //点击发送
        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value is sent only if the trimmed text parses to an integer above zero. Empty,
                // "0" or text that is no int (the parse fails, value stays 0) shows the input tip
                // instead. The trimmed text is what gets sent.
                String interval = Interval_EditText.getText().toString().trim();
                int value = 0;
                try {
                    value = Integer.valueOf(interval);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (value > 0) {
                    // Example: "30" sends (CmdCode, "30"). "-5" parses but fails the check above,
                    // and text beyond the int range fails the parse, so neither is sent.
                    deviceListUtil.sendCommand(
                            CmdCode,
                            interval
                    );

                } else {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_0003InputTips));
                }
            }
        });

        //提示
        if(CmdCode.equals("0305")){
            // Only codes 0305, 0307 and 1508 get a tip; any other code leaves Tips_TextView as the
            // layout defines it.
            Tips_TextView.setText(R.string.TRCMD_Command_0305Tips);
        }else if(CmdCode.equals("0307")){
            Tips_TextView.setText(R.string.TRCMD_Command_0307Tips);
        }else if(CmdCode.equals("1508")){
            Tips_TextView.setText(R.string.TRCMD_Command_1508Tips);
        }

        //显示
        getData();
    }

    //显示
    public void getData() {
        // Only a non-empty value pre-fills the field, and it is trimmed first, so " 60 " shows as
        // "60".
        if (!CmdValue.equals("")) {
            try {
                Interval_EditText.setText(CmdValue.trim());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
