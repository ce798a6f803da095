/*
 * Stand-in backend (see Backend): the children (canteen users) bound to the logged-in account.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChildrenApi {

    static final String LIST = "/base/api/v1/mkb/user/relation/getList";

    static void register() {
        // The account's bound children but deleted ones, [] if none.
        Backend.route(LIST, (form, account) -> {
            JsonArray list = new JsonArray();
            for (JsonObject child : Backend.where("children", "accountId", account.get("userId").getAsString())) {
                if (!child.has("deleted")) {
                    list.add(child);
                }
            }
            return list;
        });
    }
}
