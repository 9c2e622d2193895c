/*
 * Backend stand-in (stubs/server): the h5 service of the app's backend, on the h5 port that src/main/assets/properties
 * names. GET {path}/{page} serves the file of that name from the folder h5/ beside this file (the help centre, the
 * coupons' rules, the adverts' and the external merchants' pages, the new version's package); a name it has no file
 * for gets HTTP 404. A query (?from=app) is not read.
 */
package com.dalbevio.family.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class H5Service {

	private final String path;
	private final File folder;
	final HttpServer server;

	H5Service(String address, int port, String path, File folder) throws IOException {
		this.path = "/" + path + "/";
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/", this::exchange);
		server.start();
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath();
		File file = new File(folder, name.startsWith(path) ? name.substring(path.length()) : "");
		byte[] reply = file.isFile() ? Files.readAllBytes(file.toPath()) : ("no page at " + name).getBytes(StandardCharsets.UTF_8);
		int status = file.isFile() ? 200 : 404;
		System.out.println("H5Service: GET " + name + " -> " + status + " " + reply.length + " bytes");
		exchange.getResponseHeaders().set("Content-Type", !file.isFile() ? "text/plain; charset=utf-8"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}
}
