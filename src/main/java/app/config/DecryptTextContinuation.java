/*
 * Holds the suspended state of DecryptSks.decryptText between resumptions: the value delivered on
 * resume and the label, re-entering decryptText with this same frame so the call can continue
 * where it stopped.
 */
package app.config;

import coroutines.ResumeCallback;

import suspension.DebugInfo;
import suspension.SuspendFrame;

@DebugInfo(c = "com.evnetec.sksplus.data.util.DecryptSks", f = "DecryptSks.kt", l = 264, m = "decryptFromBase64")
public final class DecryptTextContinuation extends SuspendFrame {
    /**
     * Value passed in by the most recent resume.
     */
    public Object result;
    /**
     * Resume point inside decryptText.
     */
    public int label;
    public final DecryptSks decryptSks;

    public DecryptTextContinuation(DecryptSks pDecryptSks, ResumeCallback<? super DecryptTextContinuation> pContinuation) {
        super((ResumeCallback) pContinuation);
        this.decryptSks = pDecryptSks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // The two null arguments are passed because on resume the state travels in this frame.
        return DecryptSks.decryptText(this.decryptSks, null, null, this);
    }
}
