package com.renmeto.videochat.app.mvp.sendGift;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.serverBalance;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.RelationUser;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.store.StoreTip;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class SendGiftPresenterTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static AppConfigInformation.Gift gift(int id, int price) {
        AppConfigInformation.Gift gift = new AppConfigInformation.Gift();
        gift.setId(id);
        gift.setPrice(price);
        return gift;
    }

    @Test
    public void aGiftTheBalanceCoversIsSentAndOneBeyondItOpensTheStore() throws Exception {
        OldUser me = signIn("send-gift-test");
        RelationUser sofia = new RelationUser();
        sofia.setUid(10001);
        sofia.setGender("F");
        Conversation chat = new Conversation();
        chat.setConversationUser(sofia);
        CompletableFuture<AppConfigInformation.Gift> sent = new CompletableFuture<>();
        CompletableFuture<StoreTip> store = new CompletableFuture<>();
        SendGiftPresenter gifts = SendGiftPresenter.create(new SendGiftPresenter.SendGiftHost() {
            @Override
            public void showGiftResult(AppConfigInformation.Gift gift, boolean isSendGift) {
                if (isSendGift) sent.complete(gift);
            }

            @Override
            public void navigateToSendGift(StoreTip tip, AppConstants.ChatActionListener entrySource, AppConfigInformation.Gift gift) {
                store.complete(tip);
            }
        }, false, "conversation", null, "");
        gifts.setConversation(me, new CombinedConversationWrapper(new ConversationWrapper(chat)), "");

        gifts.sendGift(gift(1, 10), false);
        waitFor(sent::isDone);
        assertEquals(me.getMoney() - 10, serverBalance(me));

        gifts.sendGift(gift(5, 999), false);
        waitFor(store::isDone);
        assertEquals(StoreTip.gift_female, store.get());
        assertEquals(me.getMoney() - 10, serverBalance(me));
    }
}
