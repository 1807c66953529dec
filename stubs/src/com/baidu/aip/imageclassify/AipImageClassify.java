// Stands in for the client of Baidu AI's image-classify service (com.baidu.aip.imageclassify,
// Baidu's Java SDK), which no registry here serves and whose service can't be reached from here.
// plantDetect answers as the real plant-recognition service does when it recognises no plant in
// the picture: {"log_id":<number>,"result":[{"score":0,"name":"非植物"}]} (such an entry carries
// no baike_info). An empty upload or one that is no JPEG/PNG/BMP image gets the service's error
// answer {"log_id":<number>,"error_code":<code>,"error_msg":<message>} instead.
package com.baidu.aip.imageclassify;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Random;

public class AipImageClassify {

    private final String appId;
    private final String apiKey;
    private final String secretKey;
    private final Random random = new Random();

    public AipImageClassify(String appId, String apiKey, String secretKey) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    /**
     * @param image   the picture's bytes (JPEG, PNG or BMP)
     * @param options request options such as "baike_num"; they only matter for recognised plants
     */
    public JSONObject plantDetect(byte[] image, HashMap<String, String> options) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("log_id", random.nextLong() & Long.MAX_VALUE);
            if (image == null || image.length == 0) {
                return answer.put("error_code", 216200).put("error_msg", "empty image");
            }
            if (!isImage(image)) {
                return answer.put("error_code", 216201).put("error_msg", "image format error");
            }
            JSONObject nothing = new JSONObject().put("score", 0).put("name", "非植物");
            return answer.put("result", new JSONArray().put(nothing));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isImage(byte[] b) {
        boolean jpeg = b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean png = b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        boolean bmp = b.length > 2 && b[0] == 'B' && b[1] == 'M';
        return jpeg || png || bmp;
    }
}
