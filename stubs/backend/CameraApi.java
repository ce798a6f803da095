/*
 * Stand-in backend (see Backend): the kitchen cameras of each school (supplierId), in the table
 * "kitchenCameras". cameraStatus 1 = in use, cameraRunStatus = online now; viewFrom/viewTo (minutes
 * of the day, optional) bound the time parents may watch.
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
}
