/*
 * Holds one named option value for a user. NewMatchOptionDao stores its id, currentUserId,
 * optionName and option as the four table columns.
 */
package com.renmeto.videochat.app.data;

public class NewMatchOption {
   private Long id;
   private long currentUserId;
   /**
    * Option key; together with currentUserId it must be unique in the table.
    */
   private String optionName;
   private String option;

   /**
    * Leaves id null and currentUserId 0, so the caller must set the user before storing; the null
    * id lets the table assign one on insert.
    */
   public NewMatchOption(String optionName, String option) {
      this.optionName = optionName;
      this.option = option;
   }

   public NewMatchOption(Long id, long currentUserId, String optionName, String option) {
      this.id = id;
      this.currentUserId = currentUserId;
      this.optionName = optionName;
      this.option = option;
   }

   public NewMatchOption() {
   }

   public long getCurrentUserId() {
      return this.currentUserId;
   }

   public Long getId() {
      return this.id;
   }

   public String getOption() {
      return this.option;
   }

   public String getOptionName() {
      return this.optionName;
   }

   public void setCurrentUserId(long currentUserId) {
      this.currentUserId = currentUserId;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public void setOption(String option) {
      this.option = option;
   }

   public void setOptionName(String optionName) {
      this.optionName = optionName;
   }

   public String toString() {
      return "NewMatchOption{id=" + this.id + ", currentUserId=" + this.currentUserId + ", optionName='" + this.optionName + '\'' + ", option='" + this.option + '\'' + '}';
   }
}
