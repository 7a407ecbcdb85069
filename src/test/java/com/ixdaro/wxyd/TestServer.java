package com.ixdaro.wxyd;

import com.ixdaro.wxyd.server.StubServer;

import java.io.IOException;

/**
 * Starts the stand-in server of stubs/server in this JVM on a free port, once, and points the app
 * at it through the system property wxyd.server. The server's state lives as long as the JVM, so
 * tests that change it use names of their own.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Returns the server's URL, e.g. "http://127.0.0.1:41234". */
    public static synchronized String start() {
        String url = System.getProperty("wxyd.server");
        if (url == null) {
            try {
                url = "http://127.0.0.1:" + StubServer.start(0, StubServer.DATA).getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wxyd.server", url);
        }
        return url;
    }
}
