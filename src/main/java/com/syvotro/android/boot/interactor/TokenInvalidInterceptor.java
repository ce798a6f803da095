/*
 * Runs each HTTP request, then checks the response for signs that the user's session is no longer
 * valid and reports them through the application's token-invalid input port. A 401 is reported
 * with its raw body and passed on unchanged. Other non-200 bodies are parsed as API JSON, and one
 * specific error message causes a report plus a substituted response.
 */
package com.syvotro.android.boot.interactor;

import android.text.TextUtils;

import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.entity.ResponseJsonDto;
import com.melvenex.canteen.http.interceptor.Interceptor;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.canteen.log.singleton.Logs;

public class TokenInvalidInterceptor implements Interceptor {

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        ByteArrayResponse httpResponse = executor.execute(request, config);
        if (httpResponse.httpCode == 401) {
            // The body bytes are decoded with the platform default charset, and the original
            // response is still returned below.
            AppContext.userTokenInvalidInputPort.userTokenInvalid(new String(httpResponse.response));
        } else if (httpResponse.httpCode != 200 && httpResponse.response != null) {
            String jsonStr = new String(httpResponse.response);
            // HTML pages and bodies containing an <Error> tag are skipped rather than handed to
            // the JSON parser.
            if(!TextUtils.isEmpty(jsonStr) && !jsonStr.contains("<html>") && !jsonStr.contains("<Error>")) {
                try {
                    StringResponse stringResponse = new StringResponse();
                    stringResponse.response = jsonStr;
                    ZysHttpResponse<ResponseJsonDto> zysHttpResponse = ZysApiUtil.parseResponse(stringResponse, ResponseJsonDto.class);
                    // Only the exact message USER_DEL_EXCEPTION triggers the report, and any other
                    // error leaves the original response in place.
                    if (zysHttpResponse.errorMessage != null && zysHttpResponse.errorMessage.length() > 0
                            && "USER_DEL_EXCEPTION".equals(zysHttpResponse.errorMessage)) {
                        String errorMessage = "您的登录状态已失效，请重新登录";
                        AppContext.userTokenInvalidInputPort.userTokenInvalid(errorMessage);
                        // A new response replaces the server's one. It keeps the status code,
                        // timing, request and header data but carries the fixed message as both
                        // error text and error body.
                        ByteArrayResponse byteArrayResponse = new ByteArrayResponse();
                        byteArrayResponse.httpCode = httpResponse.httpCode;
                        byteArrayResponse.error("{\"errCode\":\"\",\"errMsg\":\"" + errorMessage + "\"}");
                        byteArrayResponse.errorMessage = errorMessage;
                        byteArrayResponse.request = httpResponse.request;
                        byteArrayResponse.duration = httpResponse.duration;
                        byteArrayResponse.contentLength = httpResponse.contentLength;
                        byteArrayResponse.date = httpResponse.date;
                        byteArrayResponse.finalRequestHeaders = httpResponse.finalRequestHeaders;
                        byteArrayResponse.finalRequestLength = httpResponse.finalRequestLength;
                        byteArrayResponse.finalRequestDate = httpResponse.finalRequestDate;
                        byteArrayResponse.finalConfig = httpResponse.finalConfig;
                        return byteArrayResponse;
                    }
                } catch (IllegalStateException e) {
                    Logs.get().e(e);
                }
            }
        }
        return httpResponse;
    }
}
