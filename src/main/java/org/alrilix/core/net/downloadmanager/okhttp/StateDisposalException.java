/*
 * Checked exception for failures while disposing of a download state. Its factory builds a message
 * naming the file that could not be deleted.
 */
package org.alrilix.core.net.downloadmanager.okhttp;

import java.io.File;

import org.alrilix.core.exceptions.BaseException;

class StateDisposalException extends BaseException {
    StateDisposalException(String detailMessage) {
        super(detailMessage);
    }

    static StateDisposalException forFailureToDeleteFile(File file) {
        return new StateDisposalException("Could not delete file: " + file);
    }
}
