/*
 * Stand-in for the Alibaba network library's ByteArray type (not rebuilt here); no member is
 * called.
 */
package anet.channel.bytes;

public class ByteArray {
}
