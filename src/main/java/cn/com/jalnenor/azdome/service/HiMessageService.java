/*
 * Receives text pushed by the camera over TCP. One server thread binds a listening socket on a
 * port chosen from DeviceType.getCurrent(), accepts connections in a loop and hands each one to
 * its own ClientHandler thread. Each handler reads until the peer closes and posts the text on
 * RxBus with code 9002. After any exception the outer loop binds the socket again, until the
 * volatile stopped flag is set. onStartCommand starts the thread at most once per service
 * instance, and onDestroy sets stopped and closes the socket to end it.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 接收相机消息
 */

public class HiMessageService extends Service {

    private static final String TAG = "HiMessageService";
    private ServerSocket serverSocket = null;
    /**
     * Holds only the most recently accepted socket; each ClientHandler keeps its own reference.
     */
    private Socket clientSocket;
    /**
     * The server thread reads this flag while lifecycle callbacks write it on the main thread,
     * hence volatile.
     */
    private volatile boolean stopped = false;
    private OutputStream outputStream;
    private LocalBinder binder = new LocalBinder();
    private Timer timer = new Timer();

    private TimerTask heartbeatTask;

    public HiMessageService() {
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        // A Thread can be started only once, so repeated start commands reuse the running thread.
        // START_STICKY asks the system to recreate the service after it is killed.
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Set first so that when closing the socket makes the blocked accept throw, the outer loop
        // sees stopped and exits instead of binding again.
        stopped = true;
        try {
            if (heartbeatTask != null) {
                heartbeatTask.cancel();
                heartbeatTask = null;
            }
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }

            // Closing the socket is what releases the thread blocked in accept; interrupting the
            // thread alone does not wake ServerSocket.accept.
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
                    // Closes the socket left over from a failed pass before a new one is bound.
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    Log.d(TAG, "Current DeviceType  is " + DeviceType.getCurrent());
                    // The device type is read on every pass, so binding again after an error picks
                    // up a changed type.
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
                        DashCamLog.logDebug(TAG, "Server begin accept");
                        clientSocket = serverSocket.accept();
                        // If a client sends nothing for 3 seconds without closing, read throws
                        // SocketTimeoutException. Its handler then logs the error and closes the
                        // socket without posting anything it already read.
                        clientSocket.setSoTimeout(3000);
                        new ClientHandler(HiMessageService.this, clientSocket).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DashCamLog.logError(TAG, String.valueOf(e));
                    DashCamLog.logError(TAG, e.getClass().getSimpleName());

                }
            } while (!stopped);
        }
    };

    private static class ClientHandler extends Thread {
        private Context context;
        private Socket socket;

        public ClientHandler(Context context, Socket socket) {
            this.context = context;
            this.socket = socket;
        }

        public void run() {
            InputStream inputStream = null;
            // Example: a 700-byte message fills the first 512 bytes, the buffer doubles to 1024,
            // the remaining 188 bytes follow, and the next read returns -1, so len is 700.
            byte b[] = new byte[512];
            try {
                inputStream = socket.getInputStream();

                // 读取到流结束
                int len = 0;
                int read;
                // Each read fills the space left in the buffer, which grows when full. A result of
                // -1 means the peer closed.
                while ((read = inputStream.read(b, len, b.length - len)) >= 0) {
                    len += read;
                    if (len == b.length) {
                        b = Arrays.copyOf(b, b.length * 2);
                    }
                }

                // A connection closed without data posts nothing. The text is decoded once at the
                // end with the platform default charset, so multi-byte characters split across
                // reads still decode correctly.
                if (len > 0) {
                    String recv = new String(b, 0, len);
                    DashCamLog.logDebug(TAG, "Receive = " + recv);
                    RxBus.getInstance().post(9002, recv);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DashCamLog.logError(TAG, e.getClass().getSimpleName());
                DashCamLog.logError(TAG, String.valueOf(e));
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    DashCamLog.logError(TAG, String.valueOf(e));
                }
            }
        }
    }

}
