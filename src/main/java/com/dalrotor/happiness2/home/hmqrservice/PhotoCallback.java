package com.dalrotor.happiness2.home.hmqrservice;

import java.io.File;

/**
 * 拍照回调接口
 */
public interface PhotoCallback {

    /**
     * 准备就绪
     */
    void ready();

    /**
     * 拍照完成
     *
     * @param file 获得的照片文件
     */
    void success(File file);
}
