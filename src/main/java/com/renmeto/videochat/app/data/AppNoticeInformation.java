/*
 * Holds a version number and a list of launch notices, saved through Gson as an AppInformation
 * tagged "APP_NOTICE" and rebuilt by convert. Reading the list through getLaunchNoticeList first
 * removes expired notices from the stored list itself, so each read can change the object's state.
 */
package com.renmeto.videochat.app.data;

import android.util.Log;

import app.util.GsonUtils;

import java.util.List;

public class AppNoticeInformation {

    private long version;
    private List<AppLaunchNoticeInformation> launchNoticeList ;

    public List<AppLaunchNoticeInformation> getLaunchNoticeList() {
        if(launchNoticeList!=null&&launchNoticeList.size()>0){
            for (int i =0 ;i<launchNoticeList.size(); i ++){
                AppLaunchNoticeInformation noticeInformation = launchNoticeList.get(i);
                Log.d("AppNoticeInformation", "noticeInformation.getEndAt()  = " + noticeInformation.getEndAt());
                Log.d("AppNoticeInformation", "System.currentTimeMillis()  = " + System.currentTimeMillis());
                // End times are in seconds, so the current time in milliseconds is divided by
                // 1000. For example, endAt 100 with a current time of 150 s removes the notice.
                if(noticeInformation.getEndAt() < (System.currentTimeMillis() /1000)){
                    launchNoticeList.remove(noticeInformation);
                    // stay on the same index so the next element is not skipped
                    i--;
                }
            }
        }
        // Returns the same list object that was pruned, which may be null or, once every notice
        // has expired, empty.
        return launchNoticeList;
    }

    @Override
    public String toString() {
        return "AppNoticeInformation{" +
                "version=" + version +
                ", LaunchNoticeList='" + launchNoticeList + '\'' +
                '}';
    }

    public AppInformation getAppInformation() {
        // Serializes the version and the current list, including notices that have expired but not
        // yet been pruned by a read, under the key "APP_NOTICE".
        return new AppInformation("APP_NOTICE", GsonUtils.toJson(this));
    }

    public void setLaunchNoticeList(List<AppLaunchNoticeInformation> launchNoticeList) {
        this.launchNoticeList = launchNoticeList;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public static AppNoticeInformation convert(AppInformation information){
        return GsonUtils.convertToClass(information, AppNoticeInformation.class);
    }
}
