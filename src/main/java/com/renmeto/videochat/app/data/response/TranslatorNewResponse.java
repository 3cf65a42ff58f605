/*
 * One translation result (an id, the source text and the target text) on top of the raw
 * TranHttpResponse envelope. Both text getters turn null into "", so callers never get null text.
 */
package com.renmeto.videochat.app.data.response;

public class TranslatorNewResponse extends TranHttpResponse {
    private int id;
    private String sourceText;
    private String targetText;

    public int getId() {
        return id;
    }

    public String getSourceText() {
        return sourceText == null ? "" : sourceText;
    }

    public String getTargetText() {
        return targetText == null ? "" : targetText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText == null ? "" : sourceText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText == null ? "" : targetText;
    }

}
