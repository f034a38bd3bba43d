/*
 * Pulls a bare file name out of a URL or path. It cuts the fragment, then the query, then
 * everything up to the last slash. It returns an empty string unless what remains is only letters,
 * digits and _ . - ( ) %.
 */
package cn.com.jalnenor.azdome.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FileNameUtils {
    /**
     * 根据传入的路径，获取文件名<br>
     * 文件名要去除#、？后的字符串，如果是路径的话，则获取最后一个/之后的文件名<br>
     * 文件名不合法时返回空字符串
     */
    public static String getFileName(String strUrl) {
        // Null or empty input skips all steps and returns this empty string.
        String strFileName = "";

        if (!TextUtils.isEmpty(strUrl)) {
            strFileName = strUrl;

            //去除#后字符串
            int iPos = strFileName.lastIndexOf('#');
            // A # at position 0 is not cut, so "#a" keeps it and then fails the character check.
            // By contrast, "h/a/b.mp4?x=1#t" loses #t, then ?x=1, and ends as b.mp4.
            if (iPos > 0) {
                strFileName = strFileName.substring(0, iPos);
            }

            //去除?后字符串
            iPos = strFileName.lastIndexOf('?');
            if (iPos > 0) {
                strFileName = strFileName.substring(0, iPos);
            }

            iPos = strFileName.lastIndexOf('/');
            if (iPos >= 0) {
                strFileName = strFileName.substring(iPos + 1);
            }
            // Writes every extracted name to standard output.
            System.out.println("fileName " + strFileName);

            //文件名不为空，并且是文件名的组成内容
            if (!strFileName.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", strFileName)) {
            } else {
                strFileName = "";
            }
        }

        return strFileName;
    }

}
