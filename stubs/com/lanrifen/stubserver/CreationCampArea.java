// Stand-in back end (part of StubServer): the creation camp's ideas ("创姬").
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ideas a user handed in (StubServer#ideas, by phone, newest first): "my ideas" pages them, one idea is
 * read by its id (the user's own only). Setup: POST /stub/ideaReply {"id","status","feedback"} is the
 * review of an idea (status 1 adopted, 2 answered; the feedback shows as the official reply).
 */
final class CreationCampArea implements StubServer.Area {
    private final StubServer server;

    CreationCampArea(StubServer server) {
        this.server = server;
    }

    @Override
    public Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/operation/dalviren/simpleAuth/front/v3.1.4/getUserIdeaListByUserId": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                List<Map<String, Object>> mine = server.ideas.getOrDefault(server.users.get(call.user), new ArrayList<>());
                return Areas.ok(Areas.page(mine, call.params));
            }
            case "/operation/dalviren/simpleAuth/front/v3.1.4/getUserIdeaByIdFront": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                Map<String, Object> idea = find(server.ideas.getOrDefault(server.users.get(call.user), new ArrayList<>()),
                        call.params.getOrDefault("id", ""));
                return idea == null ? Areas.refuse("创意不存在") : Areas.ok(idea);
            }
            case "/stub/ideaReply": {
                JsonObject reply = Areas.body(call);
                String id = Areas.string(reply, "id");
                for (List<Map<String, Object>> list : server.ideas.values()) {
                    Map<String, Object> idea = find(list, id);
                    if (idea == null) continue;
                    if (reply.has("status")) idea.put("status", reply.get("status").getAsInt());
                    if (reply.has("feedback")) idea.put("feedback", reply.get("feedback").getAsString());
                    return Areas.ok(idea);
                }
                return Areas.refuse("创意不存在");
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> idea : list) {
            if (String.valueOf(idea.get("id")).equals(id)) return idea;
        }
        return null;
    }
}
