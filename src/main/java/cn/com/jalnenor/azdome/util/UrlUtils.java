/*
 * Parses simple text replies and encodes a URL. splitToList cuts text on semicolons into a
 * caller's list, and parseVarAssignments reads var name="value"; lines into a caller's map. Both
 * return how many entries they added, or 0 without touching anything when the output is null.
 * urlEncode percent-encodes text as GBK.
 */
package cn.com.jalnenor.azdome.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class UrlUtils {
    /**
     * 把分隔符分割的字符串格式的拆分到List，忽略空项
     */
    public static int splitToList(String Text/*IN*/, List<String> vString/*OUT*/) {
        String szDelimiters = ";";

        int num = 0;

        int pos = 0, pos_end = 0;

        if (null == vString) {
            return 0;
        }

        // Text after the last semicolon is never added, and blank pieces are skipped: " a ; ;b;c"
        // gives [a, b] and returns 2.
        pos_end = Text.indexOf(szDelimiters, 0);
        while ((pos_end >= 0) && (pos <= pos_end)) {
            String sub = Text.substring(pos, pos_end).trim();
            if (sub.length() != 0) {
                vString.add(sub);
                num++;
            }

            pos = pos_end + szDelimiters.length();
            pos_end = Text.indexOf(szDelimiters, pos);
        }

        return num;
    }

    /**
     * 解析变量赋值 var abc="string";
     */
    public static int parseVarAssignments(String Text/*IN*/, Map<String, String> map/*OUT*/) {
        String var = "var ";
        String va1 = "=\"";
        // Each value must end with quote, semicolon and CRLF; a value ending with a bare LF or at
        // the end of the text is not read.
        String va2 = "\";\r\n";
        int num = 0;

        int pos1 = 0, pos2 = 0, pos3 = 0;

        if (null == map) {
            return 0;
        }

        pos1 = Text.indexOf(var, 0);
        while (pos1 >= 0) {
            pos2 = Text.indexOf(va1, pos1);
            // Both searches start at the var keyword. If either marker is missing or out of order,
            // the loop stops and later assignments are dropped.
            pos3 = Text.indexOf(va2, pos1);
            if (pos1 < pos2 && pos2 < pos3) {
                // For var value="ok";\r\n the key is value and the value is ok.
                String k = Text.substring(pos1 + var.length(), pos2).trim();
                String v = Text.substring(pos2 + va1.length(), pos3).trim();

                // A repeated name keeps the last value but is counted each time.
                map.put(k, v);
                num++;

                pos1 = Text.indexOf(var, pos3 + va2.length());
            } else {
                break;
            }
        }

        return num;
    }

    public static String urlEncode(String url) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        String encodeUrl = "";
        try {
            String srcStr = sb.toString();
            // Decodes the UTF-8 bytes with the default charset, which is UTF-8 on Android, then
            // percent-encodes the string as GBK bytes.
            String jm = new String(srcStr.getBytes(StandardCharsets.UTF_8));
            encodeUrl = URLEncoder.encode(jm, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Empty when GBK encoding is unsupported.
        return encodeUrl;
    }

}
