/*
 * Tests gift sending and the gift list against one backend shared by the class, reusing signIn,
 * serverBalance and waitFor from StoreActivityTest. The first test drives SendGiftPresenter
 * through a host whose callbacks complete futures. In it, an affordable gift must be sent and
 * charged on the server, and an unaffordable one must route to the store with no charge. The other
 * two tests use the GiftManager singleton after calling onDestroy. One checks how pages are built
 * when a displayed id is missing from the gift json. The other checks that asking for an unknown
 * gift id ends in an error callback.
 */
package com.renmeto.videochat.app.mvp.sendGift;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.serverBalance;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.RelationUser;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.holla.datawarehouse.util.SharedPrefUtils;

import java.util.Arrays;
import java.util.List;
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

    /**
     * Builds a gift with only an id and a price set.
     */
    private static AppConfigInformation.Gift gift(int id, int price) {
        AppConfigInformation.Gift gift = new AppConfigInformation.Gift();
        gift.setId(id);
        gift.setPrice(price);
        return gift;
    }

    @Test
    public void aGiftTheBalanceCoversIsSentAndOneBeyondItOpensTheStore() throws Exception {
        OldUser me = signIn("send-gift-test");
        // The partner gets uid 10001 and gender F, and the test expects StoreTip.gift_female when
        // a gift to this partner is too expensive.
        RelationUser sofia = new RelationUser();
        sofia.setUid(10001);
        sofia.setGender("F");
        Conversation chat = new Conversation();
        chat.setConversationUser(sofia);
        CompletableFuture<AppConfigInformation.Gift> sent = new CompletableFuture<>();
        CompletableFuture<StoreTip> store = new CompletableFuture<>();
        // showGiftResult completes sent only when isSendGift is true, and navigateToSendGift
        // completes store with its tip. Each waitFor below therefore waits on one specific path.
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
        // The conversation is set before any sendGift call.
        gifts.setConversation(me, new CombinedConversationWrapper(new ConversationWrapper(chat)), "");

        gifts.sendGift(gift(1, 10), false);
        waitFor(sent::isDone);
        // me.getMoney() is the balance the sign-in returned, so a gift priced 10 should leave the
        // server balance exactly 10 lower.
        assertEquals(me.getMoney() - 10, serverBalance(me));

        // Price 999 is meant to exceed the balance. After the store opens, the server balance must
        // still equal the value after the first gift, which shows this gift was not charged.
        gifts.sendGift(gift(5, 999), false);
        waitFor(store::isDone);
        assertEquals(StoreTip.gift_female, store.get());
        assertEquals(me.getMoney() - 10, serverBalance(me));
    }

    /** A displayed id the gift json lacks, listed last, costs the gifts before it no place in the panel. */
    @Test
    public void theGiftsBeforeAMissingLastIdStillMakeTheirPage() throws Exception {
        TestBackend.signInGuest("gift-list-test");
        // onDestroy is called first so this test starts from the manager's reset state, not from
        // one left by an earlier test.
        GiftManager.getInstance().onDestroy();
        // The stored version matches the 1 passed to loadData below.
        SharedPrefUtils.getInstance().putLong("GIFT_CACHE_VERSION", 1); // gifts of this version were fetched before
        CompletableFuture<List<List<AppConfigInformation.Gift>>> pages = new CompletableFuture<>();
        GiftManager.getInstance().addGiftListObserver(new GiftManager.GiftListObserver() {
            @Override
            public void onLoadFailed() {
                pages.complete(null);
            }

            @Override
            public void onLoaded(List<List<AppConfigInformation.Gift>> data) {
                pages.complete(data);
            }
        });
        // Six display ids are requested: 1 to 5, which the test expects the json to hold, and 99
        // last, which the json lacks.
        GiftManager.getInstance().loadData(1, server.baseUrl() + "static/gifts.json", Arrays.asList(1, 2, 3, 4, 5, 99));
        waitFor(pages::isDone);

        // onLoadFailed completes the future with null, so this message marks the failure path.
        assertNotNull("the panel gets no gifts", pages.get());
        // One page is expected, and the loop checks that its first five gifts keep the requested
        // order: ids 1 to 5 at indexes 0 to 4.
        assertEquals(1, pages.get().size());
        for (int i = 0; i < 5; i++) {
            assertEquals(i + 1, pages.get().get(0).get(i).getId());
        }
    }

    /** A gift id the json lacks, asked for after the gifts are loaded, still gets an answer. */
    @Test
    public void aGiftTheLoadedJsonLacksGetsAnError() throws Exception {
        signIn("gift-item-test");
        GiftManager.getInstance().onDestroy();
        CompletableFuture<Boolean> loaded = new CompletableFuture<>();
        // Either callback completes the future, and the outcome is not asserted, so the test goes
        // on even if the load failed.
        GiftManager.getInstance().getGiftList(new GiftManager.GiftListObserver() {
            @Override
            public void onLoadFailed() {
                loaded.complete(false);
            }

            @Override
            public void onLoaded(List<List<AppConfigInformation.Gift>> data) {
                loaded.complete(true);
            }
        });
        waitFor(loaded::isDone);
        CompletableFuture<String> answer = new CompletableFuture<>();
        // The test expects 999 to be missing from the loaded json and passes only on onError; if
        // neither callback is called, waitFor runs out of time.
        GiftManager.getInstance().getGiftItem(999, "ask", new GiftManager.GiftItemCallback() {
            @Override
            public void onGiftReady(AppConfigInformation.Gift gift, String message) {
                answer.complete("ready");
            }

            @Override
            public void onError(String message) {
                answer.complete("error");
            }
        });
        waitFor(answer::isDone);

        assertEquals("error", answer.get());
    }
}
