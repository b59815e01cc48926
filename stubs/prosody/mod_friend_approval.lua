-- Stand-in for the app's XMPP server's friend approvals, which cannot be had (see prosody.cfg.lua).
-- The app answers a friend request with <vld xmlns="http://vld.sina.cn/p/msg"><op
-- type="friend_approval">friend JID</op></vld> in an IQ set (ChatManager.sendFriendRequestIQ).
-- The approval is kept in this module's store (friend_approval/<user>.dat, ["friend JID"] = <time>),
-- where the stub server reads it (Profiles), and the IQ is answered with its result.
local st = require "util.stanza";
local store = module:open_store();

local function approve(event)
	local origin, stanza = event.origin, event.stanza;
	local op = stanza.tags[1]:get_child("op");
	if not op or op.attr.type ~= "friend_approval" then
		return;
	end
	local approvals = store:get(origin.username) or {};
	approvals[op:get_text()] = os.time();
	store:set(origin.username, approvals);
	origin.send(st.reply(stanza));
	return true;
end

-- Sent without a "to": the server answers for the user's own account.
module:hook("iq-set/self/http://vld.sina.cn/p/msg:vld", approve);
module:hook("iq-set/host/http://vld.sina.cn/p/msg:vld", approve);
