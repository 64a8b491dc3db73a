// Stand-in for the RxPermissions helper the XDroid-style bases offer: asks for runtime permissions, emits true when all are granted.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    static final int REQUEST_CODE = 42;
    private final Activity activity;
    private final Fragment fragment;
    private final PublishSubject<Boolean> results = PublishSubject.create();

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true at once when all are granted; otherwise asks and emits the answer when it arrives. */
    public Observable<Boolean> request(String... permissions) {
        Context context = fragment != null ? fragment.getActivity() : activity;
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            return Observable.just(true);
        }
        Observable<Boolean> answer = results.take(1);
        if (fragment != null) {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        return answer;
    }

    /** Called by the base activity/fragment from onRequestPermissionsResult. */
    void onResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int r : grantResults) {
            all &= r == PackageManager.PERMISSION_GRANTED;
        }
        results.onNext(all);
    }
}
