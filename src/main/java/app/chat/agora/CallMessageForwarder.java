/*
 * Bridges IM match commands to CallView: it extends a no-op listener from IMCommandDispatcher and
 * overrides five callbacks, each passing the received OldMatchMessage straight to one CallView
 * handler.
 */
package app.chat.agora;

import com.renmeto.videochat.app.data.OldMatchMessage;

import app.im2.IMCommandDispatcher;

public class CallMessageForwarder extends IMCommandDispatcher.NoOpMatchListener {

    private CallView callView;

    public CallMessageForwarder(CallView callView) {
        this.callView = callView;
    }

    @Override
    public void onReceiveTextMessage(OldMatchMessage message) {
        // Only this override runs the superclass method first; the other four replace it without
        // calling super.
        super.onReceiveTextMessage(message);
        callView.handleMatchMessage(message);
    }

    @Override
    public void onPermissionRequest(OldMatchMessage message) {
        callView.handleSendGiftMessage(message);
    }

    @Override
    public void onGiftMessage(OldMatchMessage message) {
        callView.handleAskGiftMessage(message);
    }

    @Override
    public void onEnterForeground(OldMatchMessage message) {
        callView.handleEnterForeground(message);
    }

    @Override
    public void onEnterBackground(OldMatchMessage message) {
        callView.handleEnterBackground(message);
    }

}
