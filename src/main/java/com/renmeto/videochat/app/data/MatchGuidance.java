/*
 * Holds match guidance settings read from JSON by Gson, which maps each snake_case key in the
 * @SerializedName annotations onto a field; beyond that the class only has getters and setters.
 */
package com.renmeto.videochat.app.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MatchGuidance {
   /**
    * Starts at -1. Gson builds the object through the implicit no-argument constructor, so when
    * current_stage is missing from the JSON the getter returns -1 rather than 0.
    */
   @SerializedName(
      value = "current_stage"
   )
   private int currentStage = -1;
   @SerializedName(
      value = "is_current"
   )
   private boolean isCurrent;
   /**
    * Keeps its initial value of 278 whenever online_talents is missing, because Gson only
    * overwrites fields whose keys are present.
    */
   @SerializedName(
      value = "online_talents"
   )
   private int onlineTalents = 278;
   /**
    * Stays null when female_coins is missing. The getter hands back the very list Gson built, so
    * callers must check for null, and any change they make is seen by every holder of this object;
    * randIcons behaves the same way.
    */
   @SerializedName(
      value = "female_coins"
   )
   private List<String> femaleCoins;
   @SerializedName(
      value = "countdown_duration_second"
   )
   private int countdownDurationSecond;
   @SerializedName(
      value = "normal_countdown_duration_second"
   )
   private int normalCountdownDurationSecond;
   @SerializedName(
      value = "rand_icons"
   )
   private List<String> randIcons;
   @SerializedName(
      value = "in_state"
   )
   private boolean inState;

   public int getCountdownDurationSecond() {
      return this.countdownDurationSecond;
   }

   public int getCurrentStage() {
      return this.currentStage;
   }

   public List<String> getFemaleCoins() {
      return this.femaleCoins;
   }

   public int getNormalCountdownDurationSecond() {
      return this.normalCountdownDurationSecond;
   }

   public int getOnlineTalents() {
      return this.onlineTalents;
   }

   public List<String> getRandIcons() {
      return this.randIcons;
   }

   public boolean isCurrent() {
      return this.isCurrent;
   }

   public boolean isInState() {
      return this.inState;
   }

   public void setCountdownDurationSecond(int countdownDurationSecond) {
      this.countdownDurationSecond = countdownDurationSecond;
   }

   public void setCurrent(boolean isCurrent) {
      this.isCurrent = isCurrent;
   }

   public void setCurrentStage(int currentStage) {
      this.currentStage = currentStage;
   }

   public void setFemaleCoins(List<String> femaleCoins) {
      this.femaleCoins = femaleCoins;
   }

   public void setInState(boolean inState) {
      this.inState = inState;
   }

   public void setNormalCountdownDurationSecond(int normalCountdownDurationSecond) {
      this.normalCountdownDurationSecond = normalCountdownDurationSecond;
   }

   public void setOnlineTalents(int onlineTalents) {
      this.onlineTalents = onlineTalents;
   }

   public void setRandIcons(List<String> randIcons) {
      this.randIcons = randIcons;
   }
}
