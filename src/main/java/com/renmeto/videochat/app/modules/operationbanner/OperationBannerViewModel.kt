/*
 * Loads banner configuration and forwards advertising messages to observers, but only once the app
 * config has been fetched and shows the app is not in review. When that check passes, a
 * conversation listener is registered with the shared IM registry and banners are fetched
 * immediately. Later, video-room time events trigger a refetch, and ad-banner messages go to the
 * messages LiveData. Every listener is kept so that onCleared can unregister it.
 */
package com.renmeto.videochat.app.modules.operationbanner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callback.FetchCallback
import app.config.AppInfoManager
import app.config.ImMessageManager
import app.config.RemoteConfigManager
import app.im2.IMCommandDispatcher
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.BannersConfig
import com.core.im.source.entities.OldConversationMessage

class OperationBannerViewModel(application: Application) : AndroidViewModel(application) {
    private val banners = MutableLiveData<BannersConfig>()
    private val messages = MutableLiveData<OldConversationMessage>()
    /**
     * Each call to observeConversation adds one more listener here. Repeated calls register
     * duplicates, and each duplicate triggers its own banner fetch.
     */
    private val conversationListeners = mutableListOf<IMCommandDispatcher.NoOpConversationListener>()

    private fun observeConversation() {
        val listener = object : IMCommandDispatcher.NoOpConversationListener() {
            override fun onVideoRoomTimePrivilege(message: OldConversationMessage?) {
                super.onVideoRoomTimePrivilege(message)
                loadBanners()
            }

            override fun onAdBanner(message: OldConversationMessage?): Boolean {
                super.onAdBanner(message)
                // The message is posted even when it is null. postValue can be called from any
                // thread.
                messages.postValue(message)
                return false
            }
        }
        conversationListeners.add(listener)
        ImMessageManager.getInstance().listenerRegistry.addConversationListener(listener)
        // This initial fetch fills banners without waiting for a video-room time event.
        loadBanners()
    }

    companion object {
        @JvmStatic
        fun startObserving(model: OperationBannerViewModel) {
            model.observeConversation()
        }

        @JvmStatic
        fun reloadBanners(model: OperationBannerViewModel) {
            model.loadBanners()
        }
    }

    // Banners are only shown when the app is not in review mode.
    fun loadAppConfig() {
        AppInfoManager.getInstance().getAppConfigInformation(object : FetchCallback<AppConfigInformation> {
            override fun onFetched(appConfigInformation: AppConfigInformation?) {
                // A null config leaves banners and messages unset, with no listener registered.
                if (appConfigInformation != null && !appConfigInformation.isInReview) {
                    startObserving(this@OperationBannerViewModel)
                }
            }

            // Errors are ignored, so a failed fetch also leaves observation off.
            override fun onError(error: String) {
            }
        })
    }

    private fun loadBanners() {
        val manager = RemoteConfigManager.getInstance()
        manager.getBanners(object : FetchCallback<BannersConfig> {
            override fun onFetched(bannersConfig: BannersConfig?) {
                // Null results are dropped, so observers keep the last config that was posted.
                if (bannersConfig != null) {
                    banners.postValue(bannersConfig)
                }
            }

            override fun onError(error: String?) {
            }
        })
    }

    override fun onCleared() {
        conversationListeners.forEach {
            ImMessageManager.getInstance().listenerRegistry.removeConversationListener(it)
        }
        // The list is emptied only after every listener has been removed from the registry.
        conversationListeners.clear()
        super.onCleared()
    }

    fun getBanners(): MutableLiveData<BannersConfig> = banners
    fun getMessages(): MutableLiveData<OldConversationMessage> = messages
}
