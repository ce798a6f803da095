/*
 * Stand-in backend (see Backend): the mine page and settings. A bound user's info (balances and
 * subsidies kept on the user's row of "children", withholding from "agreements"), unbinding, the
 * account's password and login phone, the emergency-contact phone, logout, and the update check
 * (the newest version per package in "appVersions"; a test may raise versionCode there).
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class MineApi {

    private static final String[] SLOTS = {"One", "Two", "Three", "Four", "Five"};

    static void register() {
        Backend.route("/base/api/v1/supplierUser/getUserInfo", (form, account) -> {
            JsonObject child = boundChild(form, account);
            JsonObject info = new JsonObject();
            info.addProperty("supplierUserId", child.get("supplierUserId").getAsString());
            info.addProperty("userCode", text(child, "userNumber"));
            info.addProperty("userName", text(child, "supplierUserName"));
            info.addProperty("mobile", text(child, "mobile"));
            info.addProperty("faceLinkmanMobile", text(child, "faceLinkmanMobile"));
            info.addProperty("supplierId", child.get("supplierId").getAsInt());
            info.addProperty("supplierCode", child.get("supplierCode").getAsInt());
            info.addProperty("supplierName", text(child, "supplierName"));
            info.addProperty("orgId", child.get("orgId").getAsInt());
            info.addProperty("orgName", text(child, "orgName"));
            String face = text(child, "faceImageUrl");
            info.addProperty("faceUrl", face);
            info.addProperty("faceStatus", face.isEmpty() ? 0 : 5);
            info.addProperty("cashBalance", cents(child, "cashBalance"));
            info.addProperty("deposit", cents(child, "deposit"));
            for (String slot : SLOTS) {
                String key = "supplement" + slot + "Balance";
                info.addProperty(key, cents(child, key));
                info.addProperty(key + "Name", text(child, key + "Name"));
                info.addProperty(key + "Enable", child.has(key + "Name"));
            }
            // Withholding agreements are kept per user in "agreements" (BindingApi).
            JsonObject agreement = Backend.find("agreements", "supplierUserId", text(child, "supplierUserId"));
            boolean signed = agreement != null && agreement.get("withholdStatus").getAsBoolean();
            info.addProperty("withholdStatus", signed);
            info.addProperty("withholdAccount", signed ? text(agreement, "thirdUserAccount") : "");
            return info;
        });

        // The user leaves the account's list (relation/getList).
        Backend.route("/base/api/v1/platformUserUnbindSupplier", (form, account) -> {
            Backend.table("children").remove(boundChild(form, account));
            return null;
        });

        Backend.route("/base/api/v1/mkb/user/updateLoginPassword", (form, account) -> {
            if (!account.get("password").getAsString().equals(form.get("oldPassword"))) {
                throw new Backend.ApiError("原密码错误");
            }
            String password = form.getOrDefault("newPassword", "");
            if (password.length() < 6 || password.length() > 20) {
                throw new Backend.ApiError("请输入6-20位密码");
            }
            account.addProperty("password", password);
            return null;
        });

        // The account's login phone: the code must be the one sent to the new phone.
        Backend.route("/base/api/v1/mkb/user/updateMobile", (form, account) -> {
            String mobile = form.getOrDefault("mobile", "");
            JsonObject owner = Backend.find("accounts", "mobile", mobile);
            if (owner != null && owner != account) {
                throw new Backend.ApiError("该手机号已注册");
            }
            checkCode(form);
            account.addProperty("mobile", mobile);
            return null;
        });

        Backend.route("/base/api/v1/supplierUser/updateFaceLinkmanMobileByCode", (form, account) -> {
            JsonObject child = boundChild(form, account);
            checkCode(form);
            child.addProperty("faceLinkmanMobile", form.get("mobile"));
            return null;
        });

        Backend.route("/auth/api/v1/loginOut", (form, account) -> {
            Backend.dropToken(form.get("token"));
            return null;
        });

        // Asked on the update server's own host (http://updates.example:30020/).
        Backend.open("/getAppVersion", (form, none) -> {
            JsonObject version = Backend.find("appVersions", "appPackage", form.getOrDefault("appPackage", ""));
            if (version == null) {
                throw new Backend.ApiError("应用不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("data", version);
            return reply;
        });

        // The package the update points at: its name and version, as the download's content.
        Backend.open("/app/", (form, none) -> {
            JsonObject version = Backend.find("appVersions", "appUrl", "http://updates.example:30020" + Backend.path());
            if (version == null) {
                throw new Backend.ApiError(404, "404", "文件不存在");
            }
            return (version.get("appPackage").getAsString() + " " + version.get("versionName").getAsString())
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The account's bound user named by supplierId and supplierUserId. */
    private static JsonObject boundChild(Map<String, String> form, JsonObject account) throws Backend.ApiError {
        for (JsonObject child : Backend.where("children", "accountId", account.get("userId").getAsString())) {
            if (child.get("supplierUserId").getAsString().equals(form.get("supplierUserId"))
                    && child.get("supplierId").getAsString().equals(form.get("supplierId"))) {
                return child;
            }
        }
        throw new Backend.ApiError("用户不存在或未绑定");
    }

    private static void checkCode(Map<String, String> form) throws Backend.ApiError {
        if (!LoginApi.checkCode(form.get("mobile"), form.get("mobileCode"))) {
            throw new Backend.ApiError("验证码错误或已过期");
        }
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static int cents(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }
}
