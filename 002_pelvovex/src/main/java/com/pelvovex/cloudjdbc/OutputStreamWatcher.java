package com.pelvovex.cloudjdbc;

//监听输出流关闭的接口
 interface OutputStreamWatcher {

    //输出流关闭时被调用
    void streamClosed(WatchableOutputStream out);
}
