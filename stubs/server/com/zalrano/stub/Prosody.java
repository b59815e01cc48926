/*
 * Stand-in for the app's XMPP server, which cannot be had: Debian's prosody on 127.0.0.1:5222,
 * configured by stubs/prosody/prosody.cfg.lua and started by stubs/prosody/start.
 */
package com.zalrano.stub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts and stops the local prosody, and makes accounts on its host "localhost".
 */
public final class Prosody {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 5222;
	public static final String DOMAIN = "localhost";

	private static final String DIR = "stubs/prosody";

	private Prosody() {
	}

	/** Starts prosody unless something already listens on its port. */
	public static synchronized void start() {
		if (!listening()) {
			run(DIR + "/start");
		}
	}

	/** Stops the prosody that its pid file names, and waits until its port is closed. */
	public static synchronized void stop() {
		try {
			String pid = new String(Files.readAllBytes(dataDir().resolve("prosody.pid")), StandardCharsets.US_ASCII).trim();
			ProcessHandle.of(Long.parseLong(pid)).ifPresent(ProcessHandle::destroy);
			for (int i = 0; i < 100 && listening(); i++) {
				Thread.sleep(100);
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("cannot stop prosody", e);
		}
	}

	/** Makes the account user@localhost with this password, or sets the password of an existing one. */
	public static void register(String user, String password) {
		run("prosodyctl", "--config", Paths.get(DIR, "prosody.cfg.lua").toAbsolutePath().toString(), "register", user,
				DOMAIN, password);
	}

	public static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(HOST, PORT), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static Path dataDir() {
		String dir = System.getenv("ZALRANO_PROSODY_DIR");
		return Paths.get(dir != null ? dir : "/tmp/zalrano-prosody");
	}

	private static void run(String... command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (process.waitFor() != 0) {
				throw new IllegalStateException(String.join(" ", command) + " failed");
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(String.join(" ", command) + " failed", e);
		}
	}
}
