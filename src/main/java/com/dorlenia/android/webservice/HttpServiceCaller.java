/*
 * Sends one HTTP request per execute call through Spring's RestTemplate and returns the reply
 * deserialized from JSON into the caller's response class. The request method and body type come
 * from the parameter object's QueryParam and FormParam annotations and class name; annotated field
 * values become a query string or form body, and other POSTs send the whole object as JSON. Every
 * request carries a Cookie header built by AuthUtils from the IAuthProvider. The constructors
 * taking an auth provider set 10 s connect and 30 s read timeouts and an optional HTTP proxy.
 */
package com.dorlenia.android.webservice;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.zenrobex.android.common.AndroidUtils;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.entity.base.IAuthProvider;
import com.dorlenia.android.util.AuthUtils;
import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.ws.rs.FormParam;
import javax.ws.rs.QueryParam;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

public class HttpServiceCaller implements ServiceCaller {

	/**
	 * Source of the session cookie sent with each request; it may be null only with the
	 * no-argument constructor.
	 */
	IAuthProvider authProvider;

	/**
	 * Shared by every RestTemplate created in execute, so timeouts and proxy apply to all calls
	 * made through this instance.
	 */
	SimpleClientHttpRequestFactory requestFactory;

	/**
	 * Leaves authProvider and requestFactory null; both must be assigned before execute is called.
	 */
	public HttpServiceCaller() {

	}

	public HttpServiceCaller(IAuthProvider authProvider) {
		this(authProvider, null, 0);
	}

	/**
	 * A null proxyHost means a direct connection and proxyPort is ignored; a given host is left
	 * unresolved here rather than looked up at construction.
	 */
	public HttpServiceCaller(IAuthProvider authProvider, String proxyHost, int proxyPort) {
		this.authProvider = authProvider;
		requestFactory = new SimpleClientHttpRequestFactory();
		requestFactory.setConnectTimeout(10000);
		requestFactory.setReadTimeout(30000);
		if (proxyHost != null) {
			Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
			requestFactory.setProxy(proxy);
		}
	}

	/**
	 * An action wins over pathAndQuery, and the parts are concatenated with no separator added, so
	 * base "B" with action "login" gives "Blogin".
	 */
	private String buildUrl(String baseUrl, String action, String pathAndQuery) {
		if (baseUrl == null) {
			baseUrl = ServerUrls.restUrl;
		}

		return action != null ? baseUrl + action : baseUrl + pathAndQuery;
	}

	/**
	 * Each value of a repeated key becomes its own pair, so {id: [1, 2]} appends id=1&id=2 with
	 * Uri.Builder encoding; a null or empty map returns the URL unchanged.
	 */
	private String appendQueryParameters(String url, LinkedMultiValueMap<String, String> queryParameters) {

		if (queryParameters != null && queryParameters.size() > 0) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			String key;
			for (Iterator<String> it = queryParameters.keySet().iterator(); it.hasNext(); ) {
				key = it.next();
				for (String value : queryParameters.get(key)) {
					builder.appendQueryParameter(key, value);
				}
			}

			return builder.build().toString();
		}

		return url;
	}

	/**
	 * Reads QueryParam fields for GET and FormParam fields otherwise; an empty annotation value
	 * falls back to the Java field name, and null values are left out. A FileSystemResource is
	 * kept as an object for a file part, while any other value is sent as its toString, and a
	 * field that cannot be read is printed and skipped.
	 */
	private LinkedMultiValueMap collectFields(Object parameters, boolean isGet) {
		Field[] annotatedFields = AndroidUtils.getAnnotatedFields(parameters.getClass(), isGet ? QueryParam.class : FormParam.class, true);
		LinkedMultiValueMap fields = new LinkedMultiValueMap();

		for (Field field : annotatedFields) {
			try {
				field.setAccessible(true);
				Object value = field.get(parameters);
				Annotation annotation = field.getAnnotation((Class<? extends Annotation>) (isGet ? QueryParam.class : FormParam.class));
				String argName;
				if (isGet) {
					argName = ((QueryParam) annotation).value();
				} else {
					argName = ((FormParam) annotation).value();
				}

				if (TextUtils.isEmpty(argName)) {
					argName = field.getName();
				}

				if (value != null) {
					if (value.getClass() == FileSystemResource.class) {
						fields.add(argName, value);
					} else {
						fields.add(argName, value.toString());
					}
				}

			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
		}

		return fields;
	}

	@Override
	public ResponseParametersBase execute(RequestParametersBase parameters, Class<? extends ResponseParametersBase> responseParametersClass) {

		// A new RestTemplate is built for each call, so the converters added below never pile up
		// across requests.
		RestTemplate restTemplate = new RestTemplate(requestFactory);

		HttpHeaders headers = new HttpHeaders();

		headers.setAccept(Collections.singletonList(new MediaType("application", "json")));

		headers.add("Cookie", AuthUtils.buildCookieString(authProvider, false));

		HttpMethod requestMethod = HttpMethod.POST;
		MediaType mediaType = null;

		// A QueryParam field makes this a GET. Otherwise, FormParam fields make a POST with
		// APPLICATION_FORM_URLENCODED. Otherwise, a class name containing "Get" (case-sensitive, e.g.
		// "GetUserParameters") makes a GET with no query. Anything else is a POST with APPLICATION_JSON.
		Field[] annotatedFields = AndroidUtils.getAnnotatedFields(parameters.getClass(), QueryParam.class, false);
		if (annotatedFields != null && annotatedFields.length > 0) {
			requestMethod = HttpMethod.GET;
		} else {
			annotatedFields = AndroidUtils.getAnnotatedFields(parameters.getClass(), FormParam.class, false);

			if (annotatedFields != null && annotatedFields.length > 0) {
				mediaType = MediaType.APPLICATION_FORM_URLENCODED;
			} else if (parameters.getClass().getSimpleName().contains("Get")) {
				requestMethod = HttpMethod.GET;
			} else {
				mediaType = MediaType.APPLICATION_JSON;
			}
		}

		if (mediaType != null) {
			headers.setContentType(mediaType);
		}

		// Fields are collected only for GET and form requests; a JSON POST serializes the
		// parameters object itself.
		boolean isGet = requestMethod == HttpMethod.GET;
		boolean isForm = mediaType == MediaType.APPLICATION_FORM_URLENCODED;

		LinkedMultiValueMap fields = null;

		if (isGet || isForm) {
			fields = collectFields(parameters, isGet);
		}

		// GET sends no body; form requests send the collected fields, others the parameters as JSON
		Object body = null;
		if (!isGet) {
			body = isForm ? fields : parameters;
		}

		HttpEntity<Object> httpEntity = new HttpEntity<Object>(body, headers);

		// IDENTITY naming keeps JSON keys equal to the Java field names, and the Date adapter
		// throws if a date arrives as anything but a number.
		GsonHttpMessageConverter jsonConverter = new GsonHttpMessageConverter();

		// Dates arrive as epoch milliseconds
		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
							   .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
								   @Override
								   public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
									   return new Date(json.getAsJsonPrimitive().getAsLong());
								   }

							   })
							   .create();
		jsonConverter.setGson(gson);


		FormHttpMessageConverter formConverter = new FormHttpMessageConverter();
		// Form bodies are encoded as UTF-8.
		formConverter.setCharset(Charset.forName("UTF8"));

		// The JSON converter is limited to application/json, matching the Accept header set above.
		jsonConverter.setSupportedMediaTypes(Collections.singletonList(new MediaType("application", "json")));

		// Both converters are appended after the RestTemplate's defaults.
		restTemplate.getMessageConverters()
					.add(formConverter);
		restTemplate.getMessageConverters()
				.add(jsonConverter);

		// Runs after fields were collected, so values it sets reach the URL getters but not
		// the query or form fields.
		parameters.prepare();
		// The URL is built after prepare so any base URL, action or path that prepare sets is
		// used.
		String url = buildUrl(parameters.getBaseUrl(), parameters.getAction(), parameters.getPathAndQuery());
		if (isGet) {
			url = appendQueryParameters(url, fields);
		}

		// With RestTemplate's default error handler a 4xx or 5xx reply throws instead of returning
		// a body, so callers get a response object only for a success status.
		return restTemplate.exchange(url,
				requestMethod,
				httpEntity,
				responseParametersClass).getBody();
	}
}
