/*
 * Stand-in backend (see Backend): the kitchen cameras of each school (supplierId), in the table
 * "kitchenCameras". cameraStatus 1 = in use, cameraRunStatus = online now; viewFrom/viewTo (minutes
 * of the day, optional) bound the time parents may watch. seed() adds the cameras of the seed school.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CameraApi {

    static void register() {
        seed();
        Backend.route("/base/api/v1/kitchenCamera/count", (form, account) -> {
            int count = 0;
            for (JsonObject camera : cameras(form)) {
                if (camera.get("cameraRunStatus").getAsBoolean()) {
                    count++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("cameraCount", count);
            return reply;
        });
        Backend.route("/base/api/v1/kitchenCamera/list", (form, account) -> {
            JsonArray list = new JsonArray();
            for (JsonElement row : Backend.page(cameras(form), form)) {
                JsonObject camera = row.getAsJsonObject().deepCopy();
                // The stream is served beside this backend (nothing decodes it here).
                camera.addProperty("cameraAddress", Backend.baseUrl().replaceFirst("^http", "rtsp")
                        + "kitchen/" + camera.get("kitchenCameraId").getAsString());
                list.add(camera);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });
        Backend.route("/base/api/v1/kitchenCameraConfig/checkCameraConfigForApp", (form, account) -> {
            JsonObject camera = Backend.find("kitchenCameras", "kitchenCameraId", form.get("kitchenCameraId"));
            if (camera == null || !camera.get("supplierId").getAsString().equals(form.get("supplierId"))) {
                throw new Backend.ApiError("摄像头不存在");
            }
            if (!camera.get("cameraRunStatus").getAsBoolean()) {
                throw new Backend.ApiError("该摄像头已离线");
            }
            LocalTime time = LocalTime.now();
            int now = time.getHour() * 60 + time.getMinute();
            int from = camera.has("viewFrom") ? camera.get("viewFrom").getAsInt() : 0;
            int to = camera.has("viewTo") ? camera.get("viewTo").getAsInt() : -1;
            if (now < from || (to >= 0 && now >= to)) {
                throw new Backend.ApiError("当前时间被限制观看，请稍后再试");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("disableStartTime", to);
            reply.addProperty("currentTime", now);
            return reply;
        });
    }

    /** The school's cameras of the asked status. */
    private static List<JsonObject> cameras(Map<String, String> form) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject camera : Backend.where("kitchenCameras", "supplierId", form.get("supplierId"))) {
            if (camera.get("cameraStatus").getAsString().equals(form.get("cameraStatus"))) {
                rows.add(camera);
            }
        }
        return rows;
    }

    private static void seed() {
        if (Backend.table("kitchenCameras").size() > 0) {
            return;
        }
        add(1, "后厨操作间", true);
        add(1, "备餐间", true);
        add(1, "洗消间", false);
    }

    private static void add(long supplierId, String name, boolean online) {
        JsonObject camera = new JsonObject();
        camera.addProperty("kitchenCameraId", Backend.nextId());
        camera.addProperty("supplierId", supplierId);
        camera.addProperty("cameraName", name);
        camera.addProperty("cameraStatus", 1);
        camera.addProperty("cameraRunStatus", online);
        Backend.table("kitchenCameras").add(camera);
    }
}
