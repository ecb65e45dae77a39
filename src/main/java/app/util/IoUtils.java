package app.util;

import android.database.Cursor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * IO流睿工具类
 */
public class IoUtils {

    /** 初始化缓冲区大小 */
    private static final int BUFFER_SIZE = 1024 * 4;

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private IoUtils() {
    }

    /**
     * 关闭Cursor
     * 
     * @param cursor Cursor目标
     */
    public static void closeQuietly(Cursor cursor) {
        // Any exception from close is swallowed, so this is meant for cleanup paths only.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {}
        }
    }

    /**
     * 把InpuStream重新封装为字符串
     * 
     * @param in 输入流
     * @return 返回字符串
     * @throws IOException IOException
     */
    public static String readToString(InputStream in) throws IOException {
        StringWriter out = new StringWriter();
        copyToWriter(in, out);
        return out.toString();
    }

    /**
     * 关闭一项可关闭IO
     * 
     * @param closeable 可关闭IO
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {}
        }
    }

    /**
     * 关闭Socket
     * 
     * @param sock 套接字连接
     */
    public static void closeQuietly(Socket sock) {
        if (sock != null) {
            try {
                sock.close();
            } catch (IOException e) {}
        }
    }

    /**
     * copies all bytes from an Inputstream to an OutputStream
     * 
     * @see #copyBytesLong(InputStream, OutputStream)
     * @param in the Inputstream to read from
     * @param out the OutputStream to write to
     * @return the number of copied bytes
     * @throws IOException for example IOException
     */
    public static int copyBytes(InputStream in, OutputStream out) throws IOException {
        long byteCount = copyBytesLong(in, out);

        // 传输的字节大于2GB?
        if (byteCount > Integer.MAX_VALUE) {
            return -1;
        }

        return (int)byteCount;
    }

    /**
     * copies all bytes from an InputStream to an OutputStream
     * 
     * @param in the Inputstream to read from
     * @param out the OutputStream to write to
     * @return the number of copied bytes
     * @throws IOException for example IOException
     */
    public static long copyBytesLong(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long byteCount = 0;
        int len;

        // Reads up to 4096 bytes per pass; the count is kept as a long so streams over 2 GB are
        // still counted exactly.
        while (-1 != (len = in.read(buffer))) {
            out.write(buffer, 0, len);
            byteCount += len;
        }

        return byteCount;
    }

    /**
     * copies all characters of an InputStream to a Writer, using the default charset
     * 
     * @param in the Inputstream to read from
     * @param out the Writer to write to
     * @throws IOException for example IOException
     */
    public static void copyToWriter(InputStream in, Writer out) throws IOException {
        // Uses the platform default charset; use copyToWriterWithEncoding when the stream's
        // encoding is known.
        copyChars(new InputStreamReader(in), out);
    }

    /**
     * 通过编码的方式读取到字符串
     * 
     * @param in Inputstream输入流
     * @param charset 字符集
     * @return Return String Content
     * @throws IOException for example IOException
     */
    public static String readToStringWithEncoding(InputStream in, String charset)
        throws IOException {
        StringWriter out = new StringWriter();
        copyToWriterWithEncoding(in, out, charset);
        return out.toString();
    }

    /**
     * 拷贝给定的字符串包括字符集
     * 
     * @param in the Inputstream to read from
     * @param out the Writer to write to
     * @param charset for example UTF-8
     * @throws IOException for example IOException
     */
    public static void copyToWriterWithEncoding(InputStream in, Writer out, String charset)
        throws IOException {
        // A null charset falls back to the default charset rather than failing.
        if (null == charset) {
            copyToWriter(in, out);
        } else {
            copyChars(new InputStreamReader(in, charset), out);
        }
    }

    /**
     * copies all characters from a Reader to a Writer
     * 
     * @see #copyCharsLong(Reader, Writer)
     * @param in the reader to read from
     * @param out the writer to write to
     * @return the number of copied chars
     * @throws IOException for example IOException
     */
    public static int copyChars(Reader in, Writer out) throws IOException {
        long charCount = copyCharsLong(in, out);

        // 传输的字符数超过 Integer.MAX_VALUE?
        if (charCount > Integer.MAX_VALUE) {
            return -1;
        }

        return (int)charCount;
    }

    /**
     * 输出所有的Byte[]字节到OutputStream
     * 
     * @param buffer Byte数组
     * @param out OutputStream
     * @throws IOException for example IOException
     */
    public static void writeBytes(byte[] buffer, OutputStream out) throws IOException {
        if (null != buffer) {
            out.write(buffer);
        }
    }

    /**
     * copies all characters from a Reader to a Writer
     * 
     * @param in Reader to read from
     * @param out Writer to write to
     * @return the number of copied chars
     * @throws IOException for example IOException
     */
    public static long copyCharsLong(Reader in, Writer out) throws IOException {
        char[] buffer = new char[BUFFER_SIZE];
        long charCount = 0;
        int len;

        while (-1 != (len = in.read(buffer))) {
            out.write(buffer, 0, len);
            charCount += len;
        }

        return charCount;
    }

    /**
     * 输出所有的字符串内容到OutputStream
     * 
     * @param buffer 字符串
     * @param out OutputStream
     * @throws IOException for example IOException
     */
    public static void writeString(String buffer, OutputStream out) throws IOException {
        if (null != buffer) {
            // getBytes() encodes with the platform default charset.
            out.write(buffer.getBytes());
        }
    }

    /**
     * 以给定的编码方式，输出所有的字符串内容到OutputStream
     * 
     * @param buffer 字符串
     * @param out OutputStream
     * @param charset 字符集
     * @throws IOException for example IOException
     */
    public static void writeStringWithEncoding(String buffer, OutputStream out, String charset)
        throws IOException {
        if (null != buffer) {
            if (null == charset) {
                writeString(buffer, out);
            } else {
                out.write(buffer.getBytes(charset));
            }
        }
    }

    /**
     * Read all the bytes from the InputStream
     * 
     * @param in the InputStream to read from
     * @return the content bytes of InputStream
     * @throws IOException for example IOException
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The -1 overflow result is ignored here; the full content is in out either way.
        copyBytes(in, out);
        return out.toByteArray();
    }

    /**
     * Read all the string lines from the InputStream
     * 
     * @param in InputStream
     * @return the String lines
     * @throws IOException
     * @see #readLinesWithEncoding(InputStream, String)
     */
    public static List<String> readLines(InputStream in) throws IOException {
        InputStreamReader reader = new InputStreamReader(in);
        return readLinesFromReader(reader);
    }

    /**
     * Read all the string lines from the InputStream
     * 
     * @param in InputStream
     * @param charset the char set
     * @return the String lines
     * @throws IOException for example IOException
     */
    public static List<String> readLinesWithEncoding(InputStream in, String charset)
        throws IOException {
        if (null == charset) {
            return readLines(in);
        }

        InputStreamReader reader = new InputStreamReader(in, charset);
        return readLinesFromReader(reader);
    }

    /**
     * Read all the string lines from the Reader
     * 
     * @param reader the input reader
     * @return the String lines
     * @throws IOException for example IOException
     */
    public static List<String> readLinesFromReader(Reader reader) throws IOException {
        BufferedReader br = new BufferedReader(reader);
        List<String> list = new ArrayList<String>();
        // readLine drops the line terminators, so joined lines lose their original breaks.
        String line = br.readLine();

        while (null != line) {
            list.add(line);
            line = br.readLine();
        }

        return list;
    }

    /**
     * 读取InputStream字符串，并限定长度
     * 
     * @param inputStream InputStream
     * @param lengthLimit 字符串长度限制
     * @return 字符串
     * @throws IOException for example IOException
     */
    public static String readLimitedLines(InputStream inputStream, int lengthLimit)
        throws IOException {
        BufferedReader in = null;

        try {
            in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;

            while ((line = in.readLine()) != null) {
                // Lines are joined with a single '\r', and the separator counts toward
                // lengthLimit.
                if (builder.length() != 0) {
                    builder.append('\r');
                }

                // Cuts the line so the builder reaches exactly lengthLimit; e.g. limit 10, builder
                // "abcd\r" (5 chars), line "123456" keeps "12345" for a total of 10.
                if (lengthLimit > 0 && line.length() > (lengthLimit - (builder.length()))) {
                    int remaining = lengthLimit - builder.length();
                    // remaining can be negative only if the '\r' just appended pushed the builder
                    // past the limit.
                    if (remaining >= 0) {
                        line = line.substring(0, remaining);
                    }
                }

                builder.append(line);

                // A lengthLimit of zero or less means no limit: every line is read.
                if (lengthLimit > 0 && builder.length() >= lengthLimit) {
                    break;
                }
            }

            return builder.toString();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
