// Stand-in for the iFlytek speech SDK: told when a recognizer has been set up (0 = success).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
