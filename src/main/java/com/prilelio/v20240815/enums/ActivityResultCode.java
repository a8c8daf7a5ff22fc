/*
 * Request codes for activity results; MainActivity matches FileUploadCode to route the picker's
 * answer.
 */
package com.prilelio.v20240815.enums;

/**
 * startActivityForResult 的请求码
 */
public final class ActivityResultCode {
    // 网页上传图片
    public static final int FileUploadCode = 1001;

    private ActivityResultCode() {
    }
}
