package cn.com.priremex.blog.framework.utility;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 请求助手: hands the request and the response of one action to its Command.
 */
public class RequestHelper {
	private HttpServletRequest request;
	private HttpServletResponse response;

	public RequestHelper(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}
}
