/*
 * Listens for camera messages over TCP as a service that can only be started, not bound. A server
 * thread binds a port chosen from the device type and accepts each connection onto its own
 * ClientHandler thread. Each handler reposts the text it reads on RxBus under code 9002. The outer
 * loop binds again after any exception, until onDestroy sets stopped and closes the socket.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * 通用版消息接收
 */

public class MessageService extends Service {

    private ServerSocket serverSocket = null;
    private volatile boolean stopped = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only after a start
        // command.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DashCamLog.logDebug("MessageService","onStartCommand");
        stopped = false;
        // The thread object belongs to this instance and can start only once. Later start commands
        // while it runs only clear stopped.
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DashCamLog.logDebug("MessageService","onDestroy");
        // Set before the socket is closed, so the exception from the aborted accept ends the outer
        // loop instead of binding again.
        stopped = true;
        try {
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
            }
            if (serverThread.isAlive()) {

                serverThread.interrupt();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private final Thread serverThread = new Thread("messageServerThread") {
        @Override
        public void run() {

            do {
                try {
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    // The device type is read on each pass, so binding again after an error uses
                    // the current type.
                    switch (DeviceType.getCurrent()) {
                        case SPORT_CAMERA:
                            serverSocket = new ServerSocket(9000);
                            break;
                        case DRIVING_RECORD:
                            serverSocket = new ServerSocket(9002);
                            break;
                        default:
                            serverSocket = new ServerSocket(9000);
                            break;

                    }
                    serverSocket.setReuseAddress(true);


                    while (!stopped) {
                        DashCamLog.logDebug("MessageService","Server begin accept");
                        Socket clientSocket = serverSocket.accept();
                        // If a client stays silent for 3 seconds without closing, read times out,
                        // and the handler closes the socket without posting.
                        clientSocket.setSoTimeout(3000);
                        new ClientHandler(MessageService.this, clientSocket).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } while (!stopped);
        }
    };

    /**
     * Reads one connection to end of stream, growing the buffer when full, and posts the text
     * under RxBus code 9002.
     */
    private static class ClientHandler extends Thread {
        private Context context;
        private Socket socket;

        ClientHandler(Context context, Socket socket) {
            this.context = context;
            this.socket = socket;
        }

        public void run() {
            InputStream inputStream = null;
            byte b[] = new byte[512];
            try {
                inputStream = socket.getInputStream();

                // 读取到流结束
                int len = 0;
                int read;
                // Example: for 1,100 bytes the buffer grows from 512 to 1024 to 2048 as each size
                // fills, and the final -1 leaves len at 1100.
                while ((read = inputStream.read(b, len, b.length - len)) >= 0) {
                    len += read;
                    if (len == b.length) {
                        b = Arrays.copyOf(b, b.length * 2);
                    }
                }

                // Connections that close without sending anything post nothing.
                if (len > 0) {
                    String recv = new String(b, 0, len);
                    DashCamLog.logDebug("MessageService","Receive: "+recv);
                    RxBus.getInstance().post(9002, recv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
