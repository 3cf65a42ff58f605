/*
 * Holder for one ImSendPicFeeBean; the field has no annotation and its name is written in upper
 * case as IM_SEND_PIC_FEE.
 */
package com.renmeto.videochat.app.data.response;

public class ControlBean{

  private ImSendPicFeeBean IM_SEND_PIC_FEE;

  public ImSendPicFeeBean getIM_SEND_PIC_FEE() {
    return IM_SEND_PIC_FEE;
  }

  public void setIM_SEND_PIC_FEE(ImSendPicFeeBean IM_SEND_PIC_FEE) {
    this.IM_SEND_PIC_FEE = IM_SEND_PIC_FEE;
  }
}
