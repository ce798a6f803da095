/*
 * Stand-in backend (see Backend): log in by password or SMS code, send SMS codes, register, reset
 * the password, and look companies up by code. The phone never gets an SMS: tests read the code
 * with LoginApi.lastCode(mobile).
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class LoginApi {

    /** How long a code sent by SMS stays valid. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> codeExpiry = new HashMap<>();

    static void register() {
        Backend.open("/base/api/v1/mkb/user/login", (form, none) -> {
            JsonObject account = Backend.find("accounts", "mobile", form.getOrDefault("mobile", ""));
            if (form.containsKey("mobileCode")) {
                if (account == null || !checkCode(form.get("mobile"), form.get("mobileCode"))) {
                    throw new Backend.ApiError("验证码错误或已过期");
                }
            } else if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                throw new Backend.ApiError("手机号或密码错误");
            }
            JsonObject login = new JsonObject();
            login.addProperty("jwtToken", Backend.issueToken(account));
            login.addProperty("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
            login.addProperty("userId", account.get("userId").getAsString());
            return login;
        });

        Backend.open("/base/api/v1/mkb/user/sendMobileCode", (form, none) -> {
            String mobile = form.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.ApiError("请输入有效的手机号");
            }
            synchronized (codes) {
                codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                codeExpiry.put(mobile, System.currentTimeMillis() + CODE_LIFETIME_MS);
            }
            return null;
        });

        Backend.open("/base/api/v1/mkb/user/register", (form, none) -> {
            String mobile = form.getOrDefault("mobile", "");
            if (Backend.find("accounts", "mobile", mobile) != null) {
                throw new Backend.ApiError("该手机号已注册");
            }
            checkPasswordAndCode(form);
            JsonObject account = new JsonObject();
            account.addProperty("userId", "u" + Backend.nextId());
            account.addProperty("mobile", mobile);
            account.addProperty("password", form.get("password"));
            account.addProperty("deleted", false);
            Backend.table("accounts").add(account);
            return null;
        });

        Backend.open("/base/api/v1/mkb/user/forgetPassword", (form, none) -> {
            JsonObject account = Backend.find("accounts", "mobile", form.getOrDefault("mobile", ""));
            if (account == null) {
                throw new Backend.ApiError("该手机号未注册");
            }
            checkPasswordAndCode(form);
            account.addProperty("password", form.get("password"));
            return null;
        });

        // Asked on the public server and on each company's own server: both are this one.
        Backend.open("/base/api/v1/company/getByCode", (form, none) -> {
            JsonObject company = company(form);
            JsonObject found = company.deepCopy();
            if (!found.has("implemetnAddress")) {
                found.addProperty("implemetnAddress", Backend.baseUrl());
            }
            return found;
        });

        Backend.open("/base/api/v1/supplier/getByCode", (form, none) -> {
            JsonObject company = company(form);
            JsonObject supplier = new JsonObject();
            supplier.addProperty("supplierCode", company.get("meSupplierCode").getAsString());
            supplier.addProperty("supplierName", company.get("meName").getAsString());
            return supplier;
        });
    }

    private static JsonObject company(Map<String, String> form) throws Backend.ApiError {
        JsonObject company = Backend.find("companies", "meSupplierCode", form.getOrDefault("supplierCode", ""));
        if (company == null) {
            throw new Backend.ApiError("企业码不存在");
        }
        return company;
    }

    private static void checkPasswordAndCode(Map<String, String> form) throws Backend.ApiError {
        String password = form.getOrDefault("password", "");
        if (password.length() < 6 || password.length() > 20) {
            throw new Backend.ApiError("请输入6-20位密码");
        }
        if (!checkCode(form.get("mobile"), form.get("mobileCode"))) {
            throw new Backend.ApiError("验证码错误或已过期");
        }
    }

    /** True when the code is the last one sent to the phone and has not expired; it is used up then. */
    static boolean checkCode(String mobile, String code) {
        synchronized (codes) {
            Long expiry = codeExpiry.get(mobile);
            if (code == null || !code.equals(codes.get(mobile)) || expiry < System.currentTimeMillis()) {
                return false;
            }
            codes.remove(mobile);
            codeExpiry.remove(mobile);
            return true;
        }
    }

    /** The last code sent to the phone (the test's view of the SMS), or null. */
    public static String lastCode(String mobile) {
        synchronized (codes) {
            return codes.get(mobile);
        }
    }
}
