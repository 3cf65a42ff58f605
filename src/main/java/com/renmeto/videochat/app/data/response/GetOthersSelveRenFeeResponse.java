/*
 * Decodes a list of other users' private-call fees, one OtherPrivateFee per user.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

public class GetOthersSelveRenFeeResponse extends BaseResponse {

    private List<OtherPrivateFee> list;

    public List<OtherPrivateFee> getList() {
        return list;
    }

    public void setList(List<OtherPrivateFee> list) {
        this.list = list;
    }

    public static class OtherPrivateFee {
        /**
         * 私密通话价格
         */
        private int private_call_fee;

        /**
         * 对应的用户ID
         */
        private int user_id;

        public int getSelveRenFee() {
            return private_call_fee;
        }

        public int getUserId() {
            return user_id;
        }

        private boolean is_private_call_fee;
    }
}
