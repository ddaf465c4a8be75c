// Stand-in for libGDX's Android net: libGDX's own HTTP client and sockets, and openURI as an ACTION_VIEW intent.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.net.NetJavaServerSocketImpl;
import com.badlogic.gdx.net.NetJavaSocketImpl;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;

/**
 * Passes HTTP to a NetJavaImpl with its default thread limit, whereas libGDX's Android backend
 * sizes it from the configuration's maxNetThreads.
 */
public class AndroidNet implements Net {
    private final Activity activity;
    private final NetJavaImpl http = new NetJavaImpl();

    public AndroidNet(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void sendHttpRequest(HttpRequest request, HttpResponseListener listener) {
        http.sendHttpRequest(request, listener);
    }

    @Override
    public void cancelHttpRequest(HttpRequest request) {
        http.cancelHttpRequest(request);
    }

    @Override
    public ServerSocket newServerSocket(Protocol protocol, String hostname, int port, ServerSocketHints hints) {
        return new NetJavaServerSocketImpl(protocol, hostname, port, hints);
    }

    @Override
    public ServerSocket newServerSocket(Protocol protocol, int port, ServerSocketHints hints) {
        return new NetJavaServerSocketImpl(protocol, port, hints);
    }

    @Override
    public Socket newClientSocket(Protocol protocol, String host, int port, SocketHints hints) {
        return new NetJavaSocketImpl(protocol, host, port, hints);
    }

    /** Starts an ACTION_VIEW intent for the URI; false when nothing can open it. */
    @Override
    public boolean openURI(String uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
