/*
 * Objects that report a byte type code; four codes are predefined, 0 to 3.
 */
package com.renmeto.videochat.app.data.user;

public interface IUser {
    byte TYPE_USER_DEFAULT = 0;
    byte TYPE_USER_INFO = 1;
    byte TYPE_USER_RELATION = 2;
    byte TYPE_USER_OPERATION = 3;

    byte getType();
}
