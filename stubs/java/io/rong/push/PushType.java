// Stand-in for RongCloud push's PushType: the channel a push came through; RongCloud's own
// channel is the only one here.
package io.rong.push;

public enum PushType {
    /**
     * Only RONG; the SDK also lists vendor push channels.
     */
    RONG
}
