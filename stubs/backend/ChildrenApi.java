/*
 * Stand-in backend (see Backend): the children (canteen users) bound to the logged-in account.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChildrenApi {

    static void register() {
        // The account's bound children, [] if none.
        Backend.route("/base/api/v1/mkb/user/relation/getList", (form, account) -> {
            JsonArray list = new JsonArray();
            for (JsonObject child : Backend.where("children", "accountId", account.get("userId").getAsString())) {
                list.add(child);
            }
            return list;
        });
    }
}
