/*
 * Sends HTTP requests and returns the response body as trimmed text, or null when an I/O error is
 * caught. execute picks POST or GET from its method argument and returns null for anything else.
 * For POST it delegates to postForm, which sends the pairs as a URL-encoded form through the
 * Apache client. For GET it reads the body through HttpURLConnection as UTF-8. The latest GET
 * stream and body are kept in static fields shared by every instance and thread.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * Shared across instances and threads; each GET overwrites the stream and text.
     */
    static InputStream responseStream = null;
    static JSONObject responseJson = null;
    static String responseText = "";

    public String execute(String url, String method, List<NameValuePair> params) {
        try {
            if (method == "POST") {
                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                HttpConnectionParams.setSoTimeout(httpParameters, 22000);
                new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setParams(httpParameters);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                // the request above is only prepared; the form is sent by postForm
                return postForm(url, params);
            } else if (method == "GET") {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                // Error status codes make getInputStream throw IOException, which the outer catch
                // turns into a null result.
                responseStream = new BufferedInputStream(connection.getInputStream());
                try {
                    // Length -1 means unknown, so the whole stream is read to its end; the finally
                    // block closes the stream and connection even when reading fails.
                    responseText = EntityUtils.toString(new InputStreamEntity(responseStream, -1), "UTF-8").trim();
                    return responseText;
                } finally {
                    responseStream.close();
                    connection.disconnect();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // Reached after a caught exception or when the method matches neither branch.
        return null;
    }

    /**
     * Copies each pair into a new list, where concatenation turns a null name or value into the
     * text "null", posts it with a fresh client and returns the trimmed body. A response with no
     * entity gives null. The initial capacity of 2 only presizes the list, which grows to any
     * number of pairs.
     */
    public String postForm(String url, List<NameValuePair> params) {
        HttpURLConnection con = null;
        BufferedReader br = null;
        String result = null;
        // Logs the URL and parameter names under tag msg, but not the values; the response body is
        // logged further down.
        Log.w("msg", url + "");
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            for (int i = 0; i < params.size(); i++) {
                Log.w("msg ", params.get(i).getName() + "--");
                nameValuePairs.add(new BasicNameValuePair(params.get(i).getName() + "", params.get(i).getValue() + ""));
            }
            // No charset is given here, so the library's default form encoding applies, unlike the
            // UTF-8 passed in execute.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Status codes are not checked: an error response's body is returned like any other.
            HttpEntity entity = httpclient.execute(httppost).getEntity();
            if (entity != null) {
                String response1 = EntityUtils.toString(entity).trim();
                Log.w("msg", "responce " + response1);
                result = response1;
            }
            if (con != null) {
                con.disconnect();
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return result;
                }
            }
            return result;
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            if (con != null) {
                con.disconnect();
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return null;
                }
            }
            return null;
        } catch (IOException e4) {
            e4.printStackTrace();
            if (con != null) {
                con.disconnect();
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                    return null;
                }
            }
            return null;
        } catch (Throwable e) {
            if (con != null) {
                con.disconnect();
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
            }
            throw e;
        }
    }
}
