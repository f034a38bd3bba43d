/*
 * Sends a bare HTTP GET to a camera host over a raw socket and reads no reply. It connects to the
 * resolved host and port, then writes the request line for the cgi path plus the given uri. The
 * Host, Connection and User-Agent headers and a blank line follow, and the socket closes. Failures
 * are logged and swallowed, so callers learn nothing about delivery.
 */
package cn.com.jalnenor.azdome.util;

import android.util.Log;

import cn.com.privemex.net.ApiServiceCreator;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

/**
 * @Description: 发送 Socket 请求，但是本实现并不关心 服务器端的 响应信息
 */

public class SocketRequestSender {
    private static String logTag = "SocketNoReplyUtil";

    /**
     * 发送get请求
     *
     * @param uri 接口路径，拼接在 /cgi-bin/hisnet 之后
     * @param url 设备主机地址
     */
    public static void sendHttpGet(String uri, String url) {
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            // Host and port go through ApiServiceCreator's resolvers, with 80 passed in.
            // Connecting blocks the calling thread.
            socket = new Socket(ApiServiceCreator.resolveHost(url), ApiServiceCreator.resolvePort(80));
            // The read timeout has no effect here because nothing is read.
            socket.setSoTimeout(6 * 1000);
            outputStream = socket.getOutputStream();
            StringBuilder content = new StringBuilder();
            String appPath = "/cgi-bin/hisnet";
            String newUri = appPath + uri;
            // With uri "/x.cgi" the line is "GET /cgi-bin/hisnet/x.cgi HTTP/1.1", so uri needs its
            // own leading slash.
            content.append("GET ").append(newUri).append(" ").append("HTTP/1.1\r\n");
            // The Host header uses the url argument as given, not the resolved host.
            content.append("Host: " + url + "\r\n");
            content.append("Connection: Keep-Alive\r\n");
            // The double CRLF ends the header block; without it the request is incomplete.
            content.append("User-Agent: HiCamera\r\n\r\n");
            Log.d("socket", content.toString());
            outputStream.write(content.toString().getBytes(Charset.defaultCharset()));

        } catch (UnknownHostException e) {
            Log.d(logTag, "strUrl:UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(logTag, "strUrl:IOException");
            e.printStackTrace();
        } finally {
            try {
                // Closing the socket also closes its stream, so the later stream close adds
                // nothing.
                if (socket != null) {
                    socket.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


}
