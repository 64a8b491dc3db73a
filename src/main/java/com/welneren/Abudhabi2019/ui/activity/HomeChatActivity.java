/*
 * Shows the chat log for the device whose serial number is stored under SerialNumber, and records
 * and uploads voice clips for it. getData asks the presenter for the log, and showChatListData
 * sorts the items by CreateTime and fills a multiple-choice list. The upload, delete and clear
 * results all go through reloadOrTell, which reloads the log on State 0 and otherwise toasts the
 * server message. A clip is recorded into one cache file by startRecord on touch down and sent by
 * stopRecord on release, as Base64 with its length in whole seconds. recorder and voiceOut are
 * shared by these two calls, and releaseRecorder clears them together.
 */
package com.welneren.Abudhabi2019.ui.activity;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.model.DelChatLogModel;
import com.welneren.Abudhabi2019.model.DeleteFileByIdsModel;
import com.welneren.Abudhabi2019.model.HomeChatModel;
import com.welneren.Abudhabi2019.model.HomeChatRequestModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.model.VoiceUploadModel;
import com.welneren.Abudhabi2019.present.HomeChatPresent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Voice chat with the selected device, newest message last. Holding the talk button records,
 * releasing it uploads. Tapped rows are picked for delete; clear empties the chat.
 */
public class HomeChatActivity extends XActivity<HomeChatPresent> {
    private SharedPref sp;
    /**
     * Sent as ChatType in every request; read once from the intent in init, and 2 when the extra
     * is missing.
     */
    private int chatType;
    private ListView chatLv;
    private ArrayAdapter<String> adapter;
    /**
     * Holds the items in display order, so list position i is chatList.get(i) in deletePicked;
     * each load replaces it rather than appending.
     */
    private List<HomeChatModel.ItemsBean> chatList = new ArrayList<>();
    /**
     * A single fixed file in the cache directory, overwritten by each new recording.
     */
    private File voiceFile;
    private FileOutputStream voiceOut;
    /**
     * Non-null only between a successful startRecord and releaseRecorder; stopRecord uses null
     * here to skip when no recording is running.
     */
    private MediaRecorder recorder;
    /**
     * Wall-clock milliseconds taken right after recorder.start(), used to work out Length in
     * stopRecord.
     */
    private long recordStart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat;
    }

    @Override
    public HomeChatPresent newP() {
        return new HomeChatPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.Chat_Title);
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        // HomeFragment keys the extra by the opened class's simple name.
        chatType = getIntent().getIntExtra(getClass().getSimpleName(), 2);
        voiceFile = new File(getCacheDir(), "voice.amr");
    }

    @Override
    protected void initView() {
        chatLv = findViewById(R.id.chat_lv);
        // Lets several rows stay checked at once; deletePicked reads them back through
        // getCheckedItemPositions.
        chatLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Starts empty; showChatListData refills it with one Chat_Row string per item.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        chatLv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.talk_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A CANCEL is treated like an UP, so a gesture taken away from the button still
                // ends the recording and uploads it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                // Returning true claims the gesture from ACTION_DOWN on, which is what lets the
                // later UP or CANCEL reach this listener and call stopRecord.
                return true;
            }
        });
        findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePicked();
            }
        });
        findViewById(R.id.clear_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server to clear the log for this device, chat type and user up to the
                // current moment.
                DelChatLogModel model = new DelChatLogModel();
                model.Imei = sp.getString("SerialNumber", "");
                model.ChatType = chatType;
                model.UserId = sp.getInt("UserId", -1);
                model.Token = sp.getString("Access_Token", "");
                // Uses the device's local time now; Locale.US keeps the digits ASCII whatever the
                // phone's language.
                model.DelTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                getP().clearChatLog(model.Token, model);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        HomeChatRequestModel model = new HomeChatRequestModel();
        model.Imei = sp.getString("SerialNumber", "");
        model.ChatType = chatType;
        model.UserId = sp.getInt("UserId", -1);
        getP().getHomeChat(sp.getString("Access_Token", ""), model);
    }

    private void deletePicked() {
        SparseBooleanArray picked = chatLv.getCheckedItemPositions();
        List<String> ids = new ArrayList<>();
        // Walks the indexes of chatList rather than the sparse array, so only rows in the current
        // list count, and a position with no entry reads as false. For example, rows 0 and 2
        // checked with FileIds 11 and 15 give FileIds "11,15".
        for (int i = 0; i < chatList.size(); i++) {
            if (picked.get(i)) {
                ids.add(String.valueOf(chatList.get(i).FileId));
            }
        }
        // With nothing checked, no request is sent.
        if (ids.isEmpty()) {
            return;
        }
        DeleteFileByIdsModel model = new DeleteFileByIdsModel();
        model.Token = sp.getString("Access_Token", "");
        model.FileIds = TextUtils.join(",", ids);
        getP().deleteFileByIds(model.Token, model);
    }

    private void startRecord() {
        try {
            // The recorder writes through our own stream, so the file exists even if nothing was recorded.
            voiceOut = new FileOutputStream(voiceFile);
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and output, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceOut.getFD());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            // On any IOException or RuntimeException, whatever was opened is released and recorder
            // is left null, so the matching stopRecord returns at once.
            releaseRecorder();
            getvDelegate().toastShort(getString(R.string.Chat_RecordFailed));
        }
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when released too soon for any audio to be written.
            releaseRecorder();
            getvDelegate().toastShort(getString(R.string.Chat_RecordFailed));
            return;
        }
        // The recorder is released and the stream closed before the file is read back.
        releaseRecorder();
        VoiceUploadModel model = new VoiceUploadModel();
        model.Imei = sp.getString("SerialNumber", "");
        model.ChatType = chatType;
        model.UserId = sp.getInt("UserId", -1);
        // Whole seconds, rounded down, with a floor of 1. A 2.7 s hold gives 2700 / 1000 = 2, and
        // a 0.4 s hold gives max(1, 0) = 1.
        model.Length = (int) Math.max(1, (System.currentTimeMillis() - recordStart) / 1000);
        // The array is sized from the file length. readFully fills it exactly, and throws
        // EOFException, an IOException, if the file turns out shorter.
        byte[] data = new byte[(int) voiceFile.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(voiceFile))) {
            in.readFully(data);
        } catch (IOException e) {
            getvDelegate().toastShort(getString(R.string.Chat_RecordFailed));
            return;
        }
        // NO_WRAP gives one unbroken Base64 line with no line breaks.
        model.VoiceData = Base64.encodeToString(data, Base64.NO_WRAP);
        getP().upLoadRecordVoice(sp.getString("Access_Token", ""), model);
    }

    private void releaseRecorder() {
        // Each part is checked for null, so this can run after a failed start or more than once. A
        // close error is ignored because the stream is dropped anyway.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        try {
            if (voiceOut != null) {
                voiceOut.close();
            }
        } catch (IOException ignored) {
        }
        voiceOut = null;
    }

    @Override
    protected void onDestroy() {
        // Stops a recording still running when the screen goes away.
        releaseRecorder();
        super.onDestroy();
    }

    public void showChatListData(HomeChatModel results) {
        // With a non-zero State the message is shown and the current list stays as it is.
        if (results.State != 0) {
            getvDelegate().toastShort(results.Message);
            return;
        }
        chatList = results.Items == null ? new ArrayList<HomeChatModel.ItemsBean>() : results.Items;
        // Ascending by CreateTime through its compareTo, so the newest item lands at the bottom.
        Collections.sort(chatList, new Comparator<HomeChatModel.ItemsBean>() {
            @Override
            public int compare(HomeChatModel.ItemsBean a, HomeChatModel.ItemsBean b) {
                return a.CreateTime.compareTo(b.CreateTime);
            }
        });
        // Old checks are cleared because, after a reload, the same positions refer to different
        // items.
        chatLv.clearChoices();
        adapter.clear();
        for (HomeChatModel.ItemsBean item : chatList) {
            adapter.add(getString(R.string.Chat_Row, item.NickName, item.Length, item.CreateTime));
        }
        // Scrolls to the last row, which is the newest message.
        chatLv.setSelection(adapter.getCount() - 1);
    }

    public void showupLoadRecordVoicetData(StateModel results) {
        reloadOrTell(results);
    }

    public void showdeleteFileByIdsData(StateModel results) {
        reloadOrTell(results);
    }

    public void showclearChatLogData(StateModel results) {
        reloadOrTell(results);
    }

    private void reloadOrTell(StateModel results) {
        // On State 0 the log is fetched again, so the list shows the upload, delete or clear.
        if (results.State == 0) {
            getData();
        } else {
            getvDelegate().toastShort(results.Message);
        }
    }

    public void showError(NetError error) {
        getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
    }
}
