/*
 * Adds a signature and client headers to OkHttp requests whose URL contains the vehicle server
 * host, and passes every other request on unchanged. For a matching request, intercept reads the
 * body as text through parseParams, replaces it with an EcBase64Encoder-encoded text/plain POST
 * body, then adds X-SIGN from getSign along with token, language, client and device headers. The
 * token and imei fields are state shared across calls and read on each matching request, so they
 * should be set before requests go out. A failure while reading the body or building the device
 * header drops only that piece, not the request.
 */
package net.fennora.sytaren.http.interceptor

import com.blankj.utilcode.util.AppUtils
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.http.interceptor.logging.Printer
import net.fennora.sytaren.utils.EcBase64Encoder
import net.fennora.sytaren.utils.GsonUtils
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.MD5Utils
import net.fennora.sytaren.utils.UrlEncoderUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class CarbitInterceptor : Interceptor {
    /**
     * Sent as X-TOKEN and also mixed into the signature; while empty, the header is still sent
     * with an empty value.
     */
    var token: String = ""
    var deviceId: String = ""
    /**
     * Feeds both the signature and the X-DEVICE header.
     */
    var imei: String = ""

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val requestUrl = request.url().toString()
        // This is a substring test on the whole URL, query included, so any URL containing this
        // text is treated as a server call.
        if (requestUrl.contains("vehicle-server.example")) {
            //parse the request url
            val url = request.url().encodedPath()
            //parse the request params
            val params = parseParams(request)
            // A null result means there was no body or reading it failed; the original body is
            // then kept, but the headers below are still added.
            if (null != params) {
                Printer.printClearTextRequestBody(params)
                // The request is always switched to POST with the encoded text as its body,
                // whatever method it had before.
                builder.post(
                    RequestBody.create(
                        MediaType.parse("text/plain; charset=utf-8"),
                        EcBase64Encoder.encode(params)
                    )
                )
            }
            // The signature covers only the encoded path, so query parameters are not part of it.
            val requestPath = request.url().encodedPath()
            //get the header info of the server url
            builder.addHeader("X-SIGN", getSign(requestPath, token, appKey))
            builder.addHeader("X-TOKEN", token)
            builder.addHeader("X-BIZ", "android")
            builder.addHeader("X-USERID", "")
            // This uses the app's current configuration locale in its toString form, such as
            // "zh_CN".
            builder.addHeader("X-LANGUAGE", MainApplication.getInstance().resources.configuration.locale.toString())
            builder.addHeader("X-CLIENT", jsonClient)
            val jsonDevice = jsonDevice
            // When jsonDevice fails it returns null, and X-DEVICE is left out rather than sent
            // empty.
            if (null != jsonDevice) {
                builder.addHeader("X-DEVICE", jsonDevice)
            }
        }
        //执行请求
        return chain.proceed(builder.build())
    }

    /**
     * parse the request params and format to string
     */
    private fun parseParams(request: Request): String? {
        return try {
            //copy builder to the new builder
            val copy = request.newBuilder().build()
            val body = copy.body()
            if (null == body) {
                return null
            }

            //write the params into a buffer
            val buffer = Buffer()
            // Writing the body into a buffer gives its serialized bytes, for form and JSON bodies
            // alike.
            body.writeTo(buffer)
            var charset = Charset.forName("UTF-8")
            val contentType = body.contentType()
            // UTF-8 is used unless the body's content type names its own charset.
            if (contentType != null) {
                charset = contentType.charset(charset)
            }
            var resp = buffer.readString(charset!!)
            // The text is URL-decoded only when it looks encoded, so plain JSON is not altered by
            // decoding.
            if (UrlEncoderUtils.hasUrlEncoded(resp)) {
                resp = URLDecoder.decode(resp, convertCharset(charset))
            }
            resp
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the text inside the last pair of brackets of the charset's string form, or the whole
     * string when it has no "[". For example, "x[UTF-8]" gives "UTF-8" and "UTF-8" is returned
     * unchanged.
     */
    private fun convertCharset(charset: Charset): String {
        var s = charset.toString()
        val i = s.indexOf("[")
        if (i == -1) {
            return s
        }
        s = s.substring(i + 1, s.length - 1)
        return s
    }

    /**
     * get sign based on the formula (token+imei+appkey+URI+ts)
     */
    private fun getSign(path: String, token: String, appKey: String): String {
        // The time is in whole seconds and is appended after the comma, so the receiver gets the
        // same ts that went into the hash.
        val ts = System.currentTimeMillis() / 1000
        // The order is token, imei, appKey, path, ts. With token "t", imei "i", path "/a" and ts
        // 1000, the hashed string is "t" + "i" + appKey + "/a" + "1000".
        var keys = token
        keys += imei
        keys += appKey
        keys += path
        keys += ts
        L.i(TAG, "Sign path:$path, ts:$ts")
        // The hash is uppercased using the default locale.
        return MD5Utils.Md5(keys).uppercase(Locale.getDefault()) + "," + ts
    }

    /**
     * get the json format device info header of the server url,
     * including the device info, such as imei
     */
    private val jsonDevice: String?
        get() = try {
            // This is rebuilt on every read: a JSON map holding only the imei, then encoded.
            val map: MutableMap<String, Any?> = HashMap()
            map[IMEI] = imei
            val resp = GsonUtils.toJson(map)
            EcBase64Encoder.encode(resp)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    private val jsonClient: String
        /**
         * get the json format header info of the server url,
         * including the client info, such as package_name, version_name and version_code
         */
        get() {
            val map: MutableMap<String, Any> = HashMap()
            map[PACKAGE_NAME] = AppUtils.getAppPackageName()
            map[VERSION_NAME] = AppUtils.getAppVersionName()
            map[VERSION_CODE] = AppUtils.getAppVersionCode()
            // Build number and channel are always sent as empty strings.
            map[BUILD_NUMBER] = ""
            map[CHANNEL] = ""
            val resp = GsonUtils.toJson(map)
            return EcBase64Encoder.encode(resp)
        }

    /**
     * Header names and JSON field keys for the request metadata.
     */
    companion object {
        private const val TAG = "CarbitInterceptor"

        const val format = ".json"
        const val appKey = "abc123"
        const val XBIZ = "X-BIZ"
        const val XUSERID = "X-USERID"
        const val XLANGUAGE = "X-LANGUAGE"
        const val XCLIENT = "X-CLIENT"
        const val XDEVICE = "X-DEVICE"
        const val XTOKEN = "X-TOKEN"
        const val XSIGN = "X-SIGN"
        const val XUSER = "X-USER"
        const val XPROJECT = "X-PROJECT"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val PACKAGE_NAME = "package_name"
        const val VERSION_NAME = "version_name"
        const val VERSION_CODE = "version_code"
        const val BUILD_NUMBER = "build_number"
        const val CHANNEL = "channel"
        const val IMEI = "imei"
        const val IMSI = "imsi"
        const val UUID = "uuid"
        const val MAC = "mac"
        const val CARRIER = "carrier"
        const val NETWORK = "network"
        const val BLUETOOTH = "bluetooth"
        const val AREA = "area"
        const val RESOLUTION = "resolution"
        const val PPI = "ppi"
        const val OS = "OS"
        const val MODEL = "model"
        const val DEVICE_ID = "device_id"
        const val PHONE_NUM = "phone_num"
        const val LOCATION = "location"
        const val SP_IMEI = "SP_IMEI"
    }
}
