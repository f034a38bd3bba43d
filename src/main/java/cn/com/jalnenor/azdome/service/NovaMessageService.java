/*
 * Keeps a client connection open to the camera on port 3333 and reposts every chunk it reads on
 * RxBus with code 9002. One background thread connects and then reads in a loop. End of stream or
 * any I/O error closes the socket, and the outer loop connects again until onDestroy sets stopped.
 * Closing the socket in onDestroy breaks the blocked read.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;

import java.io.IOException;
import java.net.Socket;

/**
 * 接收相机消息
 */

public class NovaMessageService extends Service {
    private Socket socket;
    private volatile boolean stopped = false;
    private static final String TAG = "NovaMessageService";



    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
            if (serverThread.isAlive()) {

                serverThread.interrupt();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final Thread serverThread = new Thread("messageServerThread") {
        @Override
        public void run() {
            // No Runnable was given to this Thread, so super.run() does nothing.
            super.run();

            do {
                try {
                    socket = new Socket(ApiServiceCreator.resolveHost("192.168.1.254"), 3333);
                    while (!stopped) {
                        DashCamLog.logDebug(TAG, "Server begin accept");
                            // Each read takes up to 100 bytes and posts them as they are. A
                            // message may therefore arrive split over several posts or joined to
                            // the next; for example, 250 bytes could post as 100, 100 and 50.
                            byte[] rb1 = new byte[100];
                            int n = socket.getInputStream().read(rb1);
                            // End of stream is turned into an IOException, so the catch closes the
                            // socket and the outer loop reconnects.
                            if (n < 0) {
                                throw new IOException("Connection closed by camera");
                            }
                            String s=new String(rb1, 0, n);
                            DashCamLog.logDebug(TAG, "rb1==="+s);
                            RxBus.getInstance().post(9002, s);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            } while (!stopped);
        }
    };


}
