/*
 * Screens a captured image and reports on it to the server through asynchronous Retrofit calls.
 * checkAndUpload runs face detection once and reports a seen face once per session. It starts at
 * most one upload per monitor type. Each upload asks the server for a target URL and form fields,
 * posts the picture there, then sends the picture's location as a porn-status screenshot. Volatile
 * busy flags, one per monitor type, are set before a request starts and cleared in releaseUpload,
 * which also decides when the file may be deleted. The server's porn verdict stays cached in
 * pornDetected until reset is called.
 */
package app.monitor

import android.net.Uri
import android.text.TextUtils
import org.greenrobot.eventbus.EventBus
import app.config.SessionManager
import app.util.ApiClient2
import app.util.CacheUtils
import app.util.ImageCompressor
import app.util.ResponseUtils
import app.util.PictureUploader
import app.util.PrefsManager
import app.util.TimeUtils
import com.renmeto.videochat.app.data.request.FaceCheckReportRequest
import com.renmeto.videochat.app.data.request.GetMonitoringUploadRequest
import com.renmeto.videochat.app.data.request.SetPcPornStatusRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.GetMonitoringUploadReponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.response.SetPcPornStatusResponse
import event.PornDetectedEvent
import okhttp3.Response as OkHttpResponse
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FaceMonitor {
  private val log: Logger = LoggerFactory.getLogger(FaceMonitor::class.java)
  /**
   * Holds the server's porn-status verdict; while true, no new pc_record_admin_two upload starts
   * and reportPornStatus only posts a PornDetectedEvent.
   */
  private var pornDetected = false
  @Volatile
  private var uploadingFacePerDay = false
  @Volatile
  private var uploadingPcPorn = false
  @Volatile
  private var faceCheckSent = false

  /**
   * Clears only the busy flag matching monitorType, and any other type leaves both flags set. With
   * both uploads in flight, whichever finishes second with release true deletes the file.
   */
  private fun releaseUpload(release: Boolean, monitorType: String?, file: File) {
    if ("pc_record_admin_two" == monitorType) {
      uploadingPcPorn = false
    } else if ("one_face_per_day" == monitorType) {
      uploadingFacePerDay = false
    }
    // The file is deleted only once no upload still needs it
    if (release) {
      if (!(uploadingFacePerDay || uploadingPcPorn)) {
        CacheUtils.deleteRecursively(file)
      }
    }
  }

  /**
   * Receives the server reply that supplies the upload target. A good body hands the file to
   * PictureUploader, and anything else frees the slot so a later checkAndUpload can try again.
   */
  private class MonitoringUploadCallback(
      private val file: File,
      private val monitorType: String,
      private val release: Boolean,
      private val roomId: String) : Callback<HttpResponse<GetMonitoringUploadReponse>> {

    override fun onFailure(call: Call<HttpResponse<GetMonitoringUploadReponse>>, t: Throwable) {
      releaseUpload(release, monitorType, file)
    }

    override fun onResponse(call: Call<HttpResponse<GetMonitoringUploadReponse>>,
        response: Response<HttpResponse<GetMonitoringUploadReponse>>) {
      if (ResponseUtils.isBodyOk(response)) {
        // isBodyOk is checked first, and the non-null assertions here rely on that check.
        val r = response.body()!!.data!!
        val url = r.uploadRequest.url
        val form = r.uploadRequest.formData
        PictureUploader.uploadPictureMap(url, file, form, UploadCallback(monitorType, r, release, file, roomId))
      } else {
        releaseUpload(release, monitorType, file)
      }
    }

    private class UploadCallback(private val monitorType: String, private val data: GetMonitoringUploadReponse,
        private val release: Boolean, private val file: File, private val roomId: String)
        : PictureUploader.UploadCallback {
      override fun onSuccess(response: OkHttpResponse) {
        var location: String? = null
        // Storing the server time for this uid is what makes isFacePerDayUploaded block further
        // one_face_per_day uploads for the rest of that day.
        if ("one_face_per_day" == monitorType) {
          val uid = SessionManager.getInstance().getStoredUid()
          PrefsManager.getInstance().putLongForUser(uid, "UPLOAD_ONE_FACE_PER_DAY_TIME", TimeUtils.getServerMillis())
        }
        // Without a Location header the file URL is built from the upload URL and the form key
        if (TextUtils.isEmpty(response.headers["Location"])) {
          // Uri.encode escapes the key, so a key of "x/1.jpg" is appended as "/x%2F1.jpg" after
          // the upload URL.
          location = data.uploadRequest.url +
              "/" +
              Uri.encode(data.uploadRequest.formData["key"])
        } else
          location = response.headers["Location"]
        log.debug("upload success:{}", location)
        if (TextUtils.isEmpty(location)) {
          return
        }
        // The screenshot report is sent for either monitor type, using the session token read at
        // this moment.
        location?.let { reportPornStatus(SessionManager.getInstance().getStoredToken(), roomId, it) }
        releaseUpload(release, monitorType, file)
      }

      override fun onFailure() {
        releaseUpload(release, monitorType, file)
      }
    }
  }

  /**
   * Marks the room as having a face; the server's answer is only logged.
   */
  private fun reportFace(token: String, roomId: String) {
    val req = FaceCheckReportRequest()
    req.setToken(token)
    req.roomId = roomId
    req.isHaveFace = true
    ApiClient2.getApiService().faceCheckReport(req).enqueue(FaceCheckCallback())
  }

  private class FaceCheckCallback : Callback<HttpResponse<BaseResponse>> {

    override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
      log.debug("faceCheckReport error={}", t.message)
    }

    override fun onResponse(
        call: Call<HttpResponse<BaseResponse>>,
        response: Response<HttpResponse<BaseResponse>>) {
      if (ResponseUtils.isSuccess(response)) {
        log.debug("faceCheckReport success")
      }
    }
  }

  /**
   * Compares the per-user stored upload time against today using TimeUtils.isToday.
   */
  private fun isFacePerDayUploaded(): Boolean {
    val uid = SessionManager.getInstance().getStoredUid()
    return TimeUtils.isToday(
        PrefsManager.getInstance().getLongForUser(uid, "UPLOAD_ONE_FACE_PER_DAY_TIME"))
  }

  /**
   * Always requests a jpeg target. The callback carries the file, type, room and release flag
   * through both network steps.
   */
  private fun requestMonitoringUpload(file: File, monitorType: String, roomId: String,
      release: Boolean) {
    val req = GetMonitoringUploadRequest()
    req.setToken(SessionManager.getInstance().getStoredToken())
    req.setExtension("jpeg")
    req.setMonitorType(monitorType)
    val call = ApiClient2.getApiService().getMonitoringRequest(req)
    call.enqueue(MonitoringUploadCallback(file, monitorType, release, roomId))
  }

  fun checkAndUpload(file: File?, roomId: String, needPornCheck: Boolean,
      isRecording: Boolean) {
    // A null or missing file ends the check before any detection or request.
    if (file == null || !file.exists()) {
      return
    }
    val hasFace = ImageCompressor.hasFace(file)
    if (hasFace) {
      // faceCheckSent limits the face report to once until reset, and an empty roomId skips it
      // without setting the flag.
      if (!faceCheckSent && (!TextUtils.isEmpty(roomId))) {
        val token = SessionManager.getInstance().getStoredToken()
        reportFace(token, roomId)
        faceCheckSent = true
      }
    }
    if (hasFace) {
      if (!uploadingFacePerDay && !isFacePerDayUploaded()) {
        // The flag is set before the request so that a frame arriving while it is in flight cannot
        // start a duplicate.
        uploadingFacePerDay = true
        log.debug("check isUploadingFacePerDay roomId:{}", roomId)
        requestMonitoringUpload(file, "one_face_per_day", roomId, isRecording)
      }
    }
    if (needPornCheck) {
      // The porn check needs a room id and stops once a positive verdict is cached.
      if (!uploadingPcPorn && !pornDetected && (!TextUtils.isEmpty(roomId))) {
        log.debug("check isUploadingPcPorn roomId:{}", roomId)
        uploadingPcPorn = true
        requestMonitoringUpload(file, "pc_record_admin_two", roomId, isRecording)
      }
    }
    // isRecording doubles as the release flag. When recording and no upload claimed the file, it
    // is deleted here; otherwise releaseUpload deletes it later. For example, with no face and
    // needPornCheck false, the file is removed at once.
    if (!uploadingFacePerDay && !uploadingPcPorn && isRecording) {
      CacheUtils.deleteRecursively(file)
    }
  }

  /**
   * Leaves uploadingFacePerDay and the stored daily time untouched, so the once-per-day limit is
   * unaffected.
   */
  fun reset() {
    pornDetected = false
    uploadingPcPorn = false
    faceCheckSent = false
  }

  /**
   * Sends the single image URL as a one-element screenshot list.
   */
  fun reportPornStatus(token: String?, roomId: String?, imageUrl: String) {
    if (pornDetected) {
      EventBus.getDefault().post(PornDetectedEvent())
      return
    }
    val req = SetPcPornStatusRequest()
    req.setToken(token)
    req.setRoomId(roomId)
    val list = ArrayList<String>()
    list.add(imageUrl)
    req.setScreenshot(list)
    ApiClient2.getApiService().setPcPornStatus(req).enqueue(PornStatusCallback())
  }

  private class PornStatusCallback : Callback<HttpResponse<SetPcPornStatusResponse>> {

    override fun onFailure(call: Call<HttpResponse<SetPcPornStatusResponse>>, t: Throwable) {
      log.debug("setPcPornStatus error={}", t.message)
    }

    override fun onResponse(
        call: Call<HttpResponse<SetPcPornStatusResponse>>,
        response: Response<HttpResponse<SetPcPornStatusResponse>>) {

      if (ResponseUtils.isSuccess(response)) {
        log.debug("setPcPornStatus success")

        // Overwritten on every successful reply, so a later negative answer clears an earlier
        // positive one.
        pornDetected = response.body()!!.data!!.isPorn
      }
    }
  }
}
