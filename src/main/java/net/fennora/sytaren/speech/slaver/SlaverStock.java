/*
 * Stock handler plus static helpers for an external stock-quote service. process() accepts results
 * whose focus is stock, keeps that SRData as context and passes on the spoken content and stock
 * response; getProcessCertainty() then claims later stock-focused inputs even without the word 股票.
 * The helpers share saeHost and a lock: getStockInfoFromSae() probes three mirrors in parallel
 * threads, the first CheckSiteReachableThread answering ok records its address and wakes the
 * waiter, and cUrl() performs the blocking GET requests. getStockMarkStatus() classifies a
 * timestamp against weekday trading hours.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;

public class SlaverStock extends VoiceSlaver {

    public SlaverStock(Context context) {
        Pattern.compile("(\\d{1,6})");
        this.context = context;
    }

    @Override
    public float getProcessCertainty(@NonNull SRData srData) {
        // Returns 1.0 only for stock focus combined with either a kept earlier stock result or 股票
        // in the raw text; everything else returns 0.
        if("stock".equalsIgnoreCase(srData.getFocus())){
            if(this.keepSRData != null){
                return 1.0f;
            }else if(srData.getRawText().contains("股票")){
                return 1.0f;
            }
        }
        return 0;
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @Override
    public @NonNull String getHelpTips(boolean simpleOnly) {
        // The summary appears only in the full listing; the simple listing gets an empty string.
        if (!simpleOnly) {
            return context.getString(R.string.speech_tips_slaver_stock_summary);
        }
        return "";
    }

    /**
     * Shared by all instances and threads. It stays null until a probe succeeds, and once set,
     * getStockInfoFromSae() stops probing.
     */
    private static String saeHost;

    public static String getSaeHost() {
        return saeHost;
    }

    public static String setSaeHost(String saeHost) {
        SlaverStock.saeHost = saeHost;
        return saeHost;
    }

    /**
     * 探测服务地址是否可用，第一个返回"ok"的地址被记为服务地址
     */
    public static class CheckSiteReachableThread implements Runnable {

        public CheckSiteReachableThread(String url) {
            this.url = url;
        }

        public String url;

        @Override
        public void run() {
            try {
                URL u = new URL(this.url +"/1.html");
                String result = cUrl(u, "gbk");
                // Only the first successful probe sets the host; later ok answers leave it
                // unchanged. An exception such as a malformed URL is swallowed and leaves the host
                // unset.
                if(null == getSaeHost()){
                    if("ok".equalsIgnoreCase(result)) {
                        setSaeHost(url);
                        // Wakes the thread waiting in getStockInfoFromSae(), so it need not sit
                        // out the full second.
                        synchronized (getLock()) {
                            getLock().notify();
                        }
                    }
                }
                L.d("SlaverStock", "GET Result: " + getSaeHost());
            } catch (Exception e) {
            }
        }
    }

    public static Object getLock() {
        return lock;
    }

    private static final Object lock = new Object();

    @NonNull
    public static String cUrl(@NonNull URL url, @Nullable String encoding) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Read timeout is 10 s and connect timeout is 15 s; the call blocks, so on Android it
            // has to run off the main thread.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.connect();
            // Charset order: the argument, then the response's Content-Encoding header value, then
            // gbk.
            if (encoding == null || encoding.length() == 0) {
                encoding = connection.getContentEncoding();
            }
            if (encoding == null || encoding.length() == 0) {
                encoding = "gbk";
            }
            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), encoding));
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are joined without separators, so a body of ok followed by a newline yields
            // exactly ok.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            L.e("SlaverStock", e);
        }
        // Any IOException gives an empty string, which callers see as neither ok nor 33 fields.
        return "";
    }

    @Nullable
    public static SRData.StockData getStockInfoFromSae(String code){
        // Probes only when no host is known yet; a known host goes straight to the request.
        if(getSaeHost() == null || getSaeHost().length() == 0) {
            // 同时探测几个服务地址，最多等待1秒
            new Thread(new SlaverStock.CheckSiteReachableThread("http://stock-mirror1.example")).start();
            new Thread(new SlaverStock.CheckSiteReachableThread("http://stock-mirror2.example")).start();
            new Thread(new SlaverStock.CheckSiteReachableThread("http://stock-mirror3.example")).start();
            synchronized (getLock()) {
                try {
                    // Waits at most 1000 ms. If no probe succeeds in time, the host is still unset
                    // and null is returned; a later success is used on the next call.
                    getLock().wait(1000);
                } catch (InterruptedException ignored) {
                }
            }
        }
        if(getSaeHost() != null && getSaeHost().length() != 0){
            try {
                // The code is URL-encoded as UTF-8, while the reply is decoded as gbk.
                URL url = new URL(getSaeHost() + "/stock_info.php?c=" + URLEncoder.encode(code, "utf-8"));
                String res = cUrl(url, "gbk");
                String[] stocks = res.split(",");
                // Only a reply of exactly 33 comma-separated fields is parsed; an empty reply
                // splits into one field and yields null.
                if(stocks.length == 33) {
                    return SRData.StockData.parseFromSae(stocks);
                }
            } catch (UnsupportedEncodingException|MalformedURLException e) {
                L.e("SlaverStock", e);
            }
        }
        return null;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone; unparsable text gives Error.
     */
    @NonNull
    public static StockMarkStatus getStockMarkStatus(String time) {
        Calendar calendar = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = df.parse(time);
            calendar.setTime(date);
        } catch (ParseException e) {
            return StockMarkStatus.Error;
        }
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so after subtracting 1, Sunday is 0 and
        // Saturday is 6, and both are Closed.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek <= 0 || dayOfWeek >= 6) {
            return StockMarkStatus.Closed;
        } else {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // On weekdays, times up to 09:25 are PreOpen, 09:26 through 15:59 are Opening (hour 15
            // still counts), and 16:00 onward is Closed.
            if (hour < 9 || (hour == 9 && minute <= 25)) {
                return StockMarkStatus.PreOpen;
            } else if (hour <= 15) {
                return StockMarkStatus.Opening;
            } else {
                return StockMarkStatus.Closed;
            }
        }
    }

    @Override
    public @NonNull ProcessResult process(@NonNull SRData srData,boolean masterTtsEnable) {
        SlaverStockResult result = new SlaverStockResult();
        result.setResultCode(ProcessResultCode.None);

        // Only stock focus sets TTS; storing the SRData here is what lets getProcessCertainty()
        // accept follow-up stock queries.
        if("stock".equalsIgnoreCase(srData.getFocus())) {
            this.keepSRData = srData;
            result.setStockResponse(srData.getBiz_result().getStockResponse());
            result.setTts(srData.getResult().getContent());
            result.setResultCode(ProcessResultCode.TTS);
        }

        return result;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "股票";
    }

    /**
     * Carries the stock response alongside the spoken text; the result code is null until
     * process() sets it to None.
     */
    public static class SlaverStockResult extends ProcessResult {
        public void setResultCode(ProcessResultCode resultCode) {
            this.resultCode = resultCode;
        }

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }
        private ProcessResultCode resultCode;

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        public void setStockResponse(SRData.StockResponse data) {
            stockResponse = data;
        }

        public SRData.StockResponse getStockData() {
            return stockResponse;
        }

        private SRData.StockResponse stockResponse;

        public void setTts(String tts) {
            this.tts = tts;
        }

        @Override
        public String getTTS() {
            return tts;
        }

        private String tts;
    }

    public enum StockMarkStatus {
        PreOpen,
        Opening,
        Closed,
        Error,
    }

    public Context context;
}
