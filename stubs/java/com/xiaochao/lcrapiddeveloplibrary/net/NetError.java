// Stand-in for the XDroid-style network error: an exception with a type code.
package com.xiaochao.lcrapiddeveloplibrary.net;

public class NetError extends Exception {
    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int AuthError = 2;
    public static final int NoDataError = 3;
    public static final int BusinessError = 4;
    public static final int OtherError = 5;

    private final int type;

    public NetError(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }

    public NetError(String msg, int type) {
        super(msg);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Wraps any failure, choosing the type from its class. */
    static NetError of(Throwable e) {
        if (e instanceof NetError) {
            return (NetError) e;
        }
        if (e instanceof java.io.IOException) {
            return new NetError(e, NoConnectError);
        }
        if (e instanceof com.google.gson.JsonParseException) {
            return new NetError(e, ParseError);
        }
        return new NetError(e, OtherError);
    }
}
