/*
 * Thrown when a key matches no managed resource; the message includes the key's string form.
 */
package org.alrilix.core.net.downloadmanager;

import org.alrilix.core.exceptions.BaseException;

public class InvalidResourceKeyException extends BaseException {

    public InvalidResourceKeyException(Object key) {
        super("No such resource found with key: " + key);
    }

}
