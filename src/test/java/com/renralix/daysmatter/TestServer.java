package com.renralix.daysmatter;

import com.renralix.daysmatter.base.AppConstant;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in on a free port, points the app at it, and waits for answers. */
public class TestServer {

    public static StubServer start() {
        try {
            StubServer server = new StubServer(0).start();
            AppConstant.SERVER_URL = server.url();
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Points the app at a port where nothing listens. */
    public static void down() {
        AppConstant.SERVER_URL = "http://127.0.0.1:9";
    }

    /** Idles the main looper until the condition holds (answers come on other threads first). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
