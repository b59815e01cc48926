/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 */
package com.zalrano.stub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Maps cmd names to commands. Each app area adds its commands from a class of its own (see
 * UserCommands.register). Names are matched ignoring case, since the app spells some of them with
 * capitals ("Place_Nearbypois").
 */
public final class Registry {

	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Set<String> open = new HashSet<String>();

	/** A command that needs a logged-in user: an unknown sid is answered with rsp 0. */
	public void add(String cmd, Command command) {
		commands.put(cmd.toLowerCase(Locale.ROOT), command);
	}

	/** A command that runs without a session, such as the login itself. */
	public void addOpen(String cmd, Command command) {
		add(cmd, command);
		open.add(cmd.toLowerCase(Locale.ROOT));
	}

	public Command find(String cmd) {
		return cmd == null ? null : commands.get(cmd.toLowerCase(Locale.ROOT));
	}

	public boolean needsSession(String cmd) {
		return !open.contains(cmd.toLowerCase(Locale.ROOT));
	}
}
