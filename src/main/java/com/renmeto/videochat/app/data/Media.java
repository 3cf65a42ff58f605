/*
 * Holds one media item for a user. Gson fills sid from the JSON key id and url from origin_url,
 * while the unannotated uid maps to a key named uid; MediaDao stores all three fields.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class Media {
   @SerializedName(
      value = "id"
   )
   private String sid;
   @SerializedName(
      value = "origin_url"
   )
   private String url;
   private long uid;

   public Media(long uid, String sid, String url) {
      this.uid = uid;
      this.sid = sid;
      this.url = url;
   }

   public Media() {
   }

   /**
    * Returns uid, not sid. getId and getUid read the same field, just as setId and setUid write
    * it.
    */
   public long getId() {
      return this.uid;
   }

   public String getSid() {
      return this.sid;
   }

   public long getUid() {
      return this.uid;
   }

   public String getUrl() {
      return this.url;
   }

   public void setId(long uid) {
      this.uid = uid;
   }

   public void setSid(String sid) {
      this.sid = sid;
   }

   public void setUid(long uid) {
      this.uid = uid;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public String toString() {
      return "Media{id=" + this.uid + ", sid='" + this.sid + '\'' + ", url='" + this.url + '\'' + '}';
   }
}
