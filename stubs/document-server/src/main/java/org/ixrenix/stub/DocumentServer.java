/*
 * Stand-in for the document-management server that DropUploaderHttpClientApplet posts to. It takes
 * the applet's multipart POST on any path, stores the "document" part as
 * <dir>/<lIdGedFolder>/<sDocumentName> and answers with one line telling what it stored.
 * Arguments: [port, default 8080] [directory, default uploads].
 */
package org.ixrenix.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DocumentServer
{
	public static HttpServer start(int port, File dir) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String sAnswer;
			int iStatus = 200;
			try
			{
				Map<String, List<FileItem>> mItems = new FileUpload(new DiskFileItemFactory()).parseParameterMap(context(exchange));
				String sName = mItems.get("sDocumentName").get(0).getString();
				String sFolder = mItems.get("lIdGedFolder").get(0).getString();
				byte[] data = mItems.get("document").get(0).get();
				File file = new File(new File(dir, sFolder), sName);
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), data);
				sAnswer = "created " + sName + " (" + data.length + " bytes) in folder " + sFolder;
			} catch (Exception e)
			{
				iStatus = 400;
				sAnswer = "refused: " + e;
			}
			System.out.println(sAnswer);
			byte[] body = (sAnswer + "\n").getBytes("UTF-8");
			exchange.sendResponseHeaders(iStatus, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static RequestContext context(HttpExchange exchange)
	{
		return new RequestContext() {
			public String getCharacterEncoding() { return null; }
			public String getContentType() { return exchange.getRequestHeaders().getFirst("Content-Type"); }
			public int getContentLength() { return -1; }
			public InputStream getInputStream() { return exchange.getRequestBody(); }
		};
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dir = new File(args.length > 1 ? args[1] : "uploads");
		start(port, dir);
		System.out.println("document server stand-in on port " + port + ", storing in " + dir.getAbsolutePath());
	}
}
