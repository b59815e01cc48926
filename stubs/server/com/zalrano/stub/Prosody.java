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

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;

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

	/**
	 * Hands a friend request to the other user as the app reads one: a chat message from the
	 * requester (logged in here as resource "stub") with <vld><friend_req/></vld> (IncomingMessageListener).
	 */
	public static void sendFriendRequest(State.User from, State.User to) {
		ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		try {
			connection.connect();
			connection.login(String.valueOf(from.id), from.imPassword, "stub");
			Message request = new Message(to.id + "@" + DOMAIN, Message.Type.chat);
			request.setBody(from.nick + " asks to be your friend");
			DefaultPacketExtension vld = new DefaultPacketExtension("vld", "jabber:client");
			vld.setValue("friend_req", "1");
			request.addExtension(vld);
			connection.sendPacket(request);
		} catch (XMPPException e) {
			throw new IllegalStateException("cannot send the friend request", e);
		} finally {
			connection.disconnect();
		}
	}

	public static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(HOST, PORT), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static Path dataDir() {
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
