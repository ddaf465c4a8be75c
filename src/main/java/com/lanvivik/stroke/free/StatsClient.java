/*
 * Posts form-encoded requests through Gdx.net, either to GameCore.gdprApiUrl or to a given URL,
 * and turns each JSON reply into a ServerResponse that reaches the callback on the libGDX main
 * thread. sendInstall posts without the common device fields. sendConfirm and sendWithConsent form
 * a consent gate kept in Prefs: ordinary requests are replaced by a confirm request until the
 * server accepts one. Every send goes through one lazily created instance, whose post builds the
 * body and parses the result.
 */
package com.lanvivik.stroke.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lanvivik.stroke.free.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StatsClient {
    private static StatsClient instance;

    /**
     * Reports an install with the given key as guid and no common device fields, bypassing the
     * consent gate.
     */
    public static void sendInstall(ResponseCallback callback, String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "install_new");
        params.put("guid", key);
        StatsClient.send(GameCore.gdprApiUrl, callback, params, false);
    }
    /**
     * The first call freezes, in Prefs, the seconds since first_launch_time and the consent
     * choice; for example, a first launch at 1,000,000 ms and a call at 1,090,500 ms store 90.
     * Later calls ignore isAccepted and resend the stored values until a VALID_SUCCESS reply sets
     * confirm_end, which stops further confirms.
     */
    public static void sendConfirm(boolean isAccepted) {
        if (!Prefs.getBoolean("confirm_end")) {
            if (!Prefs.getBoolean("confirm_start")){
                long time = (System.currentTimeMillis()-Prefs.getNumber("first_launch_time"))/1000;
                Prefs.putNumber("time",time);
                Prefs.putBoolean("gdpr",isAccepted);
                Prefs.putBoolean("confirm_start",true);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "confirm_new");
            params.put("guid", Prefs.getString("guid"));
            params.put("time", "" + Prefs.getNumber("time"));
            params.put("gdpr", ""+ Prefs.getBoolean("gdpr"));
            StatsClient.send(GameCore.gdprApiUrl, new StatsClient.ResponseCallback() {
                @Override
                public void onResult(StatsClient.ServerResponse response) {
                    if (response!=null ){
                        if (response.code== StatsClient.ResultCode.VALID_SUCCESS) {
                            Prefs.putBoolean("confirm_end", true);
                        }
                    }
                }
            }, params, true);
        }
    }

    /**
     * Until confirm_end is set, the given params and callback are dropped and a confirm carrying
     * the stored gdpr flag is sent instead. After that, requests go out with the common device
     * fields added.
     */
    public static void sendWithConsent(ResponseCallback callback, HashMap<String, String> params) {
        if (!Prefs.getBoolean("confirm_end")){
            sendConfirm(Prefs.getBoolean("gdpr"));
        }
        else {
            StatsClient.send(GameCore.gdprApiUrl, callback, params, true);
        }
    }

    /**
     * Lazily creates the shared instance on first use.
     */
    public static void send(String url, ResponseCallback callback, HashMap<String, String> params, boolean addExtraParams) {
        if (StatsClient.instance == null) {
            StatsClient.instance = new StatsClient();
        }
        StatsClient.instance.post(url, callback, params, addExtraParams);
    }

    public void post(String url, final ResponseCallback callback, HashMap<String, String> params, boolean addExtraParams) {
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(url);
        httpRequest.setHeader("Accept", "application/json");
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setTimeOut(15000);

        if (params == null) {
            params = new HashMap<>();
        }
        // addCommonParams writes into the caller's map, so a HashMap passed in holds the device
        // fields afterwards.
        if (addExtraParams) addCommonParams(params);
        String result = "";
        // Builds key=value& pairs with only the values URL-encoded, then drops the final
        // ampersand; {action=session_start} becomes action=session_start. HashMap iteration order
        // decides the order of the pairs.
        for (Map.Entry<String, String> arr : params.entrySet()) {
            result +=  arr.getKey() + "=" + URLEncoder.encode(String.valueOf(arr.getValue())) + "&";
        }
        result = result.substring(0,result.length()-1);
        Log2.log("request\n"+ params.toString());
        httpRequest.setContent(result);
        // The listener runs off the render thread. Both the success and failure paths hand the
        // callback to Gdx.app.postRunnable, so callbacks always run on the main thread.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final String answer;
                //gets value of the http response
                if (httpResponse == null) {
                    // The callback is not called, so callers get no result in this case.
                    return;
                }
                try {
                    answer = httpResponse.getResultAsString();

                    // parse the answer on the main thread
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ServerResponse response = parseAnswer(answer);
                            if (callback != null) {
                                callback.onResult(response);
                            }
                        }
                    });
                } catch (Exception ex) {
                    // A body that can't be read reaches the callback as a transport failure.
                    failed(ex);
                }

            }

            // Transport failures reach the callback as INTERNET_ERROR with a fresh JSONObject, so json is
            // never null.
            @Override
            public void failed(final Throwable t) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Log2.log("http failed: " + t.getMessage());
                        if (callback != null) {
                            callback.onResult(new ServerResponse(new JSONObject(), ResultCode.INTERNET_ERROR));
                        }
                    }
                });

            }

            @Override
            public void cancelled() {
                // Nothing cancels this request.
            }
        });
    }

    /**
     * A reply whose success is 0 becomes VALID_FAIL and must carry a message. Any other JSON
     * object counts as VALID_SUCCESS, including one with no success key, such as
     * {"banner_cover":1}.
     */
    private ServerResponse parseAnswer(String answer) {
        Log2.log("answer\n"+answer);
        ServerResponse response;
        try {
            JSONObject json = new JSONObject(answer);
            if (!json.isNull("success") && json.getInt("success") == 0) {
                response = new ServerResponse(json, ResultCode.VALID_FAIL);
                response.show = !json.isNull("show") && json.getInt("show") == 1;
                // This replaces the constructor's localized error text with the server's own
                // message.
                response.message = json.getString("message");
            } else {
                response = new ServerResponse(json, ResultCode.VALID_SUCCESS);
                // message and show are optional on success; a JSONException while reading them keeps the
                // VALID_SUCCESS result.
                try {
                    response.message = json.getString("message");
                    response.show = !json.isNull("show") && json.getInt("show") == 1;
                } catch (JSONException ignored) {/*NOP*/}
            }
        } catch (JSONException e) {
            Log2.log(e.getMessage());
            Log2.log("server answer\n" + "==============================");
            Log2.log(answer);
            Log2.log("==============================\n" + "end server answer");
            // Any JSONException from parsing, or from the failure branch's reads, ends as INVALID with an
            // empty message replaced by the localized error.
            response = new ServerResponse(new JSONObject(), ResultCode.INVALID);

        }
        return response;
    }

    /**
     * Adds device and app fields to the map. app_ver and package_name are each put twice, and
     * since HashMap.put replaces the earlier value, the fixed strings are sent rather than
     * GameConfig.appVersion and GameConfig.bundleId.
     */
    private static HashMap<String, String> addCommonParams(HashMap<String, String> params) {

        params.put("advertising_id", GameConfig.advertisingId);
        params.put("isLimitAdTrackingEnabled", GameConfig.isLimitAdTracking ?"1":"0");
        params.put("locale",GameConfig.locale);
        params.put("app_ver",GameConfig.appVersion);
        params.put("app_ver","2.0.3");//Hardcode
        params.put("alt_id",GameConfig.altId);
        params.put("store", GameConfig.storeName);
        params.put("device", GameConfig.deviceType);
        params.put("model", GameConfig.deviceModel );
        params.put("brand", GameConfig.deviceBrand);
        params.put("os", GameConfig.osName);
        params.put("appid","liner");
        params.put("package_name",GameConfig.bundleId);
        params.put("package_name", "com.one1line.onetouch.onestroke.dotgame");//Hardcode
        return params;
    }

    public interface ResponseCallback {
        void onResult(ServerResponse response);
    }



    /**
     * The constructor presets message from code: the localized error text for INTERNET_ERROR,
     * INVALID and VALID_FAIL, a fixed text for CANCEL, and empty for VALID_SUCCESS. parseAnswer
     * may then overwrite it.
     */
    public static class ServerResponse {
        public JSONObject json;
        public ResultCode code;
        public String message;
        public boolean show;

        public ServerResponse(JSONObject json, ResultCode code) {
            this.json = json;
            this.code = code;
            show = false;
            message = "";
            switch (code) {
                case INTERNET_ERROR:
                case INVALID:
                case VALID_FAIL:
                    message = Localization.errorInternetText;
                    break;
                case CANCEL:
                    message = "Canceled Request";
                    break;
            }
        }
    }

    /**
     * CANCEL has a message in ServerResponse, but nothing in this class produces it.
     */
    public enum ResultCode {
        INVALID,
        VALID_SUCCESS,
        VALID_FAIL,
        INTERNET_ERROR,
        CANCEL
    }
}
