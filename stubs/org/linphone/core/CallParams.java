/*
 * Stand-in for org.linphone.core.CallParams of the Linphone 5.x Android SDK (see Factory); this
 * core records nothing, so the record file is only the one a caller sets.
 */
package org.linphone.core;

public class CallParams {
    private String recordFile;

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }
}
