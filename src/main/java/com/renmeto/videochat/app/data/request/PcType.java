/*
 * Integer constants for pc_type; classes that implement this interface can use them unqualified.
 */
package com.renmeto.videochat.app.data.request;

public interface PcType {
  int PC_TYPE_DEFAULT = 0;
  int PC_TYPE_FREECALL_TO_PC = 1;
  int PC_TYPE_RVC_TO_PC = 2;
  int PC_TYPE_RVC_TO_PC_AUTO = 5;
}
