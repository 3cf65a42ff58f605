/*
 * Response that adds a ControlBean, read under the key control, to what BaseResponse carries.
 */
package com.renmeto.videochat.app.data.response;

public class GetConfigResponse extends BaseResponse{
    private ControlBean control;

    public ControlBean getControl() {
        return control;
    }

    public void setControl(ControlBean control) {
        this.control = control;
    }
}
