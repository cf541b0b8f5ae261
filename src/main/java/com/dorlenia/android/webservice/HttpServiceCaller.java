package com.dorlenia.android.webservice;

import android.net.Uri;
import android.text.TextUtils;

import com.a.a.d_2;
import com.a.a.g;
import com.a.a.l;
import com.zenrobex.android.common.ReflectionUtils;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.entity.base.IAuthProvider;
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

import javax.a.a.a;
import javax.a.a.b;

import org.b.c.a.p;
import org.b.c.b_2;
import org.b.c.j;
import org.b.d.f;
import org.b.e.a.k;

public class HttpServiceCaller implements ServiceCaller {

	IAuthProvider authProvider;

	p httpClient;

	/**
	 * Leaves authProvider and httpClient null; both must be assigned before execute is called.
	 */
	public HttpServiceCaller() {

	}

	public HttpServiceCaller(IAuthProvider authProvider) {
		this(authProvider, null, 0);
	}

	/**
	 * The proxy is used only when proxyHost is non-null; otherwise proxyPort is ignored. The proxy
	 * address is created unresolved.
	 */
	public HttpServiceCaller(IAuthProvider authProvider, String proxyHost, int proxyPort) {
		this.authProvider = authProvider;
		httpClient = new p();
		httpClient.a(10000);
		httpClient.b(30000);
		if (proxyHost != null) {
			Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
			httpClient.a(proxy);
		}
	}

	/**
	 * A null baseUrl falls back to ServerUrls.restUrl, and a non-null action takes precedence over
	 * pathAndQuery. The parts are joined with no separator, e.g. "/rest/" + "login" gives
	 * "/rest/login".
	 */
	private String buildUrl(String baseUrl, String action, String pathAndQuery) {
		if (baseUrl == null) {
			baseUrl = ServerUrls.restUrl;
		}

		return action != null ? baseUrl + action : baseUrl + pathAndQuery;
	}

	/**
	 * Each value of a key becomes its own key=value pair. Null or empty parameters return url
	 * unchanged.
	 */
	private String appendQueryParameters(String url, f<String, String> queryParameters) {

		if (queryParameters != null && queryParameters.size() > 0) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			String key;
			for (Iterator<String> it = queryParameters.keySet().iterator(); it.hasNext(); ) {
				key = it.next();
				for (String value : queryParameters.a(key)) {
					builder.appendQueryParameter(key, value);
				}
			}

			return builder.build().toString();
		}

		return url;
	}

	/**
	 * An empty annotation name falls back to the field name. Null values are left out, and fields
	 * that cannot be read are skipped after the stack trace is printed.
	 */
	private f collectFields(Object parameters, boolean isGet) {
		Field[] queryFields = ReflectionUtils.getAnnotatedFields(parameters.getClass(), isGet ? b.class : a.class, true);
		f fields = new f();

		for (Field field : queryFields) {
			try {
				field.setAccessible(true);
				Object o = field.get(parameters);
				Annotation annotation = field.getAnnotation(isGet ? b.class : a.class);
				String argName;
				if (isGet) {
					argName = ((b) annotation).a();
				} else {
					argName = ((a) annotation).a();
				}

				if (TextUtils.isEmpty(argName)) {
					argName = field.getName();
				}

				if (o != null) {
					// Values of exactly this class are kept as objects; every other value is added
					// as its toString().
					if (o.getClass() == org.b.b.a.c.class) {
						fields.a(argName, o);
					} else {
						fields.a(argName, o.toString());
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

		// The template and its converters are built anew on every call, so no state carries over
		// between requests.
		k restTemplate = new k(httpClient);

		org.b.c.c headers = new org.b.c.c();

		headers.a(Collections.singletonList(new j("application", "json")));

		headers.b("Cookie", com.dorlenia.android.util.CookieUtils.getCookie(authProvider, false));

		org.b.c.f requestMethod = org.b.c.f.POST;
		j mediaType = null;

		// A b-annotated field makes this a GET. Otherwise, a-annotated fields make a POST with
		// j.d. Otherwise, a class name containing "Get" (case-sensitive, e.g. "GetUserParameters")
		// makes a GET with no query. Anything else is a POST with j.e.
		Field[] queryFields = ReflectionUtils.getAnnotatedFields(parameters.getClass(), b.class, false);
		if (queryFields != null && queryFields.length > 0) {
			requestMethod = org.b.c.f.GET;
		} else {
			queryFields = ReflectionUtils.getAnnotatedFields(parameters.getClass(), a.class, false);

			if (queryFields != null && queryFields.length > 0) {
				mediaType = j.d;
			} else if (parameters.getClass().getSimpleName().contains("Get")) {
				requestMethod = org.b.c.f.GET;
			} else {
				mediaType = j.e;
			}
		}

		if (mediaType != null) {
			headers.a(mediaType);
		}

		boolean isGet = requestMethod == org.b.c.f.GET;
		boolean isForm = mediaType == j.d;

		f formFields = null;

		if (isGet || isForm) {
			formFields = collectFields(parameters, isGet);
		}

		// GET sends no body; form requests send the collected fields, others the parameters as JSON
		Object body = null;
		if (!isGet) {
			body = isForm ? formFields : parameters;
		}

		b_2 httpEntity = new b_2(body, headers);

		org.b.c.b.b.a jsonConverter = new org.b.c.b.b.a();

		// Dates arrive as epoch milliseconds
		com.a.a.f gson = new g().a(d_2.IDENTITY)
							   .a(Date.class, new com.a.a.k<Date>() {
								   @Override
								   public Date b(l json, Type typeOfT, com.a.a.j context) {
									   return new Date(json.m().d());
								   }

							   })
							   .a();
		jsonConverter.a(gson);


		org.b.c.b.c_2 converter = new org.b.c.b.c_2();
		converter.a(Charset.forName("UTF8"));

		jsonConverter.a(Collections.singletonList(new j("application", "json")));

		restTemplate.c()
					.add(converter);
		restTemplate.c()
				.add(jsonConverter);

		// Runs after formFields were collected, so values it sets reach the URL getters but not
		// the query or form fields.
		parameters.prepare();
		String endUrl = buildUrl(parameters.getBaseUrl(), parameters.getAction(), parameters.getPathAndQuery());
		if (isGet) {
			endUrl = appendQueryParameters(endUrl, formFields);
		}

		return (ResponseParametersBase) restTemplate.a(endUrl,
				requestMethod,
				httpEntity,
				responseParametersClass).b();
	}
}
