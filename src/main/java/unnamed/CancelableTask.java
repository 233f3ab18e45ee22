/*
 * Combines Cancelable and Runnable, so one object can be both run and canceled.
 */
package unnamed;

import anet.channel.request.Cancelable;

public interface CancelableTask extends Cancelable, Runnable {

}
