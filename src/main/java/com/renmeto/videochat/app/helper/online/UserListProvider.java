/*
 * Implemented by adapters so AdapterOnLineHelper can read and update their users.
 */
package com.renmeto.videochat.app.helper.online;

import java.util.List;

public interface UserListProvider<T extends OnlineUser> {
    List<T> getUsers();
}
