/*
 * Serves one piece of another page of the web application: it includes the module page named by
 * the "module" request parameter and captures all of that page's output in memory. It then cuts
 * out the text between two HTML comment markers and prints only that piece as its own response.
 * service checks the name and sends the result. getModule runs the include through a response
 * wrapper that redirects the page's output. getModuleContent extracts the marked part.
 */
package cn.com.priremex.blog.module;

import cn.com.priremex.common.util.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class GetModuleServlet extends HttpServlet {
	/**
	 * Constructor of the object.
	 */
	public GetModuleServlet() {
		super();
	}

	/**
	 * Opening marker of the part of a module page that is returned; the marker itself is not part
	 * of the result.
	 */
	public final String MODULE_CONTENT_BEGIN = "<!--CONTENT_BEGIN-->";

	public final String MODULE_CONTENT_END = "<!--CONTENT_END-->";

	/**
	 * The module pages' folder. The dispatcher decodes and resolves the path, so a module outside
	 * it, or one that leaves it by ".." or by %-escapes, is not included.
	 */
	public final String MODULE_FOLDER = "/main/module/";

	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException {
		String moduleName = request.getParameter("module");
		// Only names under the module folder that contain no ".." and no '%' are included; a
		// missing name or any other name leaves the response with no body and the default status.
		if( StrUtil.isNotNull(moduleName) && moduleName.startsWith(MODULE_FOLDER)
				&& moduleName.indexOf("..") < 0 && moduleName.indexOf('%') < 0 ) {
			String content = getModule( getServletContext(), response, request, moduleName );
			// getModule reports a failed include or decode with the string "ERROR", which is
			// turned into a 500 response here.
			if( "ERROR".equals(content) ) {
				response.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
				return;
			}
			//judge if it is the ajax request
			if( StrUtil.getNotNullStringValue(request.getParameter("ajax"), "false").equalsIgnoreCase("true") ) {
				response.setCharacterEncoding("utf-8");
			}
			response.setHeader("Cache-Control", "no-cache");
			response.getWriter().print( content );
		}
	}

	/**
	 * Includes the given module page into a buffer and returns the part
	 * between the content markers.
	 */
	public String getModule( ServletContext context, HttpServletResponse response, HttpServletRequest request, String moduleName ) {
		// The wrapped response's stream and writer both write into this buffer, so whatever the
		// included page emits, by either route, lands here and is never sent to the client.
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		RequestDispatcher dispatcher = context.getRequestDispatcher( moduleName );
		final ServletOutputStream outputStream = new ServletOutputStream() {
			public void write( byte[] data, int off, int len ) {
				buffer.write( data, off, len );
			}
			public void write( int b ) throws IOException {
				buffer.write( b );
			}
		};
		final PrintWriter writer = new PrintWriter(new OutputStreamWriter( buffer, java.nio.charset.Charset.forName( "GBK" ) ));
		HttpServletResponse wrappedResponse = new HttpServletResponseWrapper( response ) {
			@Override
			public ServletOutputStream getOutputStream() {
				return outputStream;
			}
			@Override
			public PrintWriter getWriter() {
				return writer;
			}
		};
		wrappedResponse.setCharacterEncoding( "GBK" );
		try {
			dispatcher.include(request,wrappedResponse);
		} catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
		// The writer buffers characters, so it must be flushed before the buffer is read, or the
		// tail of the page would be missing from the result.
		writer.flush();
		try {
			String html = buffer.toString("GBK");
			return getModuleContent(html);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "ERROR";
	}
	
	private String getModuleContent( String html ) {
		String content = "";
		// Only the first occurrence of each marker counts, and the result is "" when either marker
		// is missing. Example: in "x<!--CONTENT_BEGIN-->Hi<!--CONTENT_END-->y" begin is 1 and the
		// marker is 20 characters long, so the text starts at 21; end is 23, which yields "Hi".
		int beginIndex = html.indexOf( MODULE_CONTENT_BEGIN );
		int endIndex = html.indexOf( MODULE_CONTENT_END );
		if( beginIndex >= 0 && endIndex >= 0 ) {
			content = html.substring( beginIndex + MODULE_CONTENT_BEGIN.length(), endIndex );
		}
		return content;
	}
}
