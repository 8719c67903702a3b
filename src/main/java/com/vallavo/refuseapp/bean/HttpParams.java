/*
 * Describes one request: the parameter map, the url resolved through App, whether to show a
 * loading dialog and its message, a tag, and optional headers. The constructor writes code, sign
 * and timestamp into the caller's own map, so that map must be non-null. Parameters put into it
 * later through getParams still reach the request.
 */
package com.vallavo.refuseapp.bean;

import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.utils.ParamsMap;

import java.util.Map;

public class HttpParams {
    private ParamsMap<String, String> params;
    private boolean isShowDialog = true;
    private Object tag;
    private String loadingmsg = "正在加载...";
    private Map<String, String> headersParams;
    private String reqUrl;


    public HttpParams(ParamsMap<String, String> params, String reqUrl) {
        this.params = params;
        // The url is resolved for the request, but the api code below is computed from the raw
        // path the caller passed.
        this.reqUrl = App.getInstance().resolveUrl(reqUrl);
        this.params.put("code",getApiCode(reqUrl));
        this.params.put("sign","YOUR_API_SIGN");
        // The timestamp is taken once, at construction, so reusing an instance resends the same
        // value.
        this.params.put("timestamp",System.currentTimeMillis());
    }

    // 接口编号取自路径的最后5位
    public static int getApiCode(String reqUrl){
        // For "baseinfo/t21008" the last five characters are "21008", giving 21008. A path shorter
        // than five characters, or a suffix that is not all digits, throws.
        String sub = reqUrl.substring(reqUrl.length() - 5);
        return Integer.parseInt(sub);
    }

    public Map<String, String> getHeadersParams() {
        return headersParams;
    }

    public void setHeadersParams(Map<String, String> headersParams) {
        this.headersParams = headersParams;
    }

    public String getLoadingmsg() {
        return loadingmsg;
    }

    public void setLoadingmsg(String loadingmsg) {
        this.loadingmsg = loadingmsg;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public HttpParams setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
        return this;
    }

    public ParamsMap<String, String> getParams() {
        return params;
    }

    public String getReqUrl() {
        return reqUrl;
    }
}
