/*
 * Stand-in backend (see Backend): binding children, their faces and contact phones, withholding
 * agreements and the payment medium. The schools' users live in "supplierUsers" (found by ID card);
 * binding one adds a row to "children" (ChildrenApi lists them). Agreements live in "agreements",
 * one per user: every signing channel answers with a payload and leaves the agreement unsigned, as a
 * payment service does until the bank confirms; only a test's own call (markSigned) signs one.
 * Uploaded face pictures are recorded in "faces" (size and a new image address) and their bytes
 * kept by Backend.storeImage, so ImageApi serves them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public final class BindingApi {

    static void register() {
        // The school users with this ID card; bindEnable = already bound by another parent.
        Backend.route("/base/api/v1/mkb/user/relation/getCanBindSupplierUserList", (form, account) -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : Backend.where("supplierUsers", "idCard", form.getOrDefault("idCard", ""))) {
                JsonObject row = user.deepCopy();
                String boundBy = text(user, "boundBy");
                row.addProperty("bindEnable", !boundBy.isEmpty() && !boundBy.equals(text(account, "userId")));
                JsonObject agreement = agreement(text(user, "userId"));
                boolean signed = agreement != null && agreement.get("withholdStatus").getAsBoolean();
                row.addProperty("withholdStatus", signed);
                row.addProperty("withholdAccount", signed ? text(agreement, "thirdUserAccount") : "");
                row.addProperty("directory", "");
                list.add(row);
            }
            return list;
        });
        Backend.route("/base/api/v1/supplierUser/updateFaceLinkmanMobile", (form, account) -> {
            String mobile = form.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.ApiError("手机号格式不正确");
            }
            update(form, "faceLinkmanMobile", mobile);
            return new JsonObject();
        });
        Backend.route("/base/api/v1/supplierUser/updateFaceImageUrl", (form, account) -> {
            String url = form.getOrDefault("faceImageUrl", "");
            if (url.isEmpty()) {
                throw new Backend.ApiError("请先采集人脸照片");
            }
            update(form, "faceImageUrl", url);
            return new JsonObject();
        });
        // The relation parent - user: the user then shows in the parent's child list.
        Backend.route("/base/api/v1/mkb/user/relation/bindSupplierUser", (form, account) -> {
            JsonObject user = user(form);
            String parent = text(account, "userId");
            String boundBy = text(user, "boundBy");
            if (!boundBy.isEmpty() && !boundBy.equals(parent)) {
                throw new Backend.ApiError("该用户已被他人绑定");
            }
            user.addProperty("boundBy", parent);
            if (Backend.where("children", "supplierUserId", text(user, "userId")).stream()
                    .noneMatch(child -> text(child, "accountId").equals(parent))) {
                JsonObject child = new JsonObject();
                child.addProperty("accountId", parent);
                child.addProperty("supplierUserId", text(user, "userId"));
                child.addProperty("supplierUserName", text(user, "userName"));
                child.addProperty("relationStatus", true);
                for (String field : new String[]{"supplierId", "supplierCode", "supplierName", "orgId", "orgCode",
                        "orgFullCode", "orgName", "userNumber", "userStatus", "mobile", "idCard", "faceImageUrl",
                        "faceLinkmanMobile"}) {
                    child.add(field, user.get(field));
                }
                Backend.table("children").add(child);
            }
            return new JsonObject();
        });
        Backend.route("/base/api/v1/facePay/uploadPic", (form, account) -> {
            long id = Backend.nextId();
            JsonObject face = new JsonObject();
            face.addProperty("accountId", text(account, "userId"));
            face.addProperty("url", "images/face_" + id + ".png");
            byte[] picture = Backend.file("file");
            if (picture == null) {
                throw new Backend.ApiError(400, "400", "请上传图片");
            }
            face.addProperty("size", picture.length);
            Backend.storeImage("face_" + id + ".png", picture);
            Backend.table("faces").add(face);
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "上传成功");
            reply.addProperty("path", "face_" + id + ".png");
            reply.addProperty("result", "true");
            reply.addProperty("url", text(face, "url"));
            return reply;
        });
        Backend.route("/base/api/v1/supplier/config/get", (form, account) -> {
            JsonObject config = Backend.find("withholdConfigs", "supplierId", form.getOrDefault("supplierId", ""));
            JsonObject reply = new JsonObject();
            reply.addProperty("withholdEnable", config != null && config.get("withholdEnable").getAsBoolean());
            reply.addProperty("withholdWallet", config == null ? "" : text(config, "withholdWallet"));
            return reply;
        });
        // This parent's users of the school who hold a signed agreement.
        Backend.route("/pay/api/v1/withhold/agreement/getAgreementNo", (form, account) -> {
            JsonArray list = new JsonArray();
            for (JsonObject child : Backend.where("children", "accountId", text(account, "userId"))) {
                JsonObject agreement = agreement(text(child, "supplierUserId"));
                if (text(child, "supplierId").equals(form.get("supplierId")) && agreement != null
                        && agreement.get("withholdStatus").getAsBoolean()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", text(child, "supplierUserId"));
                    row.addProperty("userName", text(child, "supplierUserName"));
                    list.add(row);
                }
            }
            return list;
        });
        Backend.route("/pay/api/v1/app/alipay/withhold/sign", (form, account) ->
                "alipay_user_agreement_page_sign&external_agreement_no=" + pending(form, form.get("userId"))
                        + "&return_url=" + form.get("returnUrl"));
        Backend.route("/pay/api/v1/icbc/withhold/sign", (form, account) ->
                Backend.baseUrl() + "icbc/sign?agreementNo=" + pending(form, form.get("supplierUserId"))
                        + "&returnUrl=" + form.get("returnUrl"));
        Backend.route("/pay/api/v1/bestpay/withhold/app/sign", (form, account) ->
                "bestpay://sign?agreementNo=" + pending(form, form.get("supplierUserId"))
                        + "&notifyUrl=" + form.get("notifyUrl"));
        Backend.route("/pay/api/v1/unionpay/withhold/info", (form, account) -> {
            JsonObject config = Backend.find("withholdConfigs", "supplierId", form.getOrDefault("supplierId", ""));
            if (config == null) {
                throw new Backend.ApiError("商户未开启代扣");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("appid", text(config, "appid"));
            reply.addProperty("planId", text(config, "planId"));
            return reply;
        });
        // The auth code is kept with the agreement; the bank's confirmation (markSigned) signs it.
        Backend.route("/pay/api/v1/unionpay/withhold/appsign", (form, account) -> {
            pending(form, form.get("userId"));
            agreement(form.get("userId")).addProperty("authCode", form.getOrDefault("code", ""));
            return null;
        });
        Backend.route("/pay/api/v1/withhold/agreement/get", (form, account) -> {
            JsonObject agreement = agreement(form.getOrDefault("supplierUserId", ""));
            if (agreement == null) {
                JsonObject none = new JsonObject();
                none.addProperty("withholdStatus", false);
                return none;
            }
            return agreement;
        });
        Backend.route("/pay/api/v1/withhold/agreement/agreementNoCopy", (form, account) -> {
            JsonObject from = agreement(form.getOrDefault("fromUserId", ""));
            if (from == null || !from.get("withholdStatus").getAsBoolean()) {
                throw new Backend.ApiError("未找到可复用的签约协议");
            }
            JsonObject copy = from.deepCopy();
            copy.addProperty("supplierUserId", form.get("toUserId"));
            Backend.table("agreements").remove(agreement(form.get("toUserId")));
            Backend.table("agreements").add(copy);
            return null;
        });
        Backend.route("/pay/api/v1/withhold/agreement/cancel", (form, account) -> {
            JsonObject agreement = agreement(form.getOrDefault("supplierUserId", ""));
            if (agreement == null || !agreement.get("withholdStatus").getAsBoolean()) {
                throw new Backend.ApiError("该用户未签约");
            }
            agreement.addProperty("withholdStatus", false);
            return null;
        });
        // Online payment (medium "7") of the child's school.
        Backend.route("/pay/api/v1/medium/info/map", (form, account) -> {
            JsonObject medium = Backend.find("mediums", "supplierId", form.getOrDefault("supplierId", ""));
            JsonObject online = new JsonObject();
            online.addProperty("mediumStatus", medium != null && medium.get("mediumStatus").getAsBoolean());
            JsonObject reply = new JsonObject();
            reply.add("7", online);
            return reply;
        });
    }

    /** Test-only: the bank confirms the user's pending agreement. */
    public static synchronized void markSigned(String supplierUserId) {
        synchronized (Backend.class) {
            JsonObject agreement = agreement(supplierUserId);
            agreement.addProperty("withholdStatus", true);
            agreement.addProperty("thirdUserAccount", "signed-" + supplierUserId);
        }
    }

    /** The agreement number of the user's agreement, created unsigned when there is none. */
    private static String pending(Map<String, String> form, String supplierUserId) throws Backend.ApiError {
        if (supplierUserId == null || supplierUserId.isEmpty()) {
            throw new Backend.ApiError("用户不存在");
        }
        JsonObject agreement = agreement(supplierUserId);
        if (agreement == null) {
            agreement = new JsonObject();
            agreement.addProperty("supplierId", form.get("supplierId"));
            agreement.addProperty("supplierUserId", supplierUserId);
            agreement.addProperty("withholdStatus", false);
            agreement.addProperty("thirdAgreementNo", "AG" + Backend.nextId());
            agreement.addProperty("withholdType", 1);
            Backend.table("agreements").add(agreement);
        }
        return text(agreement, "thirdAgreementNo");
    }

    private static JsonObject agreement(String supplierUserId) {
        return Backend.find("agreements", "supplierUserId", supplierUserId);
    }

    private static JsonObject user(Map<String, String> form) throws Backend.ApiError {
        JsonObject user = Backend.find("supplierUsers", "userId", form.getOrDefault("supplierUserId", ""));
        if (user == null) {
            throw new Backend.ApiError("用户不存在");
        }
        return user;
    }

    /** Sets a field on the school user and on every parent's child row of that user. */
    private static void update(Map<String, String> form, String field, String value) throws Backend.ApiError {
        String id = form.getOrDefault("supplierUserId", "");
        JsonObject user = Backend.find("supplierUsers", "userId", id);
        List<JsonObject> children = Backend.where("children", "supplierUserId", id);
        if (user == null && children.isEmpty()) {
            throw new Backend.ApiError("用户不存在");
        }
        if (user != null) {
            user.addProperty(field, value);
        }
        for (JsonObject child : children) {
            child.addProperty(field, value);
        }
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
