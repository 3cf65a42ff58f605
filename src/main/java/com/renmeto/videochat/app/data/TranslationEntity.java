/*
 * Plain holder for one stored translation: the source text, the target language, the result, and a
 * Long id that stays null until the row is saved. TranslationEntityDao maps these four fields to
 * its table columns in this order.
 */
package com.renmeto.videochat.app.data;

public class TranslationEntity {
    /**
     * Null until insert; the DAO then writes the SQLite row id back through setId.
     */
    private Long id;                // ID
    /**
     * Must be non-null when saved, because the DAO binds it without a check into a NOT NULL column
     * that has a unique index.
     */
    private String rawText;         // 翻译原文
    private String targetLan;       // 翻译目标语言
    private String resultText;      // 翻译结果

    public TranslationEntity(Long id, String rawText, String targetLan, String resultText) {
        this.id = id;
        this.rawText = rawText;
        this.targetLan = targetLan;
        this.resultText = resultText;
    }

    public TranslationEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getRawText() {
        return rawText;
    }

    public String getResultText() {
        return resultText;
    }

    public String getTargetLan() {
        return targetLan;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setTargetLan(String targetLan) {
        this.targetLan = targetLan;
    }

    @Override
    public String toString() {
        // Appends Object's hashCode, so two entries with equal fields can still be told apart in
        // logs.
        return "TranslationEntity{" +
                "id=" + id +
                ", rawText='" + rawText + '\'' +
                ", targetLan='" + targetLan + '\'' +
                ", resultText='" + resultText + '\'' +
                '}' + "@" + hashCode();
    }
}
