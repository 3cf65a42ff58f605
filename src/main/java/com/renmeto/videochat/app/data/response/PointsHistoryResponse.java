/*
 * Parses a points history on top of BaseResponse into a list of PointsHistory records, one per
 * element of the "list" array. Each record holds ids, a title, an image string, a count and
 * several integer codes, with timestamps kept as raw strings. Nothing is converted or checked
 * after parsing. The list is null when its key is missing.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PointsHistoryResponse extends BaseResponse {

    @SerializedName("list")
    private List<PointsHistory> list;

    public List<PointsHistory> getList() {
        return list;
    }

    public void setList(List<PointsHistory> list) {
        this.list = list;
    }

    /**
     * The types differ between ids: app_id and id are strings, while list_id and user_id are ints.
     * Gson reads a numeric JSON id into the string fields as text. A non-numeric value under an
     * int key makes parsing fail.
     */
    public class PointsHistory {
        @SerializedName("app_id")
        private String appId;

        /**
         * created_at and updated_at stay exactly as sent; no date parsing happens here.
         */
        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("id")
        private String id;

        @SerializedName("img")
        private String img;

        @SerializedName("list_id")
        private int listId;

        @SerializedName("num")
        private int num;

        /**
         * reason, status and type are kept as raw int codes, with no mapping to any meaning in
         * this class; a missing key reads as 0.
         */
        @SerializedName("reason")
        private int reason;

        @SerializedName("status")
        private int status;

        @SerializedName("title")
        private String title;

        @SerializedName("type")
        private int type;

        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("user_id")
        private int userId;

        public String getAppId() {
            return appId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getListId() {
            return listId;
        }

        public int getNum() {
            return num;
        }

        public int getReason() {
            return reason;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public int getUserId() {
            return userId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setListId(int listId) {
            this.listId = listId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
