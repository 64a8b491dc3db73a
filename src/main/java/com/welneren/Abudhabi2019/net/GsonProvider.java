/*
 * Holds one Gson instance for the whole process, created when the class loads; the presenters use
 * it to turn request models into JSON.
 */
package com.welneren.Abudhabi2019.net;

import com.google.gson.Gson;

public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();
    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
