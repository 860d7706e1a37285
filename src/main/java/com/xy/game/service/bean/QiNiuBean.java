package com.xy.game.service.bean;

/**
 * Upload token and saved profile values (getUploadToken, savePortraitInfo, saveNickname). portrait is
 * the key the image is uploaded under.
 */
public class QiNiuBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String imgCloudPath;
        private String nickName;
        private String portrait;
        private String uploadToken;

        public String getImgCloudPath() {
            return imgCloudPath == null ? "" : imgCloudPath;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public String getPortrait() {
            return portrait == null ? "" : portrait;
        }

        public String getUploadToken() {
            return uploadToken == null ? "" : uploadToken;
        }
    }
}
