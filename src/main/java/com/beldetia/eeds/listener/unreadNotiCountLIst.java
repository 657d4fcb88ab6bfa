/*
 * Callback with a single method that passes an unread notification count as an int.
 */
package com.beldetia.eeds.listener;

public interface unreadNotiCountLIst {
    void unReadCount(int count);
}
