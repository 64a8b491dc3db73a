// Stand-in for the XDroid-style Router: builds an Intent with extras and starts the activity.
package com.xiaochao.lcrapiddeveloplibrary.router;

import android.app.Activity;
import android.content.Intent;

public class Router {
    private final Activity context;
    private final Intent intent = new Intent();

    private Router(Activity context) {
        this.context = context;
    }

    public static Router newIntent(Activity context) {
        return new Router(context);
    }

    public Router to(Class<?> clazz) {
        intent.setClass(context, clazz);
        return this;
    }

    public Router putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public void launch() {
        context.startActivity(intent);
    }
}
