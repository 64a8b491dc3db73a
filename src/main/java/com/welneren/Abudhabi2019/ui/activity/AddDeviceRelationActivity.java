/*
 * Shows one text field and a save button. On save, the typed text is trimmed. An empty value is
 * rejected with a toast and the screen stays open. Otherwise the text goes back to the caller as
 * the activity result and the screen closes.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welneren.Abudhabi2019.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Asks for a relation name and returns it as "relation".
 */
public class AddDeviceRelationActivity extends XActivity {

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.Messages_RelationTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_relation;
    }

    @Override
    public Object newP() {
        // No presenter: the screen talks to nobody but its caller.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        final EditText relationEdt = findViewById(R.id.relation_edt);
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String relation = relationEdt.getText().toString().trim();
                // Trimming comes first, so input of only spaces counts as empty: "  " becomes ""
                // and the toast is shown.
                if (relation.isEmpty()) {
                    getvDelegate().toastShort(getString(R.string.Messages_RelationEmpty));
                    return;
                }
                // The caller sees RESULT_OK with the extra; leaving with the back key sets no
                // result, so the caller gets RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("relation", relation));
                finish();
            }
        });
    }
}
