/*
 * Blocking HTTP helpers built on HttpURLConnection. doGetMethod fetches a URL, and submitPostData
 * sends form data built by getRequestData; both turn a successful response body into a String
 * through dealResponseResult. Failures come back as return values rather than exceptions, with a
 * different marker for each method, so callers have to check for null, "-1" or an "err: " prefix.
 */
package net.fennora.sytaren.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import net.fennora.sytaren.CrashReport;

import org.jetbrains.annotations.NotNull;

/**
 * http请求相关
 */
public class HttpUtils {
    @NotNull
    public static String dealResponseResult(@NonNull InputStream inputStream) {
        String resultData = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            // Reads in 1024-byte chunks until the end of the stream; if an IOException occurs, it
            // is logged and the bytes read so far are still returned.
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            L.e("HttpUtils", e);
        }

        // Decodes using the platform default charset, not any charset the server declares.
        resultData = new String(byteArrayOutputStream.toByteArray());

        return resultData;
    }

    public static String doGetMethod(String getRequestUrl, int requestTimeOut, int readTimeOut) {

        L.d("doGetMethod", "doGetMethod:" + getRequestUrl);

        // Stays null for an empty URL, for any status other than 200, or for any exception;
        // exceptions are also reported to CrashReport.
        String resultData = null;
        try {
            if (TextUtils.isEmpty(getRequestUrl)) {
                return null;
            }
            java.net.URL url = new URL(getRequestUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Both the connect timeout and the read timeout are applied.
            urlConnection.setConnectTimeout(requestTimeOut);
            urlConnection.setReadTimeout(readTimeOut);
            urlConnection.connect();
            if (urlConnection.getResponseCode() == 200) {
                InputStream res = urlConnection.getInputStream();
                resultData = HttpUtils.dealResponseResult(res);
            }

        } catch (Exception e) {
            L.e("HttpUtils", e);
            CrashReport.postCatchedException(e);
        }

        return resultData;
    }

    @NonNull
    public static StringBuffer getRequestData(@NonNull Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only values are URL-encoded, not keys. For example, {q="a b"} with UTF-8 gives
                // "q=a+b", and two entries give "k1=v1&k2=v2" in map iteration order.
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // For an empty map the buffer is empty, so this throws
            // StringIndexOutOfBoundsException; the catch logs it and an empty buffer is returned.
            // A null value or an unknown encoding also ends in the catch, and the entries appended
            // before it remain in the buffer.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            L.e("HttpUtils", e);
        }
        return stringBuffer;
    }


    //提交数据到服务器
    @NonNull
    public static String submitPostData(String strUrlPath, @NonNull Map<String, String> params, String encode) {

        StringBuffer sb = HttpUtils.getRequestData(params, encode);
        String resultData = "";

        // The body is encoded with the platform default charset, and its byte count, not its
        // character count, is sent as Content-Length.
        byte[] data = sb.toString().getBytes();
        try {
            java.net.URL url = new URL(strUrlPath);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Only a 3000 ms connect timeout is set here; no read timeout is set.
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setDoInput(true);                        //打开输入流，以便从服务器获取数据
            httpURLConnection.setDoOutput(true);                    //打开输出流，以便向服务器提交数据
            httpURLConnection.setRequestMethod("POST");                //设置以Post方式提交数据
            httpURLConnection.setUseCaches(false);                    //使用Post方式不能使用缓存
            //设置请求体的类型是文本类型
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //设置请求体的长度
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            //获得输出流，向服务器写入数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);

            int response = httpURLConnection.getResponseCode();            //获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                resultData = HttpUtils.dealResponseResult(inptStream);
            } else {
                // "-1" marks a non-200 status, so a 200 response whose body is "-1" looks the same
                // to the caller.
                resultData = "-1";
            }
        } catch (IOException e) {
            // Also covers a malformed URL, since MalformedURLException is an IOException.
            resultData = "err: " + e.getMessage();
        }
        return resultData;
    }
}
