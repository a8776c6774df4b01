// Stand-in for the VdoCipher player SDK (not served): an error reported by the player.
package com.vdocipher.aegis.media;

public class ErrorDescription {
    public final int errorCode;
    public final String errorMsg;

    public ErrorDescription(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
