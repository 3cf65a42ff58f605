/*
 * Contract for a card view that shows a CardData, reports a type code, reacts to player states and
 * gets players from a PlayerProvider.
 */
package com.renmeto.videochat.app.mvp.velrivex;

import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;

import model.CardData;

public interface CardView2 {
   void setPlayerProvider(CardView2.PlayerProvider provider);

   void onPlayerState(CustomPlayerView player, int state);

   void setCard(CardData card);

   int getType();

   void reset();

   public interface PlayerProvider {
      CustomPlayerView createPlayerView();
   }
}
