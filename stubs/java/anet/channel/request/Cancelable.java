/*
 * Stand-in for the Alibaba network library's Cancelable type (not rebuilt here); no member is
 * called.
 */
package anet.channel.request;

public interface Cancelable {
}
