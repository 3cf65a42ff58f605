/*
 * Holds a phone number and the verification values that go with it, and turns them into two Gson
 * request bodies. toSendJson puts the number fields, ticket and rand_str at the top level, while
 * toCheckJson nests the number fields under "phone" next to the code. Parceling carries
 * countryCode, phoneNumber, securityCode and token in that order. ticket and randStr are not
 * written, so they come back null after a round trip.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class SecurityCodeInfo implements Parcelable {
    private String countryCode;// 国家区号
    private String phoneNumber;
    private String securityCode;
    private String token;
    private String ticket; // 票据
    private String randStr; // 随机字符串

    public SecurityCodeInfo(){
    }
    /**
     * Leaves securityCode, token, ticket and randStr null until their setters are called.
     */
    public SecurityCodeInfo(String countryCode, String number) {
        this.countryCode = countryCode;
        this.phoneNumber = number;
    }

    public JsonObject toCheckJson(){
        JsonObject root = new JsonObject();
        JsonObject phone = new JsonObject();
        root.add("phone",phone);
        phone.addProperty("country_prefix",countryCode);
        phone.addProperty("national_number",phoneNumber);
        // The full number is plain concatenation with no plus sign or separator: prefix "44" and
        // number "7700900123" give "447700900123", and a null part turns into the text "null".
        phone.addProperty("number", countryCode + phoneNumber);
        // A null securityCode is stored as a JSON null element, not left out.
        root.addProperty("code",securityCode);
        return root;
    }

    public JsonObject toSendJson(){
        JsonObject root = new JsonObject();
        root.addProperty("country_prefix",countryCode);
        root.addProperty("national_number",phoneNumber);
        root.addProperty("number", countryCode + phoneNumber);
        root.addProperty("ticket",ticket);
        root.addProperty("rand_str",randStr);
        return root;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getToken() {
        return token;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRandStr(String str) {
        randStr = str;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.countryCode);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.securityCode);
        dest.writeString(this.token);
    }

    protected SecurityCodeInfo(Parcel in) {
        this.countryCode = in.readString();
        this.phoneNumber = in.readString();
        this.securityCode = in.readString();
        this.token = in.readString();
    }

    public static final Creator<SecurityCodeInfo> CREATOR = new Creator<SecurityCodeInfo>() {
        @Override
        public SecurityCodeInfo createFromParcel(Parcel source) {
            return new SecurityCodeInfo(source);
        }

        @Override
        public SecurityCodeInfo[] newArray(int size) {
            return new SecurityCodeInfo[size];
        }
    };

    @Override
    public String toString() {
        // Formats as +prefix-number on one line and the security code on the next, e.g.
        // "+44-7700900123" followed by the code.
        return '+' + countryCode + '-' + phoneNumber + '\n' + securityCode;
    }
}
