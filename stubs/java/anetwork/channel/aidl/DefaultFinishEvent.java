/*
 * Stand-in for the Alibaba network library's DefaultFinishEvent type (not rebuilt here); no member
 * is called.
 */
package anetwork.channel.aidl;

public class DefaultFinishEvent {
}
