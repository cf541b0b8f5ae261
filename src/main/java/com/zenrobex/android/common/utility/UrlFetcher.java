/*
 * Downloads an http or https URL with GET and returns the response as an HttpResult, choosing once
 * per process between the Apache HttpClient (before Gingerbread) and HttpURLConnection
 * (Gingerbread and later). fetch builds the request and applies the caller's headers and the gzip
 * and redirect choices. It then reads the body as UTF-8 text through readString and fills the
 * result with headers, cookies and the lengths from the getContentLength and getTotalLength
 * helpers. Each call opens its own client or connection and closes it in a finally block;
 * fetchString is the shortcut that returns only the body.
 */
package com.zenrobex.android.common.utility;

import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.webkit.URLUtil;

import com.zenrobex.android.common.AndroidUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UrlFetcher {

  /**
   * Decided once when the class loads, so every fetch afterwards takes the same branch.
   */
  private static boolean useApacheClient = isPreGingerbread();

  public UrlFetcher() {
      // Keep-alive setup only matters for the HttpURLConnection branch.
      if (!useApacheClient) configureKeepAlive();
  }

  public static long getContentLength(HttpURLConnection conn) {
        return AndroidUtils.parseLeadingDigits(conn.getHeaderField("Content-Length"));
    }

    /**
     * A Content-Range such as "bytes 0-99/1234" gives the full resource size 1234 from the text
     * after the last slash. A range with no slash yields -1, and with no header, or on any
     * exception, the entity's own length is used.
     */
    public static long getTotalLength(HttpResponse response) {
        try {
            Header h = response.getFirstHeader("Content-Range");
            if (h != null) {
                String value = h.getValue();
                int pos = value.lastIndexOf('/');
                return (pos < 0) ? -1 : AndroidUtils.parseLeadingDigits(value.substring(pos + 1));
            } else {
                return response.getEntity().getContentLength();
            }
        } catch (Exception e) {
            return response.getEntity().getContentLength();
        }
    }

  /**
   * Decodes the stream as UTF-8 in chunks of bufferSize chars until read returns -1, then closes
   * the reader and, with it, the stream.
   */
  private static String readString(InputStream inputStream, int bufferSize) throws IOException {
        char[] buffer = new char[bufferSize];
        StringBuilder out = new StringBuilder();
        try {
            Reader in = new InputStreamReader(inputStream, "UTF-8");
            try {
                for (;;) {
                    int count = in.read(buffer, 0, buffer.length);
                    if (count < 0)
                        break;
                    out.append(buffer, 0, count);
                }
            } finally {
                in.close();
            }
        } catch (UnsupportedEncodingException ex) {
        }
        return out.toString();
    }

  /**
   * Releases a client made by createHttpClient: an AndroidHttpClient is closed, any other client
   * has its connection manager shut down, and failures are ignored.
   */
  public static void closeClient(HttpClient client) {
        try {
            if (client instanceof AndroidHttpClient) {
                ((AndroidHttpClient)client).close();
            } else {
                client.getConnectionManager().shutdown();
            }          
        } catch (Exception e) {
            // Client is already closed, or cannot be closed
        }
    }

  public static boolean isPreGingerbread() {
      // The level is parsed from the string SDK field.
      return Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.GINGERBREAD;
  }

  /**
   * Same Content-Range rule as getTotalLength(HttpResponse), but without the header
   * Content-Length is taken as the total.
   */
  public static long getTotalLength(HttpURLConnection conn) {
        String contentRange = conn.getHeaderField("Content-Range");
        if (contentRange != null) {
            int pos = contentRange.lastIndexOf('/');
            return (pos < 0) ? -1 : AndroidUtils.parseLeadingDigits(contentRange.substring(pos + 1));
        } else {
            return getContentLength(conn);
        }
    }

    public static void configureKeepAlive() {
       if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
           System.setProperty("http.keepAlive", "false");
       }
     }

  /**
   * Prefers an AndroidHttpClient with user agent "ImageCache". If creating it throws, builds a
   * DefaultHttpClient whose thread-safe connection manager serves plain http on port 80 and SSL on
   * 443.
   */
  public static HttpClient createHttpClient() {
      try {
          return AndroidHttpClient.newInstance("ImageCache");
      } catch (Exception e) {
          // This first client only supplies the parameter object that the returned client reuses.
          HttpClient httpClient = new DefaultHttpClient();
          HttpParams httpParameters = httpClient.getParams();
          // Set the timeout in milliseconds until a connection is established.
          HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);

          SchemeRegistry schemeRegistry = new SchemeRegistry();
          schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
          schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

          ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
          return new DefaultHttpClient(connectionManager, httpParameters);
      }
  }

  public HttpResult fetch(Uri uri, Header[] headers, boolean acceptGzip) throws IOException {
      return fetch(uri, headers, acceptGzip, true);
  }

  public HttpResult fetch(Uri uri, Header[] headers, boolean acceptGzip, boolean followRedirect) throws IOException {
      // Returns null, without any network access, for a null URI or one that URLUtil does not
      // treat as a network URL.
      if (uri == null || !URLUtil.isNetworkUrl(uri.toString())) return null;
      HttpResult httpResult = new HttpResult();
      if (useApacheClient) {
        HttpGet httpGet = new HttpGet(uri.toString());
        httpGet.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, followRedirect);

        // setHeaders replaces every header, so Accept-Encoding has to be added after it or it
        // would be lost.
        httpGet.setHeaders(headers);

        // Ask for gzip-encoded content
        if (acceptGzip) {
          httpGet.setHeader("Accept-Encoding", "gzip");
        }

        HttpClient client = createHttpClient();
        if (client == null) return null;
        try {
          HttpResponse response = client.execute(httpGet);
          StatusLine statusLine = response.getStatusLine();
          int statusCode = statusLine.getStatusCode();
          // Only 200 and 206 are read. Any other status is thrown as an HttpResponseException
          // carrying the code and reason, and the outer finally still closes the client.
          if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_PARTIAL) {
            HttpEntity entity = response.getEntity();
            try {
              String content;
              Header contentEncoding = entity.getContentEncoding();
              // The body is unzipped only when the server marked it gzip, whatever acceptGzip
              // asked for.
              if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                content = readString(new GZIPInputStream(entity.getContent()), 1024);
              } else {
                content = readString(entity.getContent(), 1024);
              }

              httpResult.setStatusCode(statusCode);
              httpResult.setContent(content);
              httpResult.setContentLength(entity.getContentLength());
              httpResult.setTotalLength(getTotalLength(response));

              List<String> cookies = new ArrayList<String>();
              Header[] httpHeaders = response.getAllHeaders();

              // Headers
              httpResult.addHeaders(httpHeaders);
              // Cookie
              for (Header header : httpHeaders) {
                // Matching is exact-case, so cookies come only from headers named exactly
                // "Set-Cookie".
                if ("Set-Cookie".equals(header.getName())) {
                  cookies.add(header.getValue());
                }
              }
              httpResult.setCookies(cookies);
 
              Header contentType = entity.getContentType();
              if (contentType != null)
                httpResult.setContentType(contentType.getValue());

            } finally {
              // Consuming the entity releases the underlying connection before the client is
              // closed.
              entity.consumeContent();
            }
          } else {
            throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
          }
        } finally {
          closeClient(client);
        }
      } else {
        HttpURLConnection conn = null;
        try {
          URL url = new URL(uri.toString());
          conn = (HttpURLConnection) url.openConnection();
          // Redirect and header settings must be made before getResponseCode, which sends the
          // request.
          conn.setInstanceFollowRedirects(followRedirect);
          // Request headers
          if (headers != null) {
            for (Header header: headers) {
              conn.setRequestProperty(header.getName(), header.getValue());
            }
          }
          // Set to identity codings
          if (!acceptGzip) {
              // With acceptGzip true, the connection's own default Accept-Encoding is left alone
              // and nothing is unzipped here.
              conn.setRequestProperty("Accept-Encoding", "identity");
          }
          // Unlike the Apache branch, any status is recorded here; getInputStream below throws an
          // IOException for 4xx and 5xx responses.
          httpResult.setStatusCode(conn.getResponseCode());
          // Null when the response set no cookies.
          httpResult.setCookies(conn.getHeaderFields().get("Set-Cookie"));
          httpResult.setContent(readString(conn.getInputStream(), 1024));
          // Replaces the result's map with the connection's own header map rather than merging
          // into it.
          httpResult.setHeaders(conn.getHeaderFields());
          httpResult.setContentType(conn.getContentType());
          httpResult.setContentLength(getContentLength(conn));
          httpResult.setTotalLength(getTotalLength(conn));
        } finally {
          if (conn != null) {
            // Disconnecting in finally frees the connection even when reading throws.
            conn.disconnect();
          }
        }
      }
    return httpResult;
  }
 
  /**
   * Follows redirects and accepts gzip; returns null for a URI that fetch rejects.
   */
  public String fetchString(Uri uri, Header[] headers) throws IOException {
      HttpResult result = fetch(uri, headers, true);
      return result == null ? null : result.getContent();
  }
}
