/*
 * Backend stand-in (stubs/server): the image service of the app's backend, on the image port that
 * src/main/assets/properties names. POST {path}/{interface} takes an uploaded picture and answers its id as plain
 * text; GET {path}/images/{id} serves an uploaded picture, and for a name of the seeded data (banners, icons) a
 * plain placeholder: a square of one colour, the colour taken from the name.
 */
package com.dalbevio.family.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class ImageService {

	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	final HttpServer server;

	ImageService(String address, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/", this::exchange);
		server.start();
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		String type = "image/png";
		if ("POST".equals(exchange.getRequestMethod())) {
			String id = "upload" + (uploads.size() + 1) + ".png";
			uploads.put(id, exchange.getRequestBody().readAllBytes());
			reply = id.getBytes("UTF-8");
			type = "text/plain";
		} else {
			String name = path.substring(path.lastIndexOf('/') + 1);
			reply = uploads.containsKey(name) ? uploads.get(name) : placeholder(name);
		}
		System.out.println("ImageService: " + exchange.getRequestMethod() + " " + path + " -> " + reply.length + " bytes");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	private static byte[] placeholder(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.95f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
