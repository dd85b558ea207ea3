/*
 * Sends params as a JSON POST body to url and reports the outcome through RequestCallback.
 * action() runs doRequest(), which on HTTP 200 reads the whole response into one string for
 * onNetSuccess, sends any other status to onNetFailed with that code, and reports a thrown
 * exception as onNetFailed(666, e). In every case the connection is disconnected and
 * onNetCompleted is called last.
 */
package com.wellatra.library.groups.logtrace.network

import com.wellatra.library.groups.logtrace.util.LogUtils
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpRequest(private var url: String, private var params: JSONObject?, private var requestCallback: RequestCallback?) : AbstractAction() {
    override fun error(e: Throwable?) {
    }

    override fun action() {
        doRequest()
    }

    private fun doRequest() {
        var conn: HttpURLConnection? = null
        try {
            val serverUrl = URL(url)
            conn = serverUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("Cache-Control", "no-cache")
            conn.setRequestProperty("Connection", "keep-alive")

            // Both timeouts are in milliseconds, so connecting and each read may wait up to 6
            // seconds before throwing.
            conn.readTimeout = 6000 //Read Timeout
            conn.connectTimeout = 6000 //Connect Timeout
            conn.doInput = true
            conn.doOutput = true

            // A null params becomes the text null through Kotlin's nullable toString.
            val requestBody = params.toString()
            //Send request
            conn.outputStream.use { out ->
                out.write(requestBody.toByteArray())
                //Flush data
                out.flush()
            }

            LogUtils.d("[network] requestBody $requestBody")

            LogUtils.d("[network] " + conn.responseCode + " " + conn.responseMessage + " " + serverUrl.toString())

            // Only exactly 200 counts as success; 201 or 204 go to onNetFailed.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                requestCallback?.onNetFailed(conn.responseCode, Exception(conn.responseMessage))
            } else {
                BufferedReader(InputStreamReader(conn.inputStream, "utf-8")).use { `in` ->
                    var strResult: String? = null
                    var line: String?
                    val stringBuilder = StringBuilder()
                    line = `in`.readLine()
                    while (line != null) {
                        // Lines are trimmed and joined without separators, so a body sent as two
                        // lines, { and then "a":1 }, reaches onNetSuccess as {"a":1}.
                        stringBuilder.append(line.trim())
                        line = `in`.readLine()
                    }

                    strResult = stringBuilder.toString()

                    LogUtils.d("[network] response:$strResult")

                    requestCallback?.onNetSuccess(strResult)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Callbacks run inside the try, so an exception thrown by onNetSuccess also lands here
            // and is reported as a failure after the success call.
            requestCallback?.onNetFailed(666, e)
        } finally {
            conn?.disconnect()
            requestCallback?.onNetCompleted()
        }
    }

    interface RequestCallback {
        fun onNetCompleted()

        fun onNetSuccess(response: String?)

        fun onNetFailed(errorCode: Int?, exception: Throwable?)

        fun onNetExceptionCancelled(e: Exception?)
    }
}
