/*
 * Holds one HTTP response as UrlFetcher fills it in: status code, decoded body, lengths, content
 * type, cookies, and a header map from each name to all of its values. The setters are called in
 * turn after a response is read, and getContent is the only accessor.
 */
package com.zenrobex.android.common.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class HttpResult {
    private Map<String, List<String>> headers = new HashMap<String, List<String>>();
    private List<String> cookies;
    private String content;
    private long totalLength;
    private long contentLength;
    private int statusCode;
    private String contentType;
    
    public HttpResult() {
    }

    public String getContent() {
      return content;
    }

    public void setStatusCode(int statusCode) {
      this.statusCode = statusCode;
    }

    public void setContentLength(long contentLength) {
      this.contentLength = contentLength;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setCookies(List<String> cookies) {
      this.cookies = cookies;
    }

    public void setHeaders(Map<String, List<String>> headers) {
      this.headers = headers;
    }

    /**
     * Appends each header's value to the list under its exact name, creating the list the first
     * time a name is seen. Repeated names, such as two Set-Cookie headers, keep both values in
     * arrival order, and names that differ only in case get separate entries.
     */
    public void addHeaders(Header[] headers) {   
      for (Header header: headers) {
        String name = header.getName();
        String value = header.getValue();
        List<String> list = this.headers.get(name);
        if (list == null) {
          list = new ArrayList<String>(2);
          this.headers.put(name, list);
        }
        list.add(value);  
      }
    }
    
    public void setTotalLength(long totalLength) {
      this.totalLength = totalLength;
    }

    public void setContentType(String contentType) {
      this.contentType = contentType;
    }
  }
