/*
 * Translation request holding an app id, the text q, a signature, a target, a timestamp and a user
 * id, plus a nested bean that pairs a text block id with its text. Getters for the string fields
 * return an empty string in place of null, so readers never see null from them.
 */
package com.renmeto.videochat.app.data.request;

/**
 * Unlike the other requests, there are no SerializedName annotations here, and the fields keep
 * names such as user_id.
 */
public class TranslatorNewRequest {


  private int appid;
  private String q;
  private String sign;
  private String target;
  private long ts;
  private String user_id;

  public static class TranslatorSourceBean {
    private int id; // 文本块ID
    private String text; // 翻译内容

    public int getId() {
      return id;
    }

    public String getText() {
      return text == null ? "" : text;
    }

    public void setId(int id) {
      this.id = id;
    }

    /**
     * Null is stored as an empty string here, so the field and getText agree.
     */
    public void setText(String text) {
      this.text = text == null ? "" : text ;
    }
  }

  public int getAppid() {
    return appid;
  }

  public String getQ() {
    return q == null ? "" : q;
  }

  public String getSign() {
    return sign == null ? "" : sign;
  }

  public String getTarget() {
    return target == null ? "" : target;
  }

  public long getTs() {
    return ts;
  }

  public String getUser_id() {
    return user_id == null ? "" : user_id;
  }

  public void setAppid(int appid) {
    this.appid = appid;
  }

  /**
   * Unlike the other string setters, this keeps a null as given; getQ still reports it as an empty
   * string.
   */
  public void setQ(String q) {
    this.q = q;
  }

  public void setSign(String sign) {
    this.sign = sign ==  null ? "" : sign;
  }

  public void setTarget(String target) {
    this.target = target ==  null ? "" : target;
  }

  public void setTs(long ts) {
    this.ts = ts;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id ==  null ? "" : user_id;
  }

}
