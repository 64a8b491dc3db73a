// Stand-in for the XDroid-style MVP presenter base used with LCRapidDevelop: holds the attached view.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

public class XPresent<V> {
    private V v;

    public void attachV(V v) {
        this.v = v;
    }

    public void detachV() {
        v = null;
    }

    /** Null once the view has been detached. */
    public V getV() {
        return v;
    }
}
