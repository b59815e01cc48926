-- Stand-in for the app's XMPP server, which cannot be had: Debian's prosody on loopback, with the
-- virtual host "localhost" that the stub server's login reply names in "imdata". Accounts are made
-- by the stub server at login (prosodyctl register <user id> localhost <password>).
-- Data, pid file and log go to $ZALRANO_PROSODY_DIR (default /tmp/zalrano-prosody).
local dir = ENV_ZALRANO_PROSODY_DIR or "/tmp/zalrano-prosody"
data_path = dir
pidfile = dir .. "/prosody.pid"
log = { info = dir .. "/prosody.log" }
certificates = dir

-- Runs in the foreground as the user who starts it (root in CI).
daemonize = false
run_as_root = true

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = {}
s2s_ports = {}
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

-- friend_approval: this folder's module, the app's friend approvals (mod_friend_approval.lua).
plugin_paths = { CFG_CONFIGDIR }
modules_enabled = { "roster", "saslauth", "disco", "ping", "blocklist", "offline", "posix", "friend_approval" }

VirtualHost "localhost"
