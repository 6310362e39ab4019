/*
 * Lists six connection event kinds, covering the stages before and at opening, messages, closing,
 * errors and system notices.
 */
package com.tallaren.mas.utils;

public enum InterConnectEventNotify {
    OnReadyOpen,

    OnOpen,

    OnMessage,

    OnClose,

    OnError,

    OnSystemNotice
}
