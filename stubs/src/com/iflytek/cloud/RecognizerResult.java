// Stand-in for the iFlytek speech SDK: one piece of recognised text, in the format asked for
// (result_type json: {"sn":..,"ls":..,"ws":[{"cw":[{"w":"..."}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
